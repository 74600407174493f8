/*
 * Sets the pager's sortType from the selected tab's tag and reloads the park list. Only selection
 * does anything; unselect and reselect have empty bodies.
 */
package com.selvevex.selvevex.viewpager;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final HomePager1 pager;

    TabSelectedListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tag "1" sorts by distance and "2" by hourlyCharge. Any other tag, null included, sorts
        // by min_credit_score.
        if (tab.getTag() == "1") {
            pager.sortType = "distance";
            pager.refreshParks();
        } else if (tab.getTag() == "2") {
            pager.sortType = "hourlyCharge";
            pager.refreshParks();
        } else {
            pager.sortType = "min_credit_score";
            pager.refreshParks();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
