/*
 * WebViewClient for WebViewFragment. It hides HomeActivity's loadPage view however loading ends.
 * On a failure it sets the fragment's hasError flag and shows the error view. When a page
 * finishes, it hides the fragment's loading view and the error view, unless an error was recorded.
 */
package com.selvevex.selvevex.ui.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevex.selvevex.AppLogger;

class WebViewFragmentClient extends WebViewClient {
    final WebViewFragment fragment;

    WebViewFragmentClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden on both finish and error, so it goes away however the load ends.
        fragment.homeActivity.loadPage.setVisibility(View.GONE);
        if(fragment.mWebView != null){
            fragment.hideLoading();
            // keep the error view shown if loading failed
            if (!fragment.hasError) {
                fragment.error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.logInfo(failingUrl + "==" + description);
        // Set before onPageFinished runs for the same load, which reads it to keep the error view
        // shown.
        fragment.hasError = true;
        fragment.error.setVisibility(View.VISIBLE);
        fragment.hideLoading();
        fragment.homeActivity.loadPage.setVisibility(View.GONE);
    }
}
