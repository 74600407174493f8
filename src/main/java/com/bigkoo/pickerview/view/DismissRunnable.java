/*
 * Finishes a dismiss on the UI thread. It removes pickerContainer from the activity content,
 * clears isDismissing so the picker can be dismissed again, and then calls the dismiss listener if
 * one is set.
 */
package com.bigkoo.pickerview.view;

class DismissRunnable implements Runnable {
    final PickerAnimationListener listener;

    DismissRunnable(PickerAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.pickerView.activityContent.removeView(listener.pickerView.pickerContainer);
        listener.pickerView.isDismissing = false;
        if (listener.pickerView.onDismissListener != null) {
            listener.pickerView.onDismissListener.onDismiss(listener.pickerView);
        }
    }
}
