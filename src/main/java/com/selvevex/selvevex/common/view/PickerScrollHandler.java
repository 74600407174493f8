/*
 * Handles each tick of a PickerView's settling scroll. Every message moves moveOffset 2px toward
 * zero. Once the offset is within 2px it snaps to zero, the scroll task is cancelled, and the
 * selection is reported. The view is redrawn on every tick.
 */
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
        if (Math.abs(pickerView.moveOffset) < 2.0F) {
            pickerView.moveOffset = 0.0F;
            if (pickerView.scrollTask != null) {
                pickerView.scrollTask.cancel();
                pickerView.scrollTask = null;
                // Selection is reported only when a scroll task was running, so extra messages
                // after cancellation do not report it again.
                pickerView.notifySelected();
            }
        } else {
            // offset/|offset| is the sign, so the offset steps toward zero: 7 becomes 5, 3, 1, and
            // then the next tick snaps it to 0.
            pickerView.moveOffset -= pickerView.moveOffset / Math.abs(pickerView.moveOffset) * 2.0F;
        }

        pickerView.invalidate();
    }
}
