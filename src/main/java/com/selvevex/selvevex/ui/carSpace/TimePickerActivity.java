/*
 * Lets the user pick a start and an end time and returns them over EventBus as a TimeEvent.
 * timeType comes from the launching intent's PARAM_KEY extra, 0 if absent, and is copied into the
 * event. pickType records which row opened the TimePickerView, so TimeSelectedListener knows
 * whether to fill startTv or endTv. Saving needs both labels filled and, when timeType is 1, the
 * start date before or equal to the end date; it then posts the event and finishes.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.pickerview.view.TimePickerView;
import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class TimePickerActivity extends BaseActivity {

    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.end_tv)
    TextView endTv;
    private int timeType;
    /**
     * Package-visible so TimeSelectedListener can read it; 1 marks the start row and 2 the end
     * row.
     */
    int pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_picker);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        // Binding must follow setContentView, or the start and end labels cannot be found.
        ButterKnife.bind(this);
        timeType = getIntent().getIntExtra("PARAM_KEY", 0);
    }

    private void showTimePicker() {
        // A new picker is built on each open, and its listener reads pickType when a time is
        // chosen, so callers set pickType before calling this method.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimeSelectedListener(this))
                .setCancelText("")
                .setSubmitText("")
                .build();
        pvTime.show(this);

    }


    @OnClick({R.id.start_rl, R.id.end_rl, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_rl:
                pickType = 1;
                showTimePicker();
                break;
            case R.id.end_rl:
                // The end row stays closed until a start time is shown, because the chosen end is
                // compared against startTv.
                if (StringUtils.isEmpty(startTv.getText() + "")) {
                    showToast("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
                    return;
                }
                pickType = 2;
                showTimePicker();

                break;
            case R.id.save:
                if (StringUtils.isEmpty(startTv.getText() + "") || StringUtils.isEmpty(endTv.getText() + "")) {
                    showToast("");
                } else {
                    // The date-order check applies only when timeType is 1; other types are posted
                    // without it.
                    if (timeType == 1 && !DateUtil.isBeforeOrEqualDate(startTv.getText() + "", endTv.getText() + "")) {
                        showToast("\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u5c0f\u4e8e\u7ed3\u675f\u65f6\u95f4");

                    } else {
                        TimeEvent timeEvent = new TimeEvent();
                        timeEvent.setStart(startTv.getText() + "");
                        timeEvent.setEnd(endTv.getText() + "");
                        timeEvent.setType(timeType);
                        // Posting before finish delivers the times to subscribers as this screen
                        // closes.
                        EventBus.getDefault().post(timeEvent);
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }
}
