/*
 * Maps the bottom radio buttons to contentPager pages: home is 0, park is 1 and my is 2. Passing
 * false to setCurrentItem switches pages without a smooth scroll.
 */
package com.selvevex.selvevex;

import android.view.WindowManager;
import android.widget.RadioGroup;

import com.selvevex.selvevex.common.support.KeyboardUtil;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity mainActivity;

    MainTabCheckListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // The home tab refreshes homePager, hides the soft keyboard and sets pan mode.
            case R.id.rb_home:
                mainActivity.contentPager.setCurrentItem(0, false);
                mainActivity.homePager.refreshParks();
                KeyboardUtil.hideSoftInput(mainActivity.getBaseContext(), mainActivity.tabGroup);
                mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                break;
            // The my tab leaves the soft-input mode unchanged, so it keeps the mode set by the
            // last tab.
            case R.id.rb_my:
                mainActivity.contentPager.setCurrentItem(2, false);
                break;
            // The park tab resumes parkingPager, which centres its map on the first show; the
            // camera change then loads the parks.
            case R.id.rb_park:
                mainActivity.contentPager.setCurrentItem(1, false);
                mainActivity.parkingPager.onResume();
                mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                break;
        }
    }
}
