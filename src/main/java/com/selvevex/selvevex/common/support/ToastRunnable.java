/*
 * Runnable that posts a short toast to the main looper, so run may be called from any thread.
 */
package com.selvevex.selvevex.common.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {

        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Toasts must be shown from a looper thread, hence the hop to the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
