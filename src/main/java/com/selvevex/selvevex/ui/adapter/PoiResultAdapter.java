/*
 * List adapter for POI search results. Each row shows the POI's string form and a line made of its
 * city, district and snippet, and a tap on the location area starts navigation through
 * PoiClickListener. setPois replaces the list and clearPois empties it, each followed by a
 * refresh.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selvevex.selvevex.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  POI适配器
 */
public class PoiResultAdapter extends BaseAdapter {

    List<PoiItem> pois;
    private LayoutInflater inflater;
    /**
     * Package-visible so PoiClickListener can use it to read preferences and start the activity.
     */
    Context context;

    public PoiResultAdapter(Context context, List<PoiItem> pois) {
        if (pois == null) {
            this.pois = new ArrayList<>();
        } else {
            this.pois = pois;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    public PoiItem getPoi(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on each call, and its listener is bound to this row's POI.
        View view = inflater.inflate(R.layout.item_poi_result, null);
        PoiItem poi = pois.get(position);

        ((TextView) view.findViewById(R.id.tv_location)).setText(
                poi.toString());
        ((TextView) view.findViewById(R.id.tv_city)).setText(
                (poi.getCityName() + poi.getAdName() + poi.getSnippet()));
        //点击后跳转到导航
        view.findViewById(R.id.ll_location).setOnClickListener(
                new PoiClickListener(this, poi));

        return view;
    }

    public void setPois(List<PoiItem> pois) {
        // Keeps the given list itself, so a later clearPois also empties the caller's list, just
        // as it does for the list passed to the constructor.
        this.pois = pois;
        notifyDataSetChanged();
    }

    public void clearPois() {
        pois.clear();
        notifyDataSetChanged();
    }
}
