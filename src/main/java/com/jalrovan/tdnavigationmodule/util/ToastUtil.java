/*
 * Shows a Toasty normal toast from either a text message or a string resource.
 */
package com.jalrovan.tdnavigationmodule.util;

import android.content.Context;

import com.jalrovan.JalroVanConfig;

import es.dmoral.toasty.Toasty;

public class ToastUtil {

    public static void showToast(Context context, String message) {

        // Falls back to the context from JalroVanConfig; the resource overload below has no such
        // fallback and needs a non-null context.
        if (context == null) {
            context = JalroVanConfig.getContext();
        }

        Toasty.normal(context, message).show();
    }


    public static void showToast(Context context, int strId) {
        Toasty.normal(context, context.getString(strId)).show();
    }
}
