/*
 * Handles the confirm button of the image-code dialog. It rejects blank input with a toast;
 * otherwise it passes the typed text and the current enCode to the callback. The enCode lives in
 * an ImageCode shared with ImageCodeViewHandler, which fills it in after each successful image
 * fetch.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.listener.StringPairCallback;
import com.selvevex.selvevex.datatransfer.domain.ImageCode;

final class ConfirmCodeClickListener implements View.OnClickListener {

    final EditText et_code;
    final Activity activity;
    final StringPairCallback stringPairCallback;
    final ImageCode imageCode;

    ConfirmCodeClickListener(EditText et_code, Activity activity, StringPairCallback stringPairCallback, ImageCode imageCode) {

        this.et_code = et_code;
        this.activity = activity;
        this.stringPairCallback = stringPairCallback;
        this.imageCode = imageCode;
    }

    @Override
    public void onClick(View v) {

        String code = et_code.getText().toString();
        // Whitespace-only input counts as empty and never reaches the callback.
        if (code == null || code.trim().length() == 0) {
            String tip = activity.getResources().getString(R.string.usr_img_cap);
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        } else {

            if (stringPairCallback != null) {
                // The dialog is not dismissed here, so the callback owns closing it.
                stringPairCallback.accept(code, imageCode.getEnCode());
            }
        }
    }
}
