/*
 * Hosts a view inside a LoadMoreListView and keeps the list from stealing its gestures. On every
 * intercept check except ACTION_UP it asks the list not to intercept, and on ACTION_UP it hands
 * interception back. It never intercepts itself, so children still receive every event.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MapContainer extends RelativeLayout {
    private LoadMoreListView scrollView;

    public MapContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the first touch, because onInterceptTouchEvent dereferences scrollView
     * unconditionally.
     */
    public void setScrollView(LoadMoreListView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 当手指松开时，让scrollView重新拿到拦截权限，这样才能再次Down进行拦截
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {

            // 通知scrollView不要拦截子VIEW触摸事件
            // 为了区分down 时间(中文应该是拦截处理),
            // down事件发生以后
            // 会有move 事件发生,
            // 但是如果在move 的时候不标记为不拦截
            // 会被scrollview 拦截down事件
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event that reaches it keeps the gesture here instead of passing it up.
        return true;
    }
}
