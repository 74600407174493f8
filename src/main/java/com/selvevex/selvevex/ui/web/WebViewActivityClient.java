/*
 * WebViewClient for WebViewActivity that drives its progress indicator, loading view and error
 * view. hasError is cleared when a page starts, set by onReceivedError and read in onPageFinished.
 * Because of that order, the error view stays visible when a failed load still reaches
 * onPageFinished.
 */
package com.selvevex.selvevex.ui.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevex.selvevex.AppLogger;

class WebViewActivityClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each start, so an error from an earlier page does not keep the error view up.
        activity.hasError = false;
        activity.progressIndicator.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressIndicator.hide();
        // The loading and error views are updated only while activity.webView is set.
        if(activity.webView != null){
            activity.hideLoading();
            if (!activity.hasError) {
                activity.error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.logInfo(failingUrl + "==" + description);
        activity.progressIndicator.hide();
        // Set before onPageFinished runs for the same load, which reads it to leave the error view
        // shown.
        activity.hasError = true;
        activity.error.setVisibility(View.VISIBLE);
        activity.hideLoading();
    }
}
