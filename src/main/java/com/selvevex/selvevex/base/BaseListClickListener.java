/*
 * Click listener that calls the owning list activity's loadData on every click.
 */
package com.selvevex.selvevex.base;

import android.view.View;

class BaseListClickListener implements View.OnClickListener {

    final BaseListActivity activity;

    BaseListClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
