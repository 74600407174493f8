/*
 * Click listener that runs vue.reloadData() in the page held by the static
 * HomeActivity.webFragment. The clicked view itself is not used.
 */
package com.selvevex.selvevex;

import android.view.View;

class HomeReloadClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    HomeReloadClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.webFragment.loadUrl("javascript:vue.reloadData()");
    }
}
