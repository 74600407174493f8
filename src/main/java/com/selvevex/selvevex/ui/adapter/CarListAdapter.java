/*
 * Backs a list of the user's cars, one row per CarInfo showing its plate number and an unbind
 * button. A click on that button hands the row's CarInfo to the callback set with setListener,
 * through a CarUnbindClickListener. The list starts empty and is swapped out whole by setCars,
 * which also makes the list view redraw its rows.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.listener.ValueCallback2;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseAdapter{
    private List<CarInfo> cars = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Package-visible so CarUnbindClickListener can read it when a click happens. It may stay
     * null, and then unbind clicks do nothing.
     */
    ValueCallback2<CarInfo> listener;

    public CarListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id names a position, not a car, and can point to
        // another car after setCars.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_car_list, null);
        // Each call builds a new listener bound to this position's CarInfo, so the button always
        // reports the car its row shows.
        CarInfo carInfo = cars.get(position);
        ((TextView)view.findViewById(R.id.tv_car_number)).setText(carInfo.getPlateNum());
        ((Button)view.findViewById(R.id.unbind)).setOnClickListener(new CarUnbindClickListener(this, carInfo));
        return view;
    }

    public void setListener(ValueCallback2<CarInfo> listener) {
        this.listener = listener;
    }

    public void setCars(List<CarInfo> cars) {
        // Keeps the caller's list reference. notifyDataSetChanged makes the list view ask getCount
        // and getView again.
        this.cars = cars;
        this.notifyDataSetChanged();
    }
}
