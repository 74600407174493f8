/*
 * A TextView that scales its compound drawables to a width and/or height taken from XML
 * attributes, keeping each drawable's aspect ratio. Every constructor reads the attributes and
 * resizes at once, acting on the drawables already set up during super construction. Drawables
 * assigned later are not resized by this code.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selvevex.selvevex.R;

public class TextViewDrawableSize extends AppCompatTextView {

    private int drawableWidth;
    private int drawableHeight;

    public TextViewDrawableSize(Context context) {
        super(context);
        loadAttributes(context, null, 0, 0);
    }

    public TextViewDrawableSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    public TextViewDrawableSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Loads the specified set of attributes.
     *
     * @param context The context.
     * @param attrs The attributes to be loaded.
     * @param defStyleAttr The default style attribute.
     * @param defStyleRes The default style resource.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawableSize, defStyleAttr, defStyleRes);

        try {
            // Index 1 is read as the width and index 0 as the height. The default of -1 marks an
            // attribute as unset, so it fails the later > 0 checks.
            drawableWidth = attributes.getDimensionPixelSize(1, -1);
            drawableHeight = attributes.getDimensionPixelSize(0, -1);
        } finally {
            // Recycling in finally returns the TypedArray even if reading a dimension throws.
            attributes.recycle();
        }

        // Resizing happens only when at least one dimension was given.
        if (drawableWidth > 0 || drawableHeight > 0) {
            resizeDrawables();
        }
    }

    /**
     * Resize the Drawables of this TextView.
     */
    private void resizeDrawables() {

        Drawable[] drawables = getCompoundDrawables();

        for (Drawable drawable : drawables) {

            if (drawable == null) {
                continue;
            }

            Rect bounds = drawable.getBounds();

            float ratio = (float) bounds.height() / (float) bounds.width();
            float currentBoundsWidth = bounds.width();
            float currentBoundsHeight = bounds.height();

            float targetWidth = currentBoundsWidth;
            float targetHeight = currentBoundsHeight;

            // Width is applied first and height second. If both are set, height wins and the width
            // is derived from it. For example, a 40x20 drawable becomes 60x30 with height 30, or
            // 80x40 with only width 80.
            if (drawableWidth > 0) {
                targetWidth = drawableWidth;
                targetHeight = drawableWidth * ratio;
            }
            if (drawableHeight > 0) {
                targetHeight = drawableHeight;
                targetWidth = drawableHeight / ratio;
            }

            // The left and top edges stay put, and the new size is rounded to whole pixels.
            bounds.right = bounds.left + Math.round(targetWidth);
            bounds.bottom = bounds.top + Math.round(targetHeight);

            drawable.setBounds(bounds);
        }

        // setCompoundDrawables uses each drawable's bounds as set here, so the new sizes take
        // effect.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
