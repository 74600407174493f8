/*
 * Hosts a web page whose action bar title comes from the PARAM_KEY1 extra and whose URL comes from
 * PARAM_KEY. It enables JavaScript and installs a WebChromeClient that intercepts JavaScript
 * prompt dialogs before the page loads. onDestroy destroys the WebView before the base class
 * finishes its own teardown.
 */
package com.selvevex.selvevex.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;

public class ServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), getIntent().getStringExtra("PARAM_KEY1"));
        WebView web = (WebView) findViewById(R.id.webView);
        String url = getIntent().getStringExtra("PARAM_KEY");
        // The page can only raise prompt dialogs, and so reach onJsPrompt, if JavaScript is
        // enabled.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts whose message carries the expected scheme are answered here; others go to the default handling
                Uri uri = Uri.parse(message);
                // A message with no scheme yields null here. A null scheme fails the equality test
                // below and so takes the first branch.
                String scheme = uri.getScheme();
                if (!"".equals(scheme)) {
                    // Returning false lets the WebView fall back to its default prompt handling.
                    return false;
                } else {
                    // confirm supplies the return value of the page's prompt() call, and returning
                    // true tells the WebView the prompt has been handled.
                    result.confirm("");
                    return true;
                }
            }
        });
        // The URL is loaded only after the client is installed, so prompts raised on the very
        // first load are intercepted too.
        web.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        ((WebView) findViewById(R.id.webView)).destroy();
        super.onDestroy();
    }
}
