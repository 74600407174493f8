/*
 * Builds a city list page: initView inflates the pager layout, fills cities with five sample
 * entries and gives the ListView a CityAdapter. The adapter is an inner class that reads the
 * page's cities list by position. Each row shows a name and a size and takes its icon and label
 * visibility from the entry's icon code. Recycled rows are reused through a CityViewHolder kept in
 * the row's tag.
 */
package com.selvevex.selvevex.viewpager.citydownload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.citylistData;

import java.util.ArrayList;

public class CityListPage {

    /**
     * Root of the inflated page; the constructor sets it through initView, so it is non-null once
     * the object exists.
     */
    public View view;
    public Activity activity;

    private ListView downList;
    private ImageView cityImage;
    private EditText cityEdit;
    /**
     * Only backing data for CityAdapter; getCount and getView index into it directly, and getItem
     * is not used to reach it.
     */
    private ArrayList<citylistData> cities;

    public CityListPage(Activity activity) {
        this.activity = activity;
        initView();
    }

    public void initView() {
        view = View.inflate(activity, R.layout.pager_city_list, null);

        cityEdit = (EditText) view.findViewById(R.id.et_city);
        cityImage = (ImageView) view.findViewById(R.id.iv_city);
        downList = (ListView) view.findViewById(R.id.lv_down);

        cities = new ArrayList<citylistData>();

        citylistData citylistData = new citylistData("北京", "128M", 1);
        cities.add(citylistData);

        citylistData citylistData1 = new citylistData("北京", "128M", 1);
        cities.add(citylistData1);

        citylistData citylistData2 = new citylistData("北京", "56M", 0);
        cities.add(citylistData2);

        citylistData citylistData3 = new citylistData("北京", "128M", 0);
        cities.add(citylistData3);

        citylistData citylistData4 = new citylistData("北京", "128M", 0);
        cities.add(citylistData4);

        // cities is filled before this call because setAdapter lets the ListView start reading the
        // list's size through getCount.
        CityAdapter cityAdapter = new CityAdapter();
        downList.setAdapter(cityAdapter);
        // A null divider draws no lines between rows.
        downList.setDivider(null);
    }

    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder;
            // A new row inflates its layout and looks up its four views once; a recycled
            // convertView returns the same holder from its tag, so findViewById is not repeated.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_city_list, null);

                holder = new CityViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.cityName = (TextView) convertView.findViewById(R.id.tv_city);
                holder.size = (TextView) convertView.findViewById(R.id.tv_size);
                holder.downLabel = (TextView) convertView.findViewById(R.id.tv_down);

                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }

            holder.cityName.setText(cities.get(position).getCityName());
            holder.size.setText(cities.get(position).getSize());

            // Code 0 shows the enabled download icon and hides the label, and code 1 shows the
            // disabled icon and the label. Any other value changes neither view, so a recycled row
            // keeps what its previous item set. INVISIBLE keeps the label's space, so the row
            // layout does not shift.
            if (cities.get(position).getIcon() == 0 ) {
                holder.icon.setImageResource(R.drawable.ic_button_download_);
                holder.downLabel.setVisibility(View.INVISIBLE);
            }else if (cities.get(position).getIcon() == 1 ) {
                holder.icon.setImageResource(R.drawable.ic_button_download_disable);
                holder.downLabel.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    /**
     * Static, so it holds no reference to the page; it only caches the four views of one row.
     */
    static class CityViewHolder {
        public ImageView icon;
        public TextView cityName;
        public TextView size;
        public TextView downLabel;
    }
}
