/*
 * Turns a RecyclerView into a carousel that advances one item at a time on a repeating handler
 * message. initView posts message 0 after 5000 ms, and each delivery scrolls to the next position
 * and posts the next message after interval. scheduleScroll always clears a pending message first,
 * so only one is ever queued. Touches pause the loop on ACTION_DOWN and restart it on ACTION_UP or
 * ACTION_CANCEL, after syncing currentItem to where the user scrolled.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selvevex.selvevex.AppLogger;

public class AutoSrollRecycleView extends RecyclerView {
    /**
     * Position the carousel last scrolled to; it is resynced from the layout manager when a touch
     * ends.
     */
    private int currentItem;
    private long interval = 5000;
    private Handler handler;
    private boolean autoScroll = true;
    public AutoSrollRecycleView(Context context) {
        super(context);
        initView();
    }

    public AutoSrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoSrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    private void initView() {
        handler = new AutoScrollHandler();
        startAutoScroll();
    }
    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        scheduleScroll(5000);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (handler!=null) {
            handler.removeMessages(0);
        }
    }
    /**
     * 执行一次滚动动作
     *
     * @param delayTime 延迟滚动时间间隔
     */
    private void scheduleScroll(long delayTime) {
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delayTime);
        }
    }
    /**
     * 滚动至下个页面
     */
    public void scrollToNext() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // At least two items are needed to move. Example with 3 items: position 2 wraps to 0,
            // and any other position advances by one.
            if (itemCount > 1) {
                AppLogger.logInfo("currentItem  ="+currentItem);
                if (currentItem >= (itemCount - 1)) {
                    currentItem=0;
                }else{
                    currentItem ++;
                }
                smoothScrollToPosition(currentItem);

                return;
            }
        }
        // With no adapter or at most one item, the pending message is removed, but handleMessage
        // reschedules right after this returns, so the check repeats every interval.
        stopAutoScroll();
    }
    private float downX;
    private float downY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getAdapter()!=null && getAdapter().getItemCount()>0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    downX = 0;
                    // The cast requires a LinearLayoutManager; the first visible position becomes
                    // the new base, so the carousel continues from where the user left it.
                    currentItem = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
                    AppLogger.logInfo("dispatchTouchEvent currentItem"+currentItem);
                    startAutoScroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = event.getX();
                    float absX = event.getX() - downX;
                    float absY = event.getY() - downY;
                    // Example: a down at (100, 50) and a move to (130, 60) give 30 horizontal
                    // against 10 vertical, so the parent is told not to intercept this horizontal
                    // drag.
                    if (Math.abs(absX) > Math.abs(absY)) {
                        if (currentX > downX || currentX < downX) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //循环滚动
                    scrollToNext();
                    scheduleScroll(interval);
                    break;
            }
        }
    }
}
