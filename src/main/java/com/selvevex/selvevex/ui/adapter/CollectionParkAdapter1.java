/*
 * Shows parks in a list with distance, address, credit score, fees, phone and action buttons, and
 * reuses row views through a holder kept in the row's tag. Distance is measured from the user's
 * location when one has been set, and otherwise from the default coordinates in MainActivity.
 * addParks appends parks and refreshes the list, while clearParks empties it without refreshing.
 * Clicks go to listeners set from outside: one for the favourite toggle, one reached through
 * dispatchClick, and per-row listeners built with the park.
 */
package com.selvevex.selvevex.ui.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.common.support.SpanUtils;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CollectionParkAdapter1 extends BaseAdapter{
	BaseActivity activity;
	/**
	 * 停车场列表
	 */
	private List<Park> parks = new ArrayList<Park>();
	//过滤词
	private String filterText;
	private LayoutInflater inflater;
	private View.OnClickListener actionListener;
	private View.OnClickListener clickListener;
	Handler handler=new CollectionParkHandler(this);
	private LatLng userLocation;
	private boolean hideActions;
	Park selectedPark;
	public boolean enabled;
	private ParkService parkService;

	@Override
	public Object getItem(int position) {
		return getPark(position);
	}

	public void setHideActions(boolean hideActions) {
		this.hideActions = hideActions;
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	public void setUserLocation(LatLng userLocation) {
		this.userLocation = userLocation;
	}

	public CollectionParkAdapter1(BaseActivity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		parkService=new ParkService();
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it only show after
	 * notifyDataSetChanged.
	 */
	public List<Park> getParks() {
		return parks;
	}

	@Override
	public int getCount() {
		// Both branches give the list size, so an empty list yields 0 either way.
		return parks.size()==0?0:parks.size();
		
	}
	public Park getPark(int index){
		return parks.get(index);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder=null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_park_list1, null);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);

			// Actions are hidden only when a row is first inflated, so hideActions must be set
			// before rows are created; recycled rows keep the state they were inflated with.
			if (hideActions){
				holder.book.setVisibility(View.GONE);
				holder.nav.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		final Park park = parks.get(position);
		if(park!=null){
			float distance = 0;
			// Distance stays 0 when the park lacks either coordinate; non-empty coordinates must
			// parse as doubles, or parseDouble throws.
			if (userLocation != null) {
				if (StringUtils.isNotEmpty(park.getLat()) && StringUtils.isNotEmpty(park.getLon()))
					distance = AMapUtils.calculateLineDistance(userLocation, new LatLng(Double.parseDouble(park.getLat()), Double.parseDouble(park.getLon())));
			} else {
				if (StringUtils.isNotEmpty(park.getLat()) && StringUtils.isNotEmpty(park.getLon()))
					distance = AMapUtils.calculateLineDistance(new LatLng(MainActivity.defaultLatitude, MainActivity.defaultLongitude), new LatLng(Double.parseDouble(park.getLat()), Double.parseDouble(park.getLon())));
			}
			holder.distance.setText(KeyboardUtil.formatDistance(distance));
			holder.location.setText(park.getAddress());
			// The literal string "null" counts as a missing score; a score of 60 shows as 60分以上,
			// and a missing one shows as 0分.
			boolean hasCreditScore=(StringUtils.isNotEmpty(park.getMinCreditScore()) && !"null".equals(park.getMinCreditScore()));
			if(hasCreditScore){
				holder.grade.setText(SpanUtils.buildColoredText("信用分:",park.getMinCreditScore()+"分以上"));
			}else{
				holder.grade.setText(SpanUtils.buildColoredText("信用分:","0分"));
			}
			if(StringUtils.isEmpty(park.getRemark())){
				holder.fee.setText("收费: ");
			}else{
				holder.fee.setText(SpanUtils.buildColoredText("收费: ",park.getRemark()));
			}

			holder.park_name.setText(park.getName());
			holder.phone.setText(park.getPhone());
			holder.nav.setTag(park);
			holder.nav.setOnClickListener(new CollectionParkClickListener(this));
			holder.book.setOnClickListener(new ParkNavigationClickListener(this,park));
			// 收藏/取消收藏
			TextView fav = (TextView) contentView.findViewById(R.id.fav);
			fav.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
			fav.setCompoundDrawablesWithIntrinsicBounds(park.getParkCollection() == 1 ? R.drawable.fav_press : R.drawable.fav_normal, 0, 0, 0);
			fav.setTag(position);
			fav.setOnClickListener(clickListener);
		}
		return contentView;
	}

	/**
	 * Clears the list without notifying it, so callers must refresh the list afterwards, for
	 * example by following with addParks.
	 */
	public void clearParks() {
		parks.clear();
	}

	public void setActionListener(View.OnClickListener listener) {
		this.actionListener = listener;
	}
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Forwards to the action listener only when one has been set; otherwise the click is dropped.
	 */
	void dispatchClick(View v) {
		if (actionListener != null) {
			actionListener.onClick(v);
		}
	}

	public void addParks(List<Park> list) {
		parks.addAll(list);
		notifyDataSetChanged();
	}


	public static class ViewHolder {
		@BindView(R.id.park_name)
		TextView park_name;
		@BindView(R.id.distance)
		TextView distance;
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
		@BindView(R.id.line)
		View line;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
