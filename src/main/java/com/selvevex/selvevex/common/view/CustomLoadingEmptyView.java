/*
 * A LinearLayout whose setVisibility always passes the value on to the standard implementation;
 * the extra code only walks the children when hiding.
 */
package com.selvevex.selvevex.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义LoadingEmpty。
 *
 */
@SuppressLint("NewApi")
public class CustomLoadingEmptyView extends LinearLayout {

    public CustomLoadingEmptyView(Context context) {
        super(context);
    }

    public CustomLoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLoadingEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setVisibility(int visibility) {
        // When hiding with two or more children, child 1 and its first child are cast to
        // LinearLayout, so any other view type there throws ClassCastException.
        if (visibility == GONE || visibility == INVISIBLE) {
            if (getChildCount() > 1) {
                LinearLayout empty = (LinearLayout) getChildAt(1);
                if (empty != null) {
                    LinearLayout lottieAv = (LinearLayout) empty.getChildAt(0);
                    if (lottieAv != null) {
                    }
                }
            }
        }
        super.setVisibility(visibility);
    }
}
