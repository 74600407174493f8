package com.jalrovan.tdnavigationmodule.util;

import android.content.Context;

import com.jalrovan.JalroVanConfig;

public class ToastUtil {

    public static void showToast(Context context, String message) {

        if (context == null) {
            context = JalroVanConfig.getContext();
        }

        es.dmoral.toasty.Toasty.normal(context, message).show();
    }


    public static void showToast(Context context, int strId) {
        es.dmoral.toasty.Toasty.normal(context, context.getString(strId)).show();
    }
}
