/*
 * A ListView that measures itself with its own capped height bound in place of the height limit
 * its parent passes in.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ScrollListviewPager extends ListView {

    public ScrollListviewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListviewPager(Context context) {
        super(context);
    }

    // Limits the list's height to at most 400px
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST lets a shorter list wrap its rows, so only content taller than the cap gets
        // clipped and scrolls inside the list.
        int heightSize = MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST);
        // Width is passed through unchanged; only the height constraint is replaced.
        super.onMeasure(widthMeasureSpec, heightSize);
    }
}
