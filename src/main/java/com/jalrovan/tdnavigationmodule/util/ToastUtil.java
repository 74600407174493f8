package com.jalrovan.tdnavigationmodule.util;

import android.content.Context;

import com.jalrovan.ContextHolder;

public class ToastUtil {

    public static void showToast(Context context, String message) {

        if (context == null) {
            context = ContextHolder.getContext();
        }

        es.dmoral.toasty.a.a(context, message).show();
    }


    public static void showToast(Context context, int strId) {
        es.dmoral.toasty.a.a(context, context.getString(strId)).show();
    }
}
