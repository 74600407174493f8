/*
 * Builds and shows a non-cancelable confirm dialog over the given activity. One builder is reused
 * for every call, and the last created dialog is kept so callers can ask whether it is showing.
 */
package com.selvevex.selvevex.common.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogHelper {

    Activity activity;
    AlertDialog.Builder builder;

    public AlertDialog dialog;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(this.activity);
    }

    public void showDialog(String title,
                               String message,
                               DialogInterface.OnClickListener positiveListener,
                               DialogInterface.OnClickListener negativeListener) {
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", positiveListener);
        if(negativeListener != null){
            builder.setNegativeButton("取消", negativeListener);
        } else {
            // The builder is reused across calls, so the negative button must be cleared
            // explicitly. Otherwise a button and listener from an earlier call would reappear.
            builder.setNegativeButton(null, null);
        }
        dialog = builder.create();
        // The dialog is always created and stored, but it is only shown while the activity is not
        // finishing.
        if(activity == null || !activity.isFinishing()){
            dialog.show();
        }
    }

    public boolean isDialogShowing() {
        // Before the first showDialog call there is no dialog, so this reports false.
        return dialog != null ? dialog.isShowing() : false;
    }
}
