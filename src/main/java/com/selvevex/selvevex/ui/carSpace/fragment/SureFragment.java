/*
 * Final confirmation page of the share flow: it shows the park name, floor and space code of the
 * CarSpaceInfo from the host activity's intent, together with the dates, fees, weekdays and time
 * ranges of the ShareModel received over EventBus. On save it sends the space id and that model to
 * ParkingSpaceApi.releaseParkingSpace with a handler for the reply. onCreate must run before
 * onCreateView because the adapters are built with the cast activity, and onMessageEvent writes to
 * bound views, so events are accepted only between onCreateView and onDestroyView.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.CarSpaceInfo;
import com.selvevex.selvevex.datatransfer.domain.ShareModel;
import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;
import com.selvevex.selvevex.datatransfer.service.ParkingSpaceApi;
import com.selvevex.selvevex.ui.carSpace.CarSpaceShareActivity;
import com.selvevex.selvevex.ui.carSpace.adapter.TimeAdapter;
import com.selvevex.selvevex.ui.carSpace.adapter.WeeksAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.carSpace)
    TextView carSpace;
    @BindView(R.id.shareDate)
    TextView shareDate;
    @BindView(R.id.time_Rv)
    RecyclerView timeRv;
    @BindView(R.id.week)
    RecyclerView week;
    @BindView(R.id.date_Rv)
    RecyclerView dateRv;
    @BindView(R.id.pay_Tv)
    TextView payTv;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.not_share_tv)
    TextView notShareTv;
    private String param1;
    private String param2;
    CarSpaceShareActivity activity;
    private ShareModel shareModel;
    private CarSpaceInfo carSpaceInfo;
    List<TimeEvent> dateEvents = new ArrayList<>();
    List<TimeEvent> timeEvents = new ArrayList<>();
    TimeAdapter timeAdapter;
    TimeAdapter dateAdapter;
    List<String> weekNames;
    WeeksAdapter weeksAdapter;

    public SureFragment() {
        // Required empty public constructor
    }

    public static SureFragment newInstance(String param1, String param2) {
        SureFragment fragment = new SureFragment();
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
        // The car space comes from the activity's intent under the key MyCarSpaceActivity puts it
        // under; onMessageEvent and the save click both read it.
        carSpaceInfo = (CarSpaceInfo) activity.getIntent().getSerializableExtra("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sure, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        weekNames = Arrays.asList(getResources().getStringArray(R.array.week_array));
        timeAdapter = new TimeAdapter(timeEvents, activity);
        dateAdapter = new TimeAdapter(dateEvents, activity);
        weeksAdapter = new WeeksAdapter(weekNames, activity);
        weeksAdapter.setEditable(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // reverseLayout is true, so the horizontal weekday row is laid out starting from its right
        // end.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built once with this fragment at construction and passed to every releaseParkingSpace call
     * as the target for the reply.
     */
    private Handler handler = new SureShareHandler(this);

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.save:
                activity.showLoading();
                // The model sent is the last one received, including the share interval that
                // showShareTimes wrote onto it.
                ParkingSpaceApi.releaseParkingSpace(carSpaceInfo.getParkingSpaceId(), shareModel, handler);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareModel shareModel) {
        if (shareModel != null) {
            this.shareModel = shareModel;
            // Start A and end B are shown as "A 至 B".
            shareDate.setText(shareModel.getStartTime() + " 至 " + shareModel.getEndTime());
            // Fees are doubles, so a fee of 2 appears as "2.0"; the first fee is for 08:00 to
            // 20:00, the second for all other hours.
            payTv.setText("08:00到20:00每15分钟收费" + shareModel.getPayFee1() + "元\n" +
                    "其余每15分钟收费" + shareModel.getPayFee2() + "元");

            // The model is stored before this call because showShareTimes writes the share
            // interval onto this.shareModel.
            showShareTimes(shareModel.getTimeBoths());
            showNotShareTimes(shareModel.getDateBoths());
            // The level gets 层 appended, so level 3 shows "3层".
            floor.setText(carSpaceInfo.getLevel() + "层");
            carSpace.setText(carSpaceInfo.getCode());
            startTv.setText(carSpaceInfo.getParkName());
            weeksAdapter.setSelections(shareModel.getIsSelected());
        }
    }

    /**
     * Joins each entry's start with commas and drops the trailing comma, so starts A and B give
     * "A,B"; an empty list leaves the text view unchanged.
     */
    public void showNotShareTimes(List<TimeEvent> list) {
        StringBuilder repetitionStr = new StringBuilder();
        for (TimeEvent times : list) {
            repetitionStr.append(times.getStart());
            repetitionStr.append(",");
        }
        if (repetitionStr.length() > 0) {
            String time = repetitionStr.substring(0, repetitionStr.length() - 1);
            notShareTv.setText(time);
        }
    }

    /**
     * Builds "start-end" pairs joined by commas, so 08:00–10:00 and 14:00–16:00 give
     * "08:00-10:00,14:00-16:00", and stores that string as the model's share interval; an empty
     * list shows 全天 and leaves the interval unchanged.
     */
    public void showShareTimes(List<TimeEvent> list) {
        StringBuilder repetitionStr = new StringBuilder();
        for (TimeEvent times : list) {
            repetitionStr.append(times.getStart() + "-" + times.getEnd());
            repetitionStr.append(",");
        }
        if (repetitionStr.length() > 0) {
            String time = repetitionStr.substring(0, repetitionStr.length() - 1);
            shareTv.setText(time);
            shareModel.setShareInterval(time);
        } else {
            shareTv.setText("全天");
        }
    }
}
