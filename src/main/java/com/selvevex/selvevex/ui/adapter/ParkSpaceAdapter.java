/*
 * List adapter for parking spaces where one space can be selected. setSpaces replaces the data and
 * selectItem records a space; both call notifyDataSetChanged, after which getView styles each row
 * by comparing its code with the selected space's code.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;

import java.util.ArrayList;
import java.util.List;

public class ParkSpaceAdapter extends BaseAdapter {
    /**
     * Kept across setSpaces, so a new list that contains the same code still shows that space as
     * selected.
     */
    private ParkSpace selectedSpace;
    private List<ParkSpace> spaces = new ArrayList<>();

    @Override
    public int getCount() {
        return spaces.size();
    }

    @Override
    public Object getItem(int position) {
        return spaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_book, null);
        View ivCar = view.findViewById(R.id.ivCar);
        TextView tvParkingSpace = (TextView)view.findViewById(R.id.tvParkingSpace);
        TextView tvParkingSpaceBottom = (TextView)view.findViewById(R.id.tvParkingSpaceBottom);

        ParkSpace parkSpace = spaces.get(position);

        tvParkingSpace.setText(parkSpace.getCode());
        tvParkingSpaceBottom.setText(parkSpace.getCode());

        // Example: spaces A1, A2, A3 and selectItem(1) stores A2; the row whose code is A2 gets
        // the green border, the car icon and the code in the bottom label, the others the white
        // border and the top label.
        if(selectedSpace!=null && selectedSpace.getCode().equals(parkSpace.getCode())){
            view.setBackgroundResource(R.drawable.border_shape_green);
            ivCar.setVisibility(View.VISIBLE);
            tvParkingSpace.setVisibility(View.GONE);
            tvParkingSpaceBottom.setVisibility(View.VISIBLE);
        }else{
            view.setBackgroundResource(R.drawable.border_shape_white);
            ivCar.setVisibility(View.GONE);
            tvParkingSpace.setVisibility(View.VISIBLE);
            tvParkingSpaceBottom.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * position must be valid for the current list, or List.get throws IndexOutOfBoundsException.
     */
    public void selectItem(int position) {
        selectedSpace = spaces.get(position);
        notifyDataSetChanged();
    }

    public ParkSpace getSelectedSpace() {
        return selectedSpace;
    }

    private LayoutInflater inflater;

    public ParkSpaceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setSpaces(List<ParkSpace> spaces) {
        // The caller's list is kept by reference, not copied.
        this.spaces = spaces;
        notifyDataSetChanged();
    }
}
