/*
 * Draws one circle per step, joined by lines, and colours the steps up to the pager's current page
 * as done. setViewPager sets the step count and subscribes to page changes, and onPageSelected
 * redraws. Every onDraw also rebuilds stepClickAreas, one rectangle per step in step order, for
 * the tap listener. Taps go through a GestureDetector, and addStepListener adapts each
 * StepListener into an OnStepClickListener.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤指示器：一排由线段相连的圆点，跟随 ViewPager 的当前页显示进行到第几步；
 * 点击圆点时通知已添加的监听器（StepListener 经 addStepListener 加入）。
 */
public class StepperIndicator extends View implements ViewPager.OnPageChangeListener {

    public interface StepListener {
        void onStepSelected(int step);
    }

    public interface OnStepClickListener {
        void onStepClicked(int step);
    }

    private static final int DONE_COLOR = Color.parseColor("#3F9CF4");
    private static final int TODO_COLOR = Color.parseColor("#CCCCCC");

    List<RectF> stepClickAreas = new ArrayList<>();
    List<OnStepClickListener> stepClickListeners = new ArrayList<>();
    private int stepCount;
    private int currentStep;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new StepperTapListener(this));
    }

    /**
     * @param keepLastPage true 时最后一页不作为一个步骤
     */
    public void setViewPager(ViewPager pager, boolean keepLastPage) {
        // E.g. an adapter with 4 pages gives 4 steps, or 3 with keepLastPage; no adapter gives 0,
        // and then nothing is drawn.
        stepCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount() - (keepLastPage ? 1 : 0);
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    /**
     * 点击某一步时以该步的序号回调 listener
     */
    public void addStepListener(final StepListener listener) {
        stepClickListeners.add(new OnStepClickListener() {
            @Override
            public void onStepClicked(int step) {
                listener.onStepSelected(step);
            }
        });
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public boolean isStepClickEnabled() {
        return !stepClickListeners.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always returns true so the view keeps receiving the rest of each gesture, which
        // GestureDetector needs to recognise a tap.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        stepClickAreas.clear();
        if (stepCount <= 0) {
            return;
        }
        // E.g. height 40, width 400 and 3 steps give radius 10, gap (400 - 20) / 2 = 190 and
        // centres at 10, 200 and 390, so the end circles touch the edges. A single step is
        // centred.
        float radius = getHeight() / 4f;
        float cy = getHeight() / 2f;
        float gap = stepCount > 1 ? (getWidth() - 2 * radius) / (stepCount - 1) : 0;
        paint.setStrokeWidth(radius / 3f);
        for (int i = 0; i < stepCount; i++) {
            float cx = stepCount > 1 ? radius + gap * i : getWidth() / 2f;
            // Step i and the line leading into it use the done colour when i <= currentStep. On a
            // kept last page, currentStep equals stepCount, so every step shows as done.
            paint.setColor(i <= currentStep ? DONE_COLOR : TODO_COLOR);
            if (i > 0) {
                canvas.drawLine(cx - gap + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            // Each tap area is four radii wide and full height, and its list index equals its step
            // number.
            stepClickAreas.add(new RectF(cx - 2 * radius, 0, cx + 2 * radius, getHeight()));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentStep = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
