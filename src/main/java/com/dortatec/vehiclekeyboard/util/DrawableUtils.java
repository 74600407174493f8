package com.dortatec.vehiclekeyboard.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable 工具
 */
public class DrawableUtils {

    /**
     * 返回按颜色列表着色的 Drawable（不改动原 Drawable）
     */
    public static Drawable withTint(Drawable drawable, ColorStateList tint) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }
}
