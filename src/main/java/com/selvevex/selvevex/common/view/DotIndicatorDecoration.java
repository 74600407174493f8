/*
 * Draws a page indicator below a RecyclerView's items: one grey line segment per adapter item,
 * plus a coloured segment that slides from the first visible item toward the next during
 * scrolling. getItemOffsets reserves a bottom strip under each item. onDrawOver centres the row
 * horizontally, draws the grey segments, then turns the first visible item's scroll offset into
 * eased progress and draws the highlight split across the current and next slots. The layout
 * manager must be a LinearLayoutManager, because it is cast to one. The single Paint is shared, so
 * each draw method sets its own colour first.
 */
package com.selvevex.selvevex.common.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.selvevex.selvevex.R;

/**
 * 这是RecyclerView的分页指示器
 */
public class DotIndicatorDecoration extends RecyclerView.ItemDecoration {

    /*
     * 背景线条和指示线条的起终点坐标一致，宽高也一致
     * 即都位于一条线上，起点是Left，长度是dotWidth
     */

    private final static float density = Resources.getSystem().getDisplayMetrics().density;

    // 底部留白
    private final int bottomSpacing;
    // 环画笔
    private final Paint paint;
    // 指示环宽度，和背景环一样，就是线的宽
    private final float dotStrokeWidth;
    // 单个线条长度
    private final float dotWidth;
    // 每个间隔，等距布局，和总长度一起决定横向起点坐标
    private final float dotSpacing;
    private int selectedColor = R.color.theme_color;
    private int unselectedColor = 0x66FFFFFF;
    private final Interpolator interpolator;

    public DotIndicatorDecoration() {
        // Sizes are in dp scaled by the system density. At density 2 they become a 16px bottom
        // strip, 8px stroke, 32px segments and 16px gaps.
        bottomSpacing = (int) (8 * density);
        dotStrokeWidth = (4 * density);
        dotWidth = (16 * density);
        dotSpacing = (8 * density);
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dotStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // 有几页？
        int itemCount = parent.getAdapter().getItemCount();

        // 中心位置
        float totalLength = dotWidth * itemCount;
        // Math.max keeps the gap total at zero when there are no items. For example, 3 items at
        // density 2 give 3*32 + 2*16 = 128px, so on a 1080px-wide list the row starts at x = 476.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;
        // The line sits half the reserved strip above the bottom edge, e.g. 8px up when
        // bottomSpacing is 16, so it falls inside the space added by getItemOffsets.
        float indicatorPosY = parent.getHeight() - (bottomSpacing / 2F);

        drawDots(c, indicatorStartX, indicatorPosY, itemCount);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // Find the first visible item
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // With nothing visible, the grey segments are already drawn and only the highlight is
        // skipped.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return;

        int selectedItemPosition = firstVisibleItemPosition;

        View currentItemView = layoutManager.findViewByPosition(selectedItemPosition);
        int currentItemViewLeft = currentItemView.getLeft();
        int currentItemViewWidth = currentItemView.getWidth();

        // Progress is how far the first visible item has slid off to the left, as a fraction of
        // its width. An item shifted 270px left out of 1080 gives 0.25, which the
        // accelerate-decelerate curve eases to about 0.146.
        float slidingPosition = (currentItemViewLeft * -1) / (float) currentItemViewWidth;
        slidingPosition = interpolator.getInterpolation(slidingPosition);
        drawSelectedDot(c, indicatorStartX, indicatorPosY, selectedItemPosition, slidingPosition, itemCount);
    }

    /**
     * 画通用条
     * 这是一组直线条
     */
    private void drawDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        // 画笔色
        paint.setColor(Color.parseColor("#999999"));

        // 间隙
        float dotWidthWithSpacing = dotWidth + dotSpacing;
        float startX = indicatorStartX;

        // Each segment is dotWidth long, and the next one starts dotWidth + dotSpacing further
        // right.
        for (int i = 0; i < itemCount; i++) {
            c.drawLine(startX, indicatorPosY, startX + dotWidth, indicatorPosY, paint);
            startX += dotWidthWithSpacing;
        }
    }

    /**
     * 画进度条
     * 这是一组直线条
     */
    private void drawSelectedDot(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
        // 画笔色
        paint.setColor(Color.parseColor("#23becf"));

        // 间隙
        float dotWidthWithSpacing = dotWidth + dotSpacing;
        float startX = indicatorStartX;

        // Progress exactly 0 means the item is aligned, so the whole segment of that slot is
        // highlighted.
        if (progress == 0F) {
            // 静止态
            float currentPos = startX + (highlightPosition * dotWidthWithSpacing);
            c.drawLine(currentPos, indicatorPosY, currentPos + dotWidth, indicatorPosY, paint);
        } else {
            // 正在滑动
            float currentPos = startX + (highlightPosition * dotWidthWithSpacing);

            // The current segment loses progress*dotWidth from its left end, and the next slot
            // gains the same length. The highlighted length therefore always adds up to dotWidth;
            // at 0.5 with 32px segments, each slot shows 16px.
            float currentLinePos = progress * dotWidth;
            c.drawLine(currentPos + currentLinePos, indicatorPosY, currentPos + dotWidth, indicatorPosY, paint);

            // The last item has no following slot, so only its shrinking part is drawn.
            if (highlightPosition < itemCount - 1) {
                float nextPos = currentPos + dotWidthWithSpacing;
                c.drawLine(nextPos, indicatorPosY, nextPos + currentLinePos, indicatorPosY, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom inset so the indicator line does not overlap item content.
        outRect.bottom = bottomSpacing;
    }
}
