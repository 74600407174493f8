/*
 * Drives press-to-talk on the voice button. A press resets the shared flags, hides the hints,
 * starts the ripple and listening, and posts PressDelayTask one second later. Dragging past
 * isOutside marks the session cancelled and ignored and stops listening. Lifting or cancelling
 * stops listening, and shows a too-short tip if less than a second passed without a drag-out.
 */
package com.selvevex.selvevex.ui.voice;

import android.view.MotionEvent;
import android.view.View;

import com.selvevex.selvevex.common.support.TimerUtil;

class VoiceTouchListener implements View.OnTouchListener {
    VoiceTouchListener(VoiceActivity activity) {
        this.activity = activity;
    }

    final VoiceActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.voiceHelper.pause();
                // Flags are reset before startListening so that callbacks from this session see
                // fresh values.
                activity.cancelled = false;
                activity.delayPassed = false;
                activity.ignoreResult = false;
                activity.textSwitch.setVisibility(View.GONE);

                activity.pressTip.setText("松开结束");
                activity.voiceTip.setText("我正在听,请说话...");
                activity.chatLayout.setVisibility(View.GONE);

                activity.content.startRippleAnimation();
                v.setPressed(true);
                if (null != activity.recognizer) {
                    activity.recognizer.startListening(activity.recognizerListener);
                }
                TimerUtil.cancelTimer(activity.hintTimer);
                // After 1000 ms delayPassed becomes true, and a release before then counts as too
                // short.
                activity.handler.postDelayed(new PressDelayTask(this), 1000);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.pressTip.setText("长按说话");
                v.setPressed(false);
                activity.content.stopRippleAnimation();
                // Removing all callbacks drops a pending PressDelayTask, so delayPassed stays
                // false for a short press. A release at 600 ms keeps it false and shows the tip,
                // while a release at 1500 ms does not.
                activity.handler.removeCallbacksAndMessages(null);
                if (!activity.delayPassed && !activity.cancelled) {
                    activity.voiceTip.setText("录音时间太短");
                }
                if (null != activity.recognizer) {
                    activity.recognizer.stopListening();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so dragging back inside clears cancelled.
                // ignoreResult, set below, stays true until the next press.
                activity.cancelled = activity.isOutside(x, y);
                if (activity.cancelled) {
                    activity.voiceTip.setText("松开结束");
                    activity.recognizer.stopListening();
                    activity.ignoreResult = true;
                    return Boolean.FALSE;
                }
                break;

            default:
                // Other actions are not consumed.
                return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
