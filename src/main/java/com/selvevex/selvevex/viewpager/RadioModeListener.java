/*
 * Maps the checked radio button to the share type used in park queries, then reloads the park list
 * around the current map centre.
 */
package com.selvevex.selvevex.viewpager;

import android.widget.RadioGroup;

import com.selvevex.selvevex.R;

    class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
        final ParkMapPager pager;
        RadioModeListener(ParkMapPager pager) {
            this.pager = pager;
        }
        //停车场模式切换
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unknown id keeps the previous type but still causes a refresh.
            switch (checkedId) {
                case R.id.normal:
                    pager.shareType = "NORMAL";
                    break;
                case R.id.share:
                    pager.shareType = "SHARE";
                    break;
                case R.id.credit:
                    pager.shareType = "CREDIT";
                    break;
                default:
                    break;
            }
            // Needs centerLatLng, so it relies on the camera having stopped at least once.
            pager.refreshParkList();
        }
    }
