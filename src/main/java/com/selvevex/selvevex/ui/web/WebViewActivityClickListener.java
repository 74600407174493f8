/*
 * Butter Knife click listener that forwards a click to WebViewActivity.onViewClicked;
 * DebouncingOnClickListener ignores repeat clicks arriving in quick succession.
 */
package com.selvevex.selvevex.ui.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebViewActivityClickListener extends DebouncingOnClickListener {
    final WebViewActivity_ViewBinding binding;
    final WebViewActivity activity;

    WebViewActivityClickListener(WebViewActivity_ViewBinding binding, WebViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
