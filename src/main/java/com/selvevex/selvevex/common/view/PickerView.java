/*
 * A vertical wheel picker that keeps the chosen item at a fixed list index and moves the list
 * itself. Dragging adds to moveOffset, and each time the offset passes half the item spacing the
 * list rotates one step and a full spacing is taken off the offset. Drawing puts the selected item
 * at the centre shifted by moveOffset, with the others stacked above and below, shrinking and
 * fading with distance. On release, a timer task posts a message to handler every 10 ms until the
 * next touch cancels it.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    /**
     * Spacing factor: neighbours sit SPEED * minTextSize apart, e.g. 2.8 * 50 = 140 px when
     * minTextSize is 50.
     */
    private static final float SPEED = 2.8f;
    private List<String> items;
    private int viewWidth;
    private int viewHeight;
    private float maxTextSize = 80;//px
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private OnSelectListener listener;
    private Timer timer;
    ScrollTask scrollTask;

    private Paint textPaint;

    /**
     * The alpha byte of this value is 0, but drawing always calls setAlpha before drawText, so
     * only the RGB part counts.
     */
    private int textColor = 0x333333;
    private int selectedIndex;

    private float lastTouchY;
    float moveOffset = 0;

    private boolean measured = false;

    Handler handler = new PickerScrollHandler(this);

    public PickerView(Context context) {
        super(context);
        initView();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    final void notifySelected() {
        if (listener != null)
            listener.onSelect(items.get(selectedIndex));
    }

    public void setData(List<String> itemList) {
        this.items = itemList;
        // Example: 5 items start with index 2 selected. Drawing needs at least one item, because
        // items.get(selectedIndex) is read unconditionally.
        selectedIndex = itemList.size() / 2;
        invalidate();
    }

    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rotates the list until the chosen item sits at size / 2, leaving selectedIndex there.
        // Example: [a,b,c,d,e] with index 4 gives d = -2; two rotateUp calls yield [c,d,e,a,b], so
        // e is at index 2.
        int d = items.size() / 2 - this.selectedIndex;
        if (d < 0) {
            for (int i = 0; i < -d; i++) {
                rotateUp();
                this.selectedIndex--;
            }
        } else if (d > 0) {
            for (int i = 0; i < d; i++) {
                rotateDown();
                this.selectedIndex++;
            }
        }
        invalidate();
    }

    public String getsSelect() {
        return items.get(selectedIndex);
    }

    public void setSelected(String text) {
        // Selects the first item equal to text; if nothing matches, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(text)) {
                setSelected(i);
                return;
            }
        }
    }

    private void rotateUp() {
        String temp = items.get(0);
        items.remove(0);
        items.add(temp);
    }

    private void rotateDown() {
        String temp = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, temp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        //根据视图的高度来计算文字的大小
        maxTextSize = (viewHeight / 4.0f);
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
        super.onDetachedFromWindow();
    }

    private void initView() {
        timer = new Timer();
        items = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            return;
        }
        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {

        //先绘制选中的text再往上往下绘制其余的text
        float scale = computeScale(viewHeight / 4.0f, moveOffset);
        //设置text的大小
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        //设置text的透明度
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        //text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of the top and bottom font metrics centres the glyph box on y,
        // rather than placing the baseline there.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);

        //绘制上方text
        int i = 1;
        while ((selectedIndex - i) >= 0) {
            drawItem(canvas, i, -1);
            i++;
        }

        //绘制下方text
        i = 1;
        while ((selectedIndex + i) < items.size()) {
            drawItem(canvas, i, 1);
            i++;
        }
    }

    /**
     * @param rawOffset 绘制的项与中间项相差几项
     * @param type      1表示向下绘制，-1表示向上绘制
     */
    private void drawItem(Canvas canvas, int rawOffset, int type) {
        //text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float d = SPEED * minTextSize * rawOffset + type * moveOffset;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        // d is the item's distance from the centre: rawOffset spacings, shifted by moveOffset in
        // the drawing direction. type then places the item above (-1) or below (1).
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex + type * rawOffset), (float) (viewWidth / 2.0), baseline, textPaint);
    }

    /**
     * 计算text要缩小的比例  [0.0---1.0]
     */
    private float computeScale(float r, float d) {
        // Example with r = 100: d = 0 gives 1 (largest, opaque text), d = 50 gives 0.75, and any
        // |d| >= 100 clamps to 0, giving minTextSize and minAlpha.
        float scale = (float) (1.0 - Math.pow(d / r, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {//cancel tha previous one if exists
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        float newY = event.getY();
        moveOffset += (newY - lastTouchY);
        // Only one step happens per move event. Example with spacing 140: an offset of 80 passes
        // the 70 threshold, the last item rotates to the front, and the offset becomes -60, so the
        // view stays visually in place.
        if (moveOffset > (SPEED * minTextSize) / 2) {
            //如果拖动的距离超过此距离 -->切换到上一项
            rotateDown();
            moveOffset -= SPEED * minTextSize;
        } else if (moveOffset < (-SPEED * minTextSize) / 2) {
            rotateUp();
            moveOffset += SPEED * minTextSize;
        }
        lastTouchY = newY;
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A release without movement needs no settling, so no timer task starts.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // Runs at once and then every 10 ms on the Timer's own thread, until the next touch down
        // or release cancels it.
        timer.schedule(scrollTask, 0, 10);
    }

    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // This runs on the Timer thread, so each tick is handed to handler as an empty message
            // instead of touching the view here.
            handler.sendMessage(handler.obtainMessage());
        }

    }
}
