/*
 * Butter Knife click listener that forwards a click to WebViewFragment.onViewClicked;
 * DebouncingOnClickListener ignores repeat clicks arriving in quick succession.
 */
package com.selvevex.selvevex.ui.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebViewFragmentClickListener extends DebouncingOnClickListener {
    final WebViewFragment_ViewBinding binding;
    final WebViewFragment fragment;

    WebViewFragmentClickListener(WebViewFragment_ViewBinding binding, WebViewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked();
    }
}
