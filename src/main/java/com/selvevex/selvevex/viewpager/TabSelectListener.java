/*
 * Sets the park sort key from the selected tab's tag and reloads the park list, while unselect and
 * reselect do nothing.
 */
package com.selvevex.selvevex.viewpager;

import android.support.design.widget.TabLayout;

    class TabSelectListener implements TabLayout.OnTabSelectedListener {
        final ParkMapPager pager;

        TabSelectListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tags are compared by reference. This matches because initListeners set them with the
            // same string literals, which Java interns.
            if (tab.getTag()=="1"){
                pager.sortKey = "distance";
                pager.refreshParkList();
            }else if (tab.getTag()=="2"){
                pager.sortKey = "hourlyCharge";
                pager.refreshParkList();
            }else {
                // Any tag other than 1 or 2 sorts by minimum credit score.
                pager.sortKey="min_credit_score";
                pager.refreshParkList();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
