/*
 * Click handler for one car row's unbind button. It passes the CarInfo it captured to the
 * adapter's listener.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.CarInfo;

class CarUnbindClickListener implements View.OnClickListener {
    final CarListAdapter adapter;
    final CarInfo carInfo;

    CarUnbindClickListener(CarListAdapter adapter, CarInfo carInfo) {
        this.adapter = adapter;
        this.carInfo = carInfo;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after the rows were built still
        // gets clicks. With none set, the click is ignored.
        if (adapter.listener != null){
            adapter.listener.accept(carInfo);
        }
    }
}
