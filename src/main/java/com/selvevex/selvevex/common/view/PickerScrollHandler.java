package com.selvevex.selvevex.common.view;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {
    final PickerView pickerView;

    PickerScrollHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void handleMessage(Message message) {
        if (Math.abs(pickerView.velocity) < 2.0F) {
            pickerView.velocity = 0.0F;
            if (pickerView.scrollAnimator != null) {
                pickerView.scrollAnimator.cancel();
                pickerView.scrollAnimator = null;
                pickerView.onScrollStopped();
            }
        } else {
            pickerView.velocity -= pickerView.velocity / Math.abs(pickerView.velocity) * 2.0F;
        }

        pickerView.invalidate();
    }
}
