package com.dortatec.vehiclekeyboard.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一行按键：每键同宽（一行至少按 10 个键分宽度），整行居中
 */
class KeyRow extends ViewGroup {
    private static final int KEYS_PER_ROW = 10;
    private final int gap;

    KeyRow(Context context) {
        super(context);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density);
        setClipChildren(false);
    }

    private int keyWidth(int width) {
        return width / Math.max(KEYS_PER_ROW, getChildCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int keyWidth = keyWidth(width);
        int height = keyWidth * 13 / 10;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, keyWidth - 2 * gap), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - 2 * gap), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int keyWidth = keyWidth(r - l);
        int left = (r - l - keyWidth * count) / 2;
        for (int i = 0; i < count; i++) {
            View key = getChildAt(i);
            key.layout(left + i * keyWidth + gap, gap, left + (i + 1) * keyWidth - gap, b - t - gap);
        }
    }
}
