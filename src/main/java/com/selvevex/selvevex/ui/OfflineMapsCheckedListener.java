/*
 * Keeps the offline-maps pager in step with its two radio buttons. Checking the city button jumps
 * to page 1, and checking the download button jumps to page 0. Each time, the matching indicator
 * view is shown and the other hidden, and the chosen label turns blue while the other turns
 * gray33.
 */
package com.selvevex.selvevex.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.selvevex.selvevex.R;

class OfflineMapsCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final OfflineMapsActivity activity;

    OfflineMapsCheckedListener(OfflineMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_city:
                // Passing false switches pages without the slide animation.
                activity.viewPager.setCurrentItem(1, false);
                activity.page2View.setVisibility(View.VISIBLE);
                activity.page1View.setVisibility(View.INVISIBLE);

                activity.cityButton.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.downloadButton.setTextColor(activity.getResources().getColor(R.color.gray33));
                break;
            case R.id.rb_down:
                activity.viewPager.setCurrentItem(0, false);
                activity.page1View.setVisibility(View.VISIBLE);
                activity.page2View.setVisibility(View.INVISIBLE);

                activity.downloadButton.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.cityButton.setTextColor(activity.getResources().getColor(R.color.gray33));
                break;
            // Any other id leaves the pager, the indicators and the label colors unchanged.
            default:
                break;
        }
    }
}
