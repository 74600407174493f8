/*
 * Receives a time string from the picker and applies it to TimeFragment according to the
 * fragment's pickType: it fills the start or end text, or validates and adds a new time point.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;

class TimePickerListener implements com.selvevex.selvevex.common.view.pickerview.picker.listener.OnTimeSelectListener{
    final TimeFragment fragment;

    TimePickerListener(TimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(int index1, int index2, int index3, String s) {
        // 1: picking the start time, 2: picking the end time, otherwise adding a time point
        if(fragment.pickType == 1){
            fragment.startTv.setText(s);
        }else if(fragment.pickType == 2){
            fragment.endTv.setText(s);
        }else {
            // A new point is accepted only if start <= s <= end by DateUtil, with start and end
            // read from the fields' current text; otherwise a toast is shown and nothing is added.
            if(!DateUtil.isBeforeOrEqualDate(fragment.startTv.getText()+"",s) ||
                    !DateUtil.isBeforeOrEqualDate(s,fragment.endTv.getText()+"")){
                fragment.activity.showToast(fragment.getString(R.string.time_in_between));
                return;
            }
            // A point is a duplicate when an existing event's start equals s exactly; the loop
            // keeps scanning after a match, but the outcome is the same.
            boolean isRepet = false;
            for(TimeEvent tt :fragment.timeEvents){
                if(tt.getStart().equals(s)){
                    isRepet = true;
                }
            }
            if(isRepet){
                fragment.activity.showToast(fragment.activity.getString(R.string.repeat_time_tips));
            }else {
                // The new event carries s as its start and type 1, and goes to onMessageEvent;
                // this listener does not add it to timeEvents itself.
                TimeEvent timeEvent = new TimeEvent();
                timeEvent.setStart(s);
                timeEvent.setType(1);
                fragment.onMessageEvent(timeEvent);
            }

        }
    }
}
