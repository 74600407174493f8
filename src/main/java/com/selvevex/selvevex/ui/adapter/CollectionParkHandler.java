/*
 * Handles a message carrying a park space for adapter.selectedPark. Loading is hidden first on
 * every message; when arg1 is 1 the JSON in msg.obj becomes a ParkSpace, gets the selected park's
 * name, map id and coordinates, and is passed to BookParkActivity under PARAM_KEY; any other arg1
 * shows a failure toast.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.ui.book.BookParkActivity;

class CollectionParkHandler extends Handler {

    final CollectionParkAdapter1 adapter;

    CollectionParkHandler(CollectionParkAdapter1 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.activity.hideLoading();
        if (msg.arg1 == 1) {
            ParkSpace parkSpace = JSONObject.parseObject(msg.obj.toString(), ParkSpace.class);
            // selectedPark must be non-null when this message arrives, or these lines throw
            // NullPointerException.
            parkSpace.setParkName(adapter.selectedPark.getName());
            parkSpace.setMapId(adapter.selectedPark.getMapId());
            parkSpace.setLat(adapter.selectedPark.getLat());
            parkSpace.setLon(adapter.selectedPark.getLon());
            Intent intent = new Intent(adapter.activity, BookParkActivity.class);
            intent.putExtra("PARAM_KEY", parkSpace);
            adapter.activity.startActivity(intent);
        } else {
            adapter.activity.showToast("推荐失败");
        }
    }
}
