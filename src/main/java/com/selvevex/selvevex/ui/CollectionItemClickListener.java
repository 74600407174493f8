/*
 * Item click listener of the collected parks list: opens ParkDetailActivity for the tapped park.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.park.ParkDetailActivity;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionActivity activity;

    CollectionItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item is cast to Park; a null item does nothing.
        Park park = (Park) adapterView.getItemAtPosition(position);
        if (park != null) {
            // The map id and park id go into static fields before the detail screen starts, so
            // later readers of NavigationConfig.mapId and MainActivity.parkId see the tapped park.
            NavigationConfig.mapId = park.getMapId();
            MainActivity.parkId = park.getId();
            Intent intent = new Intent(activity, ParkDetailActivity.class);
            // The Park object itself travels under PARAM_KEY, so it must be Serializable or
            // Parcelable.
            intent.putExtra("PARAM_KEY", park);
            activity.startActivity(intent);
        }
    }
}
