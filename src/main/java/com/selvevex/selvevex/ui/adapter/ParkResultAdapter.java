/*
 * List adapter for park search results that shows each Park's name and address in one row. The
 * list is fixed when the adapter is built, and a null list is replaced by an empty one, so
 * getCount returns 0 instead of failing.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.Park;

import java.util.ArrayList;
import java.util.List;

/**
 *  停车场结果适配器
 */
public class ParkResultAdapter extends BaseAdapter {

    List<Park> parks;
    private LayoutInflater inflater;
    private Context context;

    public ParkResultAdapter(Context context, List<Park> pois) {
        if (pois == null) {
            this.parks = new ArrayList<>();
        } else {
            // Holds the caller's list itself, so items added to it later appear after the list
            // view is refreshed.
            this.parks = pois;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return parks.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives the same item as getPark, which callers can use to get a typed Park without a
        // cast.
        return getPark(position);
    }

    public Park getPark(int position) {
        return parks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and filled by id lookups in item_park_result.
        View view = inflater.inflate(R.layout.item_park_result, null);
        Park park = parks.get(position);

        ((TextView) view.findViewById(R.id.tv_location)).setText(
                park.getName());
        ((TextView) view.findViewById(R.id.tv_city)).setText(park.getAddress());

        return view;
    }
}
