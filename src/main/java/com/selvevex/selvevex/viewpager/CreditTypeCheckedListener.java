/*
 * Maps the checked radio button to a pager source type and reloads the park list so the results
 * follow the new filter.
 */
package com.selvevex.selvevex.viewpager;

import android.widget.RadioGroup;

import com.selvevex.selvevex.R;

class CreditTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HomePager1 pager;

    CreditTypeCheckedListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each known id sets sourceType before calling refreshParks, so the refresh reads the new
        // value. An unknown id changes nothing and triggers no refresh.
        switch (i) {
            case R.id.credit: {
                pager.sourceType = "CREDIT";
                pager.refreshParks();
                break;
            }
            case R.id.normal: {
                pager.sourceType = "NORMAL";
                pager.refreshParks();
                break;
            }
            case R.id.share: {
                pager.sourceType = "SHARE";
                pager.refreshParks();
                break;
            }
        }
    }
}
