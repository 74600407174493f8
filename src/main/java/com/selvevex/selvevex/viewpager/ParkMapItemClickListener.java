/*
 * Opens the native park detail screen for a park picked from the map pager's list, recording its
 * id in the static MainActivity.parkId first.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.park.ParkDetailActivity;

    class ParkMapItemClickListener implements AdapterView.OnItemClickListener {
        final ParkMapPager pager;

        ParkMapItemClickListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long resid) {
            Park park = (Park) a.getItemAtPosition(position);
            // The static id is set before the activity starts, so it already holds this park when
            // the detail screen runs.
            MainActivity.parkId = park.getId();
            Intent intent = new Intent(pager.activity, ParkDetailActivity.class);
            // PARAM_KEY1 is always sent as an empty string, next to the park itself under
            // PARAM_KEY.
            intent.putExtra("PARAM_KEY1", "");
            intent.putExtra("PARAM_KEY", park);
            pager.activity.startActivity(intent);
        }
    }
