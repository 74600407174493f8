/*
 * Builds a download manager page with two ListViews, one for in-progress downloads (downing) and
 * one for finished ones (downed). Each list is filled with sample entries and gets its own inner
 * adapter. Each time a row is bound, its adapter attaches a fresh listener: PauseClickListener on
 * an in-progress row's icon and DeleteClickListener on a finished row's delete label. Through the
 * adapter's outer field the listeners share the downloading flag and change the downed list. They
 * then call notifyDataSetChanged so the ListView binds its rows again.
 */
package com.selvevex.selvevex.viewpager.citydownload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.dowmedData;
import com.selvevex.selvevex.datatransfer.domain.downingData;

import java.util.ArrayList;

public class DownloadListPage {

    public View view;
    public Activity activity;
    /**
     * One flag for the whole page, so every in-progress row's PauseClickListener reads and flips
     * the same value. It starts true, so the first click on any icon takes the pause branch.
     */
    boolean downloading = true;

    private ListView downingList;
    private ListView downedList;
    /**
     * Package-private so listeners in the same package can reach both lists through the adapters'
     * outer field.
     */
    ArrayList<downingData> downing;
    ArrayList<dowmedData> downed;

    public DownloadListPage(Activity activity) {
        this.activity = activity;
        initView();
    }

    public void initView() {
        view = View.inflate(activity, R.layout.pager_down_manager, null);

        downingList = (ListView) view.findViewById(R.id.lv_downing);
        downedList = (ListView) view.findViewById(R.id.lv_downed);

        downing = new ArrayList<downingData>();
        // The third argument is the percentage later read by getDown; 0 and 100 give an empty and
        // a full bar.
        downingData downingData = new downingData("北京", "128M", 0);
        downing.add(downingData);

        downingData downingData2 = new downingData("北京", "128M", 100);
        downing.add(downingData2);

        // Both lists are filled before their setAdapter calls, so getCount has data as soon as
        // each ListView reads it.
        DowningAdapter downingAdapter = new DowningAdapter();
        downingList.setAdapter(downingAdapter);
        downingList.setDivider(null);

        downed = new ArrayList<dowmedData>();
        dowmedData dowmedData = new dowmedData("全国通用包", "128M");
        downed.add(dowmedData);

        dowmedData dowmedData0 = new dowmedData("北京", "128M");
        downed.add(dowmedData0);

        DownedAdapter downedAdapter = new DownedAdapter();
        downedList.setAdapter(downedAdapter);
        downedList.setDivider(null);

    }

    class DowningAdapter extends BaseAdapter {
        // Lets listeners in other classes reach the enclosing page
        final DownloadListPage outer = DownloadListPage.this;

        @Override
        public int getCount() {
            return downing.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            DownloadViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_downing, null);

                holder = new DownloadViewHolder();
                holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.cityNameText = (TextView) convertView.findViewById(R.id.tv_cityname);
                holder.citySizeText = (TextView) convertView.findViewById(R.id.tv_citysize);
                holder.downingText = (TextView) convertView.findViewById(R.id.tv_downing);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb);

                convertView.setTag(holder);
            } else {
                holder = (DownloadViewHolder) convertView.getTag();
            }

            holder.cityNameText.setText(downing.get(position).getCityName());
            holder.citySizeText.setText(downing.get(position).getSize());
            // The same stored value drives the text, with a percent suffix, and the bar; for
            // example, 100 shows "100%" and setProgress(100).
            holder.downingText.setText(downing.get(position).getDown() + "%");
            holder.progressBar.setProgress(downing.get(position).getDown());

            // A new listener is built on every bind and replaces the old one. A recycled icon
            // therefore always holds the position and holder of the item it shows now.
            holder.iconImage.setOnClickListener(new PauseClickListener(this,holder,position));

            return convertView;
        }

    }

    class DownedAdapter extends BaseAdapter {
        // Lets listeners in other classes reach the enclosing page
        final DownloadListPage outer = DownloadListPage.this;

        @Override
        public int getCount() {
            return downed.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            DownloadViewHolder holder;
            if (convertView == null) {

                convertView = View.inflate(activity, R.layout.item_downed, null);

                holder = new DownloadViewHolder();
                holder.cityText = (TextView) convertView.findViewById(R.id.tv_city);
                holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
                holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);

                convertView.setTag(holder);
            } else {
                holder = (DownloadViewHolder) convertView.getTag();
            }

            holder.cityText.setText(downed.get(position).getCity());
            holder.sizeText.setText(downed.get(position).getSize());

            // The position is captured now. After a delete, notifyDataSetChanged binds the rows
            // again, so each delete label gets a new listener with its shifted position.
            holder.deleteText.setOnClickListener(new DeleteClickListener(this,position));

            return convertView;
        }

    }

    /**
     * One holder type serves both row layouts. In-progress rows fill the first five fields and
     * finished rows fill the last three; the rest stay null, and each adapter reads only the
     * fields its layout set.
     */
    static class DownloadViewHolder {
        public ImageView iconImage;
        public TextView cityNameText;
        public TextView citySizeText;
        public TextView downingText;
        public ProgressBar progressBar;

        public TextView cityText;
        public TextView sizeText;
        public TextView deleteText;
    }
}
