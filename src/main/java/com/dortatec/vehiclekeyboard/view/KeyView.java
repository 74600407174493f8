/*
 * Draws a single keyboard key as a centred TextView whose look follows its KeyInfo. OK keys get a
 * tinted background and their own text colours, DELETE keys draw a delete icon centred over the
 * text drawing, and GENERAL keys show a hint bubble above the key while pressed. onTouchEvent
 * tracks the pressed state only when pressEffect is on, and onDraw reads that state to decide
 * whether to draw the hint.
 */
package com.dortatec.vehiclekeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortatec.vehiclekeyboard.R;
import com.dortatec.vehiclekeyboard.model.KeyInfo;
import com.dortatec.vehiclekeyboard.model.KeyType;
import com.dortatec.vehiclekeyboard.util.DrawableUtils;

/**
 * 按键
 */

class KeyView extends TextView {
    private KeyInfo keyInfo;
    private Drawable deleteIcon;
    /**
     * Bubble drawn above a pressed GENERAL key; setText keeps its hint in step with the key's
     * text.
     */
    private final KeyHintDrawable hintDrawable;
    private boolean pressEffect;
    private boolean pressed = false;

    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        hintDrawable = new KeyHintDrawable(context);
    }

    public KeyView(Context context) {
        this(context, null);
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
        // Clears any pressed state left from this view's previous key, since KeyPool hands the
        // same view to new keys.
        pressed = false;
        if (keyInfo.type == KeyType.OK) {
            // OK keys use the general background, tinted with the OK colour list.
            setBackgroundDrawable(DrawableUtils.withTint(
                    ContextCompat.getDrawable(getContext(), R.drawable.pwk_keyboard_key_general_bg),
                    ContextCompat.getColorStateList(getContext(), R.color.pwk_keyboard_key_ok_tint_color)
            ));
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.pwk_keyboard_key_ok_text));
        } else {
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.pwk_keyboard_key_text));
            setBackgroundResource(R.drawable.pwk_keyboard_key_general_bg);
        }
    }

    public void setPressEffect(boolean pressEffect) {
        this.pressEffect = pressEffect;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The null check is needed because TextView's constructor can call setText before
        // hintDrawable is assigned; a null text becomes the hint "null" through String.valueOf.
        if (hintDrawable != null) {
            hintDrawable.setHint(String.valueOf(text));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final KeyInfo info = keyInfo;
        if (null != info) {
            if (info.type == KeyType.DELETE) {
                drawDeleteIcon(canvas);
            } else if (info.type == KeyType.GENERAL) {
                if (pressed) {
                    canvas.save();
                    // Centres the hint horizontally and shifts it up by its own height so it sits
                    // just above the key's top edge; e.g. key width 100 and a 60x80 hint give an
                    // offset of (20, -80).
                    canvas.translate(
                            (getWidth() - hintDrawable.getIntrinsicWidth()) / 2,
                            -hintDrawable.getIntrinsicHeight()
                    );
                    hintDrawable.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    private void drawDeleteIcon(Canvas canvas) {
        // Loads the icon on first use and sets its bounds to its intrinsic size, so later draws
        // only need to translate.
        if (null == deleteIcon) {
            deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.pwk_key_delete);
            deleteIcon.setBounds(0, 0,
                    deleteIcon.getIntrinsicWidth(),
                    deleteIcon.getIntrinsicHeight());
        }
        canvas.save();
        // Translates by half the spare width and height so the icon is centred in the key.
        canvas.translate(
                (getWidth() - deleteIcon.getIntrinsicWidth()) / 2,
                (getHeight() - deleteIcon.getIntrinsicHeight()) / 2
        );
        deleteIcon.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When pressEffect is off or the view is disabled, pressed is never set, so no hint is
        // drawn and the touch goes straight to TextView.
        if (pressEffect && isEnabled()) {
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                pressed = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Dragging outside the key's bounds clears the pressed state and redraws, so the
                // hint disappears.
                final float x = event.getX(event.getActionIndex());
                final float y = event.getY(event.getActionIndex());
                if (pressed) {
                    if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) {
                        pressed = false;
                        invalidate();
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pressed = false;
                invalidate();
            }
            // Redraws while pressed so the hint appears as soon as ACTION_DOWN arrives.
            if (pressed) {
                invalidate();
            }
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }
}
