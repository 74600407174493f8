/*
 * A vertical wheel of text items. It draws the adapter's items around a centre line, follows the
 * finger, flings, and settles on the nearest item (a tap above or below the centre scrolls to the
 * tapped item); once settled it tells its listener the index, if that index changed. A cyclic
 * wheel wraps around from the last item to the first. setCurrentItem moves the wheel at once and
 * tells no listener.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_COLOR_CENTER = 0xff2a2a2a;
    private static final int TEXT_COLOR_OUT = 0xffa8a8a8;
    private static final int DIVIDER_COLOR = 0xffd5d5d5;

    final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Runnable scrollTask;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private float textSize;
    private int currentItem;
    //滚动位置（像素），offset == i * itemHeight 时第 i 项居中
    float offset;
    //滚动结束后需要停在某一项上
    boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        scrollTask = new WheelScrollTask(this);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        settling = false;
        int count = getItemsCount();
        currentItem = count == 0 ? index : Math.max(0, Math.min(index, count - 1));
        offset = currentItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextSize(int size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        offset = currentItem * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    int itemHeight() {
        return (int) (textSize * 1.8f);
    }

    void scrollByOffset(float dy) {
        offset += dy;
        if (!cyclic) {
            offset = Math.max(0, Math.min(offset, (getItemsCount() - 1) * itemHeight()));
        }
        invalidate();
    }

    void fling(float velocityY) {
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (getItemsCount() - 1) * itemHeight());
        scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
        settling = true;
        postOnAnimation(scrollTask);
    }

    /**
     * 平滑滚动到第 position 项（循环时可超出列表范围）
     */
    void scrollToItem(int position) {
        if (!cyclic) {
            position = Math.max(0, Math.min(position, getItemsCount() - 1));
        }
        scroller.startScroll(0, (int) offset, 0, position * itemHeight() - (int) offset, 200);
        settling = true;
        postOnAnimation(scrollTask);
    }

    /**
     * 动画的一帧，由 WheelScrollTask 调用
     */
    void step() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            postOnAnimation(scrollTask);
        } else if (settling) {
            int position = Math.round(offset / itemHeight());
            if (offset != position * itemHeight()) {
                scrollToItem(position);
                return;
            }
            settling = false;
            int count = getItemsCount();
            if (count == 0) {
                return;
            }
            int index = ((position % count) + count) % count;
            offset = index * itemHeight();
            if (index != currentItem) {
                currentItem = index;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !settling) {
            scrollToItem(Math.round(offset / itemHeight()));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int count = getItemsCount();
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int position = first; count > 0 && position <= first + VISIBLE_ITEMS + 2; position++) {
            int index = cyclic ? ((position % count) + count) % count : position;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + position * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            paint.setColor(distance < 0.5f ? TEXT_COLOR_CENTER : TEXT_COLOR_OUT);
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (VISIBLE_ITEMS / 2 + 1))));
            String text = adapter.getItem(index);
            paint.setTextScaleX(1f);
            float width = paint.measureText(text);
            if (width > getWidth()) {
                paint.setTextScaleX(getWidth() / width);
            }
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(DIVIDER_COLOR);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
