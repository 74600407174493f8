/*
 * First page of the share flow: the user sets a start and end date, not-share dates, share time
 * ranges and repeat weekdays, and save packs them into a new ShareModel posted over EventBus while
 * the host pager moves to page 1. Start, end and not-share dates use a time picker whose listener
 * is built with this fragment, and pickType records which row opened it. Share ranges are
 * requested by starting TimePickerActivity. TimeEvent posts reach onMessageEvent, which uses the
 * event type to add a not-share date or to check a new share range. The host activity must
 * implement OnTimeSelectedListener.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.pickerview.core.builder.TimePickerBuilder;
import com.selvevex.selvevex.datatransfer.domain.ShareModel;
import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;
import com.selvevex.selvevex.ui.carSpace.CarSpaceShareActivity;
import com.selvevex.selvevex.ui.carSpace.TimePickerActivity;
import com.selvevex.selvevex.ui.carSpace.adapter.TimeAdapter;
import com.selvevex.selvevex.ui.carSpace.adapter.WeeksAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.end_tv)
    TextView endTv;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.not_share_tv)
    TextView notShareTv;
    @BindView(R.id.clear_time)
    ImageView clearTime;
    @BindView(R.id.clear_date)
    ImageView clearDate;
    @BindView(R.id.time_Rv)
    RecyclerView timeRv;
    @BindView(R.id.week)
    RecyclerView week;
    @BindView(R.id.date_Rv)
    RecyclerView dateRv;
    private String param1;
    private String param2;
    public CarSpaceShareActivity activity;
    /**
     * 1 start row, 2 end row, 3 not-share row; set just before each showTimePicker call.
     */
    int pickType;
    /**
     * Given to the two TimeAdapters and to the ShareModel on save; the clear buttons and
     * onMessageEvent change these lists in place.
     */
    List<TimeEvent> dateEvents = new ArrayList<>();
    List<TimeEvent> timeEvents = new ArrayList<>();
    TimeAdapter timeAdapter;
    TimeAdapter dateAdapter;
    List<String> weekNames;
    WeeksAdapter weeksAdapter;

    public TimeFragment() {
        // Required empty public constructor
    }

    public static TimeFragment newInstance(String param1, String param2) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        activity = (CarSpaceShareActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Names from week_array; their count bounds the weekday selection loop on save.
        weekNames = Arrays.asList(getResources().getStringArray(R.array.week_array));
        EventBus.getDefault().register(this);
        timeAdapter = new TimeAdapter(timeEvents, activity);
        dateAdapter = new TimeAdapter(dateEvents, activity);
        weeksAdapter = new WeeksAdapter(weekNames, activity);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Horizontal and reversed, as on the confirmation page, so the weekday row starts at its
        // right end.
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
        timeRv.setHasFixedSize(true);
        dateRv.setHasFixedSize(true);
        week.setHasFixedSize(true);
        dateRv.setLayoutManager(layoutManager1);
        timeRv.setLayoutManager(layoutManager2);
        week.setLayoutManager(layoutManager3);
        dateRv.setAdapter(dateAdapter);
        timeRv.setAdapter(timeAdapter);
        week.setAdapter(weeksAdapter);
        return view;
    }


    private OnTimeSelectedListener listener;

    public interface OnTimeSelectedListener {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes attaching to an activity that does not implement
            // OnTimeSelectedListener throw ClassCastException at once.
            listener = (OnTimeSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TimeBackListener");
        }
    }

    private void showTimePicker() {
        // The picker's result goes to TimePickerListener, which holds this fragment; the
        // selectable years run from 2018 to the current year.
        TimePickerBuilder pvTime = new TimePickerBuilder(activity, new TimePickerListener(this));
        pvTime.setSubmitText("确定").setCancelText("取消")
                .setStartYear(2018)
                .setEndYear(Calendar.getInstance().get(Calendar.YEAR))
                .build().show((Activity) activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.clear_date, R.id.clear_time, R.id.start_rl, R.id.end_rl, R.id.save, R.id.not_share_rl, R.id.share_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_date:
                // Clearing the list in place also empties what the date adapter was given and what
                // the next save will pack.
                clearDate.setVisibility(View.GONE);
                notShareTv.setText("");
                dateEvents.clear();
                dateAdapter.notifyDataSetChanged();
                break;
            case R.id.clear_time:
                timeEvents.clear();
                timeAdapter.notifyDataSetChanged();
                shareTv.setText("");
                clearTime.setVisibility(View.GONE);
                break;
            case R.id.share_rl:
                Intent shareIntent = new Intent(activity, TimePickerActivity.class);
                // Starts TimePickerActivity with 2 under PARAM_KEY; no result is read here.
                shareIntent.putExtra("PARAM_KEY", 2);
                startActivity(shareIntent);
                break;
            case R.id.not_share_rl:
                // The not-share picker opens only when StringUtils.isEmpty returns false for both the start text
                // and the end text; otherwise a toast asks for both first.
                if (!StringUtils.isEmpty("" + startTv.getText()) && !StringUtils.isEmpty("" + endTv.getText())) {
                    pickType = 3;
                    showTimePicker();
                } else {
                    activity.showToast(getString(R.string.please_select_start_end_time));
                }
                break;
            case R.id.end_rl:
                pickType = 2;
                showTimePicker();
                break;
            case R.id.start_rl:
                pickType = 1;
                showTimePicker();
                break;
            case R.id.save:
                // Checks run in order and the first failure shows its own toast and returns: start
                // text, end text, then DateUtil.isBeforeOrEqualDate, which must return true.
                if (StringUtils.isEmpty("" + startTv.getText())) {
                    activity.showToast(getString(R.string.please_select_start_time));
                    return;
                }
                if (StringUtils.isEmpty("" + endTv.getText())) {
                    activity.showToast(getString(R.string.please_select_end_time));
                    return;
                }
                if (!DateUtil.isBeforeOrEqualDate("" + startTv.getText(), "" + endTv.getText())) {
                    activity.showToast(getString(R.string.start_time_before_end_time));
                    return;
                }
                ShareModel shareModel = new ShareModel();
                shareModel.setStartTime(startTv.getText() + "");
                shareModel.setEndTime(endTv.getText() + "");
                // Weekday selections are read directly from the adapter's public selections list.
                shareModel.setIsSelected(weeksAdapter.selections);
                shareModel.setDateBoths(dateEvents);
                shareModel.setTimeBoths(timeEvents);
                List<String> repetition = new ArrayList<>();
                // Selected positions become strings, so selections true at 0 and 2 give ["0","2"];
                // if none is selected, save stops.
                for (int i = 0; i < weekNames.size(); i++) {
                    if (weeksAdapter.selections.get(i)) {
                        repetition.add(i + "");
                    }
                }

                if (repetition.size() == 0) {
                    activity.showToast(getString(R.string.please_select_repeat));
                    return;
                } else {
                    shareModel.setRepetitionPeriod(repetition);
                }
                // Every registered ShareModel subscriber gets this post: PriceFragment stores it,
                // and SureFragment displays it if its view exists.
                activity.viewPager.setCurrentItem(1);
                EventBus.getDefault().post(shareModel);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeEvent timeEvent) {
        if (timeEvent == null)
            return;
        // Type 1 events are added without any check, and the text lists every start joined by
        // commas, so adding A and then B shows "A,B".
        if (timeEvent.getType() == 1) {
            dateEvents.add(timeEvent);
            StringBuilder repetitionStr = new StringBuilder();
            for (TimeEvent times : dateEvents) {
                repetitionStr.append(times.getStart());
                repetitionStr.append(",");
            }
            if (repetitionStr.length() > 0) {
                String time = repetitionStr.substring(0, repetitionStr.length() - 1);
                notShareTv.setText(time);
                clearDate.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other type is a share range: the existing ranges plus the new one are listed as
            // "start-end" and checked with DateUtil.hasOverlappingRanges using HH:mm and "-"; if
            // it reports an overlap, a toast is shown and the range is not kept.
            List<String> strings = new ArrayList<>();
            StringBuilder repetitionStr = new StringBuilder();
            for (TimeEvent times : timeEvents) {
                strings.add(times.getStart() + "-" + times.getEnd());
                repetitionStr.append(times.getStart() + "-" + times.getEnd());
                repetitionStr.append(",");
            }
            strings.add(timeEvent.getStart() + "-" + timeEvent.getEnd());
            repetitionStr.append(timeEvent.getStart() + "-" + timeEvent.getEnd());
            repetitionStr.append(",");
            if (DateUtil.hasOverlappingRanges(strings, "HH:mm", "-")) {
                activity.showToast(getString(R.string.repeat_time_tips));
            } else {
                if (repetitionStr.length() > 0) {
                    String time = repetitionStr.substring(0, repetitionStr.length() - 1);
                    shareTv.setText(time);
                    clearTime.setVisibility(View.VISIBLE);
                }
                // The event is added only after the text was built from the old list plus this
                // event, so the displayed text and timeEvents stay in step.
                timeEvents.add(timeEvent);
            }

        }

    }
}
