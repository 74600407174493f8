/*
 * Dismisses the picker when a touch starts on the view it is attached to; returning false leaves
 * the event unconsumed, so the view's own handling still runs.
 */
package com.bigkoo.pickerview.view;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final BasePickerView pickerView;

    TouchDismissListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pickerView.dismiss();
        }
        return false;
    }
}
