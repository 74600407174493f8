/*
 * Switches the banner between GONE and VISIBLE on each click and turns textSwitch to -90 degrees
 * when shown or 90 when hidden. An INVISIBLE banner counts as shown and gets hidden.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class ToggleArrowClickListener implements View.OnClickListener {
    final HomePager1 pager;

    ToggleArrowClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        if (pager.bannerView.getVisibility() == View.GONE) {
            pager.bannerView.setVisibility(View.VISIBLE);
            pager.textSwitch.setRotation(-90F);
        } else {
            pager.textSwitch.setRotation(90F);
            pager.bannerView.setVisibility(View.GONE);
        }
    }
}
