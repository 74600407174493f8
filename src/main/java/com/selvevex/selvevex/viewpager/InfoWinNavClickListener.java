/*
 * Nav button handler for the map info window that forwards clicks to the listener set on
 * InfoWinAdapter, if one is set.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class InfoWinNavClickListener implements View.OnClickListener {
    final InfoWinAdapter adapter;

    InfoWinNavClickListener(InfoWinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        InfoWinAdapter.performClick(adapter, v);
    }
}
