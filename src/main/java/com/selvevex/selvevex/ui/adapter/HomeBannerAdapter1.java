/*
 * Drives a RecyclerView of home banner cards, one per HomeBanner. Each card shows the park name,
 * space code, plate, the user's nickname and credit score, lock and find-car buttons, and a time
 * line. bindHolder fills a card and wires its click listeners. bindParkingTime then picks either a
 * per-second countdown to the automatic leave time plus its buffer, or an elapsed-time line from
 * bindCountdown. Both kinds of line are driven by TimerTasks scheduled on one shared timer.
 * setBanners cancels that timer and starts a new one before it replaces the list, and cancelTimer
 * stops every running task.
 */
package com.selvevex.selvevex.ui.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.support.TimerUtil;
import com.selvevex.selvevex.datatransfer.domain.FastGetOut;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.viewpager.HomePager1;
import com.bigkoo.pickerview.OptionsPickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class HomeBannerAdapter1 extends RecyclerView.Adapter<HomeBannerAdapter1.ViewHolder> {
    List<FastGetOut> fastOutList;

    private List<HomeBanner> banners = new ArrayList<>();
    /**
     * Runs the tasks of all cards on one background thread. A cancelled java.util.Timer cannot
     * schedule again, which is why setBanners makes a new one.
     */
    private Timer timer;
    /**
     * Package-visible so the tasks can post to its UI thread and the click listeners can use it.
     */
    BaseActivity activity;
    HomeBanner currentBanner;
    HomePager1 pager;
    private User user;
    ParkService parkService;
    OptionsPickerView picker;

    Handler handler = new FastGetOutHandler(this);

    public HomeBannerAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HomeBannerAdapter1.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setUser(User user) {
        this.user = user;
        notifyDataSetChanged();
    }

    public HomeBannerAdapter1(BaseActivity activity, HomePager1 pager) {
        this.activity = activity;
        this.pager = pager;
        this.timer = new Timer();
        // The user comes from the JSON saved under USER_INFO. If this yields null, bindHolder
        // leaves the name and score views untouched.
        user = JSONObject.parseObject(AppPreferences.getInstance().getString("USER_INFO", ""), User.class);
        parkService = new ParkService();
        picker = new OptionsPickerView<>(activity);

    }

    public HomeBannerAdapter1.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_park1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Listeners are created again on every bind, so a recycled card never acts on the banner it
     * showed before.
     */
    public void bindHolder(HomeBannerAdapter1.ViewHolder holder, int position) {
        HomeBanner banner = banners.get(position);

        holder.findCar.setOnClickListener(new BannerDelayClickListener1(this, 2000L));
        holder.ivLock.setOnClickListener(new BannerClickListener1(this));
        holder.more_service.setOnClickListener(new AddServiceClickListener(this));
        // 设置停车场名字
        holder.tv_park_name.setText(banner.getParkName());
        //停车场编号
        if (StringUtils.isNotEmpty(banner.getCode())) {
            // With a code, the view shows a reserved-space label above the code and drops its
            // background. Without one, it shows a marking prompt on a highlighted background. Both
            // branches set the background so a recycled card does not keep the old look.
            holder.tv_park_num.setText("预定车位\n" + banner.getCode());
            holder.tv_park_num.setBackground(null);
        } else {
            holder.tv_park_num.setText("车位标记");
            holder.tv_park_num.setBackgroundResource(R.drawable.verification_edit_bg_focus_theme_color);

        }
        //停车费用

        holder.tv_park_fee.setText("停车费用\n23元");

        // When user is null, name and grade keep whatever an earlier bind wrote into this holder.
        if (user != null) {
            holder.name.setText(user.getNickname());
            holder.grade.setText(user.getCreditScore() + "分");

        }
        //计算停车时长 or 预约剩余时长
        bindParkingTime(holder, banner);

        //设置锁定状态
        bindLockState(holder, banner);

        holder.tv_park_num.setOnClickListener(new BindParkClickListener(this, banner));

        //快进快出
        holder.fast_out.setOnClickListener(new BannerParkSelectListener(this, banner));
        //续订
        if (StringUtils.isNotEmpty(banner.getReserveTime()) && StringUtils.isEmpty(banner.getEnterTime())) {
            // Renewal is enabled only for a banner that is reserved but not yet entered. The else
            // branch removes the listener so a recycled card cannot renew an old banner.
            holder.continue_book.setEnabled(true);
            holder.continue_book.setOnClickListener(new RenewalClickListener(this, banner));
        } else {
            holder.continue_book.setEnabled(false);
            holder.continue_book.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public void setBanners(List<HomeBanner> banners) {
        // The old timer is cancelled before the list changes, so tasks tied to old banners stop
        // writing into holders that will be rebound.
        TimerUtil.cancelTimer(timer);
        timer = new Timer();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it.
        this.banners.clear();
        this.banners.addAll(banners);
        this.notifyDataSetChanged();
    }

    /**
     * Stops every scheduled task. Binding after this needs setBanners first, because scheduling on
     * the cancelled timer would throw.
     */
    public void cancelTimer() {
        TimerUtil.cancelTimer(timer);
    }

    /**
     * 绑定停车时间 或 倒计时
     */
    private void bindParkingTime(HomeBannerAdapter1.ViewHolder holder, HomeBanner banner) {

        // A recycled holder may still run a task for its previous banner. Cancelling it first
        // keeps two tasks from writing the same tv_time.
        if (holder.countdownTask != null) {
            holder.countdownTask.cancel();
            holder.countdownTask = null;
        }
        String plateNum = banner.getPlateNum();
        holder.tvPlateNum.setText(plateNum);
        holder.tvPlateNum2.setText(plateNum);
        //自动出场时间
        String leaveTime = banner.getLeaveTime();
        if (StringUtils.isEmpty(leaveTime)) {
            //显示停车或预约时长
            bindCountdown(holder, banner);
        } else {
            //自动出场时间 + 缓冲时长
            try {
                // leaveTime must match yyyy-MM-dd HH:mm:ss. The buffer below is in minutes, so it
                // is multiplied by 60000 to get milliseconds.
                long time = org.apache.commons.lang3.time.DateUtils.parseDate(leaveTime, "yyyy-MM-dd HH:mm:ss")
                        .getTime();
                long endTime = time + banner.getLeftBufferRange() * 60000L;
                // Example: leaveTime 10:00:00 with a buffer of 15 gives endTime 10:15:00. At
                // 10:05:00 timeLeft is 600000 ms, so the countdown shows. At 10:20:00 it is
                // negative, so the elapsed time shows instead.
                long timeLeft = endTime - System.currentTimeMillis();
                if (timeLeft > 0) {
                    hideView(holder.parkingTimeLayout);
                    showView(holder.countdownLayout);
                    holder.countdownTask = new BannerCountdownTask1(this, endTime, holder);
                    // Starts at once and repeats every 1000 ms until it is cancelled on rebind or
                    // the timer is cancelled.
                    timer.schedule(holder.countdownTask, 0, 1000);
                } else {
                    //显示停车或预约时长
                    bindCountdown(holder, banner);
                }
            } catch (ParseException e) {
                // If leaveTime cannot be parsed, nothing is scheduled and both layouts keep their
                // previous visibility.
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定解锁按钮状态
     */
    private void bindLockState(HomeBannerAdapter1.ViewHolder holder, HomeBanner banner) {
        // lockerStatus 0 enables the lock, 1 disables it, and any other value leaves the last
        // enabled state. The lock shows only when reserveTime is non-null and the status is not
        // -1. Find-car shows only when both enterTime and code are non-null. These are null
        // checks, so an empty string counts as set here.
        if (banner != null) {
            holder.ivLock.setTag(banner);
            if (banner.getLockerStatus() == 0) {
                holder.ivLock.setClickable(true);
                holder.ivLock.setEnabled(true);
            } else if (banner.getLockerStatus() == 1) {
                holder.ivLock.setClickable(false);
                holder.ivLock.setEnabled(false);
            }
            //预约期间显示，反之不显示
            if (banner.getReserveTime() != null && banner.getLockerStatus() != -1)
                holder.ivLock.setVisibility(View.VISIBLE);
            else {
                holder.ivLock.setVisibility(View.GONE);
            }

            //有停车的状态下可寻车
            if (banner.getEnterTime() != null && banner.getCode() != null)
                holder.findCar.setVisibility(View.VISIBLE);
            else holder.findCar.setVisibility(View.GONE);
        } else {
            // With no banner, only the lock is reset. findCar keeps the visibility from the
            // previous bind.
            holder.ivLock.setTag(null);
            holder.ivLock.setVisibility(View.GONE);
        }
    }


    /**
     * 显示停车时长或预约时长
     */
    private void bindCountdown(HomeBannerAdapter1.ViewHolder holder, HomeBanner banner) {

        // A banner that is neither reserved nor entered shows no time line, and no task is
        // scheduled for it.
        if (StringUtils.isEmpty(banner.getReserveTime()) && StringUtils.isEmpty(banner.getEnterTime())) {
            hideView(holder.countdownLayout);
            hideView(holder.parkingTimeLayout);
        } else {
            String label;
            if (StringUtils.isEmpty(banner.getEnterTime())) {
                label = banner.getReserveTime();
                // The label is the booking-time text before entry and the parking-time text after
                // entry.
                label = activity.getResources().getString(R.string.book_time);
            } else {
                label = activity.getResources().getString(R.string.parking_time);
            }
            holder.findCar.setTag(banner);
            showView(holder.parkingTimeLayout);
            hideView(holder.countdownLayout);
            //enterTime
            String time = null;
            // When both times are set, the earlier one becomes the start. Example: reserve at
            // 09:00 and enter at 08:50 gives 08:50. Enter at 09:10 gives 09:00. With only one time
            // set, that time is used.
            if (StringUtils.isNotEmpty(banner.getReserveTime())) {
                if (StringUtils.isNotEmpty(banner.getEnterTime()) && DateUtil.isBeforeDate(banner.getEnterTime(), banner.getReserveTime(), "yyyy-MM-dd HH:mm:ss")) {
                    AppLogger.logInfo("进场时间在前");
                    time = banner.getEnterTime();
                } else {
                    AppLogger.logInfo("进场时间在后");
                    time = banner.getReserveTime();
                }
            } else {
                time = banner.getEnterTime();
            }
            Date enterDate = null;
            try {
                enterDate = org.apache.commons.lang3.time.DateUtils
                        .parseDate(time, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
                // If the chosen time cannot be parsed, the layouts are already switched but no
                // task is scheduled, so tv_time keeps its old text.
                return;
            }
            long time1 = enterDate.getTime();
            holder.countdownTask = new HomeBannerCountdownTask(this, time1, holder, label);
            // The elapsed time is first shown at once and then refreshed every 5000 ms.
            timer.schedule(holder.countdownTask, 0, 5000);
        }

    }

    /**
     * Only GONE is changed to VISIBLE, so a view that is INVISIBLE stays hidden.
     */
    private void showView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only VISIBLE is changed to GONE, so an INVISIBLE view is left as it is.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Its view fields are filled in the constructor through
     * HomeBannerAdapter1$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.countdownLayout)
        View countdownLayout;
        @BindView(R.id.parkingTimeLayout)
        View parkingTimeLayout;

        @BindView(R.id.tv_time)
        TextView tv_time;//预约剩余时长 or 入场停车时间

        @BindView(R.id.tv_plate_num)
        TextView tvPlateNum;//车牌

        @BindView(R.id.ivLock)
        TextView ivLock; //解锁

        @BindView(R.id.findCar)
        TextView findCar; //寻车


        @BindView(R.id.tv_plate_num2)
        TextView tvPlateNum2;//车牌
        @BindView(R.id.tv_time1)
        TextView tv_time1;//预约剩余时长 or 入场停车时间
        @BindView(R.id.grade)
        TextView grade;//分数
        @BindView(R.id.name)
        TextView name;//昵称
        @BindView(R.id.more_service)
        TextView more_service;//更多服务

        @BindView(R.id.tv_park_num)
        TextView tv_park_num;//停车编号

        @BindView(R.id.tv_park_name)
        TextView tv_park_name;//停车场名字

        @BindView(R.id.tv_park_fee)
        TextView tv_park_fee;//停车费用

        @BindView(R.id.fast_out)
        TextView fast_out;//是否快速出场

        @BindView(R.id.continue_book)
        TextView continue_book;//继续预约

        /**
         * The task now writing into this card, kept so that the next bind can cancel it.
         */
        TimerTask countdownTask;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
