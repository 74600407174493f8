/*
 * Shows a user's booking records in a list, one swipeable row each, and reuses row views through a
 * holder kept in the row's tag. getView fills the text fields from the record, then styles the
 * status button by booking status: finished, not yet entered (cancelable and shown with a
 * navigation icon), or any other. Cancel and navigation taps go to one click listener set from
 * outside, and each row also gets a delete listener built with its record.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.listener.ValueCallback2;
import com.selvevex.selvevex.datatransfer.domain.BookRecord;
import com.selvevex.selvevex.datatransfer.domain.BookStatusEnum;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约列表适配器
 *
 */
public class BookRecordAdapter extends BaseAdapter {
	ValueCallback2<String> callback;
	/**
	 * Read once from the blue color resource at construction and applied to finished bookings.
	 */
	private int finishedTextColor;
	private List<BookRecord> records = new ArrayList<BookRecord>();
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	BaseActivity activity;
	
	public void setCallback(ValueCallback2<String> callback) {
		this.callback = callback;
	}

	public BookRecordAdapter(BaseActivity activity) {
		inflater = LayoutInflater.from(activity);
		finishedTextColor=activity.getResources().getColor(R.color.blue);
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means a new row, so it is inflated and its holder is kept in the tag;
		// otherwise the holder stored earlier is reused.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_book_record, null);
			holder = new ViewHolder(contentView);
            contentView.setTag(holder);
		} else {
            holder = (ViewHolder) contentView.getTag();
		}
        BookRecord record = records.get(position);
        holder.tvParkName.setText(record.getParkName());
        holder.tvBookTime.setText(record.getBookTime());
        holder.tvParkingSpace.setText(record.getCode());
		holder.tvPlateNum.setText(record.getPlateNum());
		try {
			// Each status branch sets text color, background, navigation visibility and click
			// listener explicitly, because a recycled row still carries the styling of the record
			// it showed before.
			BookStatusEnum bookStatus = BookStatusEnum.instanceOf(record.getStatus());
			holder.tvCancel.setText(bookStatus.getName());
			if (bookStatus == BookStatusEnum.FINISHED){
				holder.tvCancel.setTextColor(finishedTextColor);
				holder.tvCancel.setBackground(null);
				holder.ivNavigation.setVisibility(View.GONE);
				holder.tvCancel.setOnClickListener(null);
			}else  if (bookStatus == BookStatusEnum.NO_ENTER){
				// The cancel text and the navigation icon share the one outside click listener,
				// and each carries the record in its tag so the listener can tell which booking
				// was tapped.
				holder.tvCancel.setTag(record);
				// Replaces the status name set just above with a fixed cancel label for bookings
				// not yet entered.
				holder.tvCancel.setText("取消");
				holder.tvCancel.setOnClickListener(clickListener);
				holder.tvCancel.setTextColor(activity.getResources().getColor(R.color.white));
				holder.tvCancel.setBackgroundResource(R.drawable.circle_orange);
				holder.ivNavigation.setVisibility(View.VISIBLE);
				holder.ivNavigation.setOnClickListener(clickListener);
				holder.ivNavigation.setTag(record);
			}else {
				holder.tvCancel.setTextColor(activity.getResources().getColor(R.color.gray70));
				holder.tvCancel.setBackground(null);
				holder.ivNavigation.setVisibility(View.GONE);
				holder.tvCancel.setOnClickListener(null);
			}
		}catch (Exception e){
			AppLogger.logException(e);
		}

		holder.delete.setOnClickListener(new BookRecordDeleteListener(this, record));
		holder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
		holder.mSwipeLayout.addSwipeListener(new BookRecordSwipeListener(this));
		return contentView;
	}
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	/**
	 * Stores the given list itself, not a copy, then refreshes the list.
	 */
	public void setRecords(List<BookRecord> records) {
		this.records = records;
		this.notifyDataSetChanged();
	}


	public static class ViewHolder {
		@BindView(R.id.tv_park_name)
		TextView tvParkName;//停车场名字
		@BindView(R.id.tv_book_time)
		TextView tvBookTime;//预定时间
		@BindView(R.id.tv_parking_space)
		TextView tvParkingSpace;//停车泊位信息
		@BindView(R.id.tv_cancel)
		TextView tvCancel;//取消
		@BindView(R.id.iv_navigation)
		ImageView ivNavigation;//导航
		@BindView(R.id.tv_plate_num)
		TextView tvPlateNum;//车牌号
		@BindView(R.id.delete)
		TextView delete;//删除
		@BindView(R.id.swipe_layout)
		SwipeLayout mSwipeLayout;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
