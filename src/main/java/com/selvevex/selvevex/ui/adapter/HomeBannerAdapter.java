/*
 * Shows the user's current bookings or parking sessions as pager cards with plate number, a live
 * timer, a lock icon and action buttons. Each bind cancels the holder's previous timer task,
 * installs fresh listeners, renders the card and then sets up the lock. Rendering shows a
 * countdown while the leave time plus buffer is still ahead; otherwise bindStatus shows the time
 * elapsed since entry or reservation. All timer tasks run on one shared Timer, and each holder
 * stores its own task.
 */
package com.selvevex.selvevex.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.TextViewDrawableSize;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.viewpager.HomeBannerController;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.ViewHolder> {

    HomeBannerController pager;
    Activity activity;
    private List<HomeBanner> banners = new ArrayList<>();
    /**
     * One Timer serves every card, and its tasks run on the Timer's own background thread, not on
     * the UI thread.
     */
    private Timer timer = new Timer();

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindPosition(holder, position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View contentView;
        // Inflating against the parent without attaching it applies the parent's layout params,
        // and RecyclerView attaches the view itself.
        contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_park, parent, false);

        return new ViewHolder(contentView);
    }

    public void bindPosition(ViewHolder holder, int position){
        HomeBanner banner = banners.get(position);
        // Cancelling first stops a recycled holder from still ticking for the banner it showed
        // before.
        if (holder.task != null) {
            holder.task.cancel();
            holder.task = null;
        }
        // activity must be set before any bind, because the car icon is loaded from it here.
        Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_icon_car);
        holder.findCar.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        holder.tvPayBtn.setOnClickListener(new BannerPayClickListener(this,holder));

        holder.findCar.setOnClickListener(new BannerDelayClickListener(this,2000L));
        holder.ivLock.setOnClickListener(new BannerClickListener(this));
        renderBanner(holder, banner);
        updateLock(holder, banner);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }



    private void renderBanner(ViewHolder holder, HomeBanner banner){
        String plateNum = banner.getPlateNum();
        // With a non-empty code, the text becomes the plate number, a line break, then the code,
        // and both plate views get the same text.
        if (StringUtils.isNotEmpty(banner.getCode())){
            plateNum = plateNum+"\n"+banner.getCode();
        }
        holder.tvPlateNum.setText(plateNum);
        holder.tvPlateNum2.setText(plateNum);
        if (!StringUtils.isEmpty(banner.getLeaveTime())){
            try {
                // The countdown ends at the leave time plus the buffer in minutes: leaving at
                // 10:00:00 with a buffer of 15 ends at 10:15:00, and while that is ahead a task
                // runs at once and then every second.
                long leaveTime = DateUtils.parseDate(banner.getLeaveTime(),"yyyy-MM-dd HH:mm:ss").getTime();
                long countdown = leaveTime + banner.getLeftBufferRange() * 60000L;
                if (countdown - System.currentTimeMillis() > 0L){
                    hideView(holder.parkingTimeLayout);
                    showView(holder.countdownLayout);
                    holder.task = new BannerCountdownTask(this,countdown,holder);
                    timer.schedule(holder.task, 0, 1000);
                }else {
                    bindStatus(holder, banner);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            bindStatus(holder, banner);
        }
    }
    private void updateLock(ViewHolder holder, HomeBanner banner) {
        if(banner != null) {
            holder.ivLock.setTag(banner);
            // Status 0 shows the lock image and can be tapped, while 1 shows the unlock image and
            // cannot; any other value keeps the image and clickability from the previous bind.
            if (banner.getLockerStatus() == 0) {
                holder.ivLock.setImageResource(R.drawable.navigation_button_lock);
                holder.ivLock.setClickable(true);
            } else if (banner.getLockerStatus() == 1) {
                holder.ivLock.setClickable(false);
                holder.ivLock.setImageResource(R.drawable.navigation_button_unlock);
            }

            // The lock is shown only for a card with a reservation time and a status other than
            // -1.
            if(banner.getReserveTime() != null && banner.getLockerStatus() != -1){
                holder.ivLock.setVisibility(View.VISIBLE);
            }else{
                holder.ivLock.setVisibility(View.GONE);
            }
        }else{
            holder.ivLock.setTag(null);
            holder.ivLock.setVisibility(View.GONE);
        }
        holder.tvPayBtn.setVisibility(View.VISIBLE);
    }

    private void bindStatus(ViewHolder holder, HomeBanner banner){
        // With neither a reservation time nor an entry time, both time layouts are hidden and no
        // timer runs.
        if (StringUtils.isEmpty(banner.getReserveTime()) && StringUtils.isEmpty(banner.getEnterTime())) {
            hideView(holder.countdownLayout);
            hideView(holder.parkingTimeLayout);
        } else {
            // No entry time means a reservation only, so the button becomes cancel and the other
            // action navigates; once the car has entered, the button becomes pay and the other
            // action finds the car. The button tag holds the label's string resource id.
            if  (StringUtils.isEmpty(banner.getEnterTime())){
                holder.tvPayBtn.setText(R.string.app_cancel);
                holder.tvPayBtn.setTag(R.string.app_cancel);
                holder.tvParkingTimeLabel.setText(R.string.book_time);
                banner.getReserveTime();
                holder.findCar.setText("导航");
            }else{
                holder.tvPayBtn.setText(R.string.homepagerpay);
                holder.tvParkingTimeLabel.setText(R.string.parking_time);
                holder.tvPayBtn.setTag(R.string.homepagerpay);
                holder.findCar.setText("寻车");
            }
            holder.findCar.setTag(banner);
            showView(holder.parkingTimeLayout);
            hideView(holder.countdownLayout);
            String target ="";
            // Elapsed time counts from the entry time when DateUtil reports it before the
            // reservation (entry 09:00:00 and reservation 09:30:00 gives 09:00:00). Otherwise it
            // counts from the reservation time, or from the entry time when there is no
            // reservation.
            if (StringUtils.isNotEmpty(banner.getReserveTime())){
                if (StringUtils.isNotEmpty(banner.getEnterTime()) && DateUtil.isBeforeDate(banner.getEnterTime(),banner.getReserveTime(),"yyyy-MM-dd HH:mm:ss")){
                    AppLogger.logInfo("进场时间在前");
                    target = banner.getEnterTime();
                }else{
                    AppLogger.logInfo("进场时间在后");
                    target = banner.getReserveTime();
                }
            } else{
                target = banner.getEnterTime();
            }
            Date date = null;
            try {
                date = DateUtils.parseDate(target, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable start time returns without a task, after the layouts have already
                // been switched to the parking-time view.
                return;
            }
            long startTime = date.getTime();
            holder.task = new BannerElapsedTask(this,startTime,holder);
            // The elapsed-time task runs at once and then every five seconds.
            timer.schedule(holder.task, 0, 5*1000);
        }

    }
    private void showView(View view) {
        // Only a GONE view is changed, so a view left INVISIBLE stays that way; hideView likewise
        // acts only on a VISIBLE view.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }
    private void hideView(View view){
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.countdownLayout)
        View countdownLayout;
        @BindView(R.id.parkingTimeLayout)
        View parkingTimeLayout;
        @BindView(R.id.tv_time)
        TextView tv_time;//倒计时
        @BindView(R.id.tv_plate_num)
        TextView tvPlateNum;//车牌号
        @BindView(R.id.tv_pay_btn)
        TextViewDrawableSize tvPayBtn;//缴费
        @BindView(R.id.ivLock)
        ImageView ivLock;//车位锁
        @BindView(R.id.findCar)
        TextView findCar;//寻车
        @BindView(R.id.tv_plate_num2)
        TextView tvPlateNum2;//车牌号
        @BindView(R.id.tv_time1)
        TextView tv_time1;//停车时长
        @BindView(R.id.tv_parking_time_label)
        TextView tvParkingTimeLabel;
        /**
         * Set by renderBanner or bindStatus and cancelled at the start of the next bind.
         */
        TimerTask task;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
