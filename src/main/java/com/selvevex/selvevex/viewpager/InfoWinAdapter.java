/*
 * Supplies AMap with a custom info window for park markers. One inflated layout is reused for all
 * markers and refilled from the Park attached to the marker each time a window is requested. The
 * book button opens the parking-space selection page for that park. Nav clicks pass through the
 * static performClick helper to the listener given to setClickListener.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.SpanUtils;
import com.selvevex.selvevex.datatransfer.domain.Park;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    View infoView = null;
    Context context;
    ViewHolder holder;

    private View.OnClickListener clickListener;

    public InfoWinAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The layout is inflated once and kept, so each later marker overwrites its texts and
        // listeners.
        if (infoView == null) {
            infoView = LayoutInflater.from(context).inflate(
                    R.layout.item_park_list1_map, null);
        }
        holder = new ViewHolder(infoView);

        // Precondition: the marker's object is a Park. Any other type fails the cast, and null
        // fails on the next line.
        Park park = (Park) marker.getObject();
        holder.location.setText(park.getAddress());
        // The label is built separately from the value text. For example, a minimum score of 80
        // gives the value text 80分以上.
        holder.grade.setText(SpanUtils.buildColoredText("信用分:", park.getMinCreditScore()+"分以上"));
        holder.park_name.setText(park.getName());
        // The park rides on the nav view's tag, so whichever listener receives the click can read
        // the park from the view.
        holder.nav.setTag(park);
        holder.nav.setOnClickListener(new InfoWinNavClickListener(this));
        holder.phone.setText(park.getPhone());
        holder.book.setOnClickListener(new InfoWinBookClickListener(this, park));
        return infoView;
    }

    /**
     * getInfoWindow returns a view on every call, so this contents hook just returns null.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public static class ViewHolder {
        @BindView(R.id.park_name)
        TextView park_name;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.nav)
        TextView nav;
        @BindView(R.id.book)
        TextView book;
        @BindView(R.id.fee)
        TextView fee;
        @BindView(R.id.grade)
        TextView grade;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public void setClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    // Lets the nav button listener reach the private dispatch method
    static void performClick(InfoWinAdapter adapter, View v) {
        adapter.dispatchClick(v);
    }

    /**
     * With no listener set, nav clicks are dropped.
     */
    private void dispatchClick(View v){
        if(clickListener!=null){
            clickListener.onClick(v);
        }
    }
}
