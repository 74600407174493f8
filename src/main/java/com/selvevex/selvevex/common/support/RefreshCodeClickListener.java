/*
 * Click handler on the code image area. Each click fetches a fresh image code for the stored phone
 * number and writes the result into the shared ImageCode holder.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.selvevex.selvevex.datatransfer.domain.ImageCode;

final class RefreshCodeClickListener implements View.OnClickListener {

    final Activity activity;
    final String phone;
    final ImageView imageView;
    final ImageCode imageCode;

    RefreshCodeClickListener(Activity activity, String phone, ImageView imageView, ImageCode imageCode) {

        this.activity = activity;
        this.phone = phone;
        this.imageView = imageView;
        this.imageCode = imageCode;
    }

    @Override
    public void onClick(View v) {

            // The fetch runs asynchronously, and the image updates when the response arrives.
            DialogUtils.fetchImageCode(activity, phone, imageView, imageCode);
    }
}
