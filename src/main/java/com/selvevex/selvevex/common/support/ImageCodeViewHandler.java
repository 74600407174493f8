/*
 * Receives the fetched ImageCode. It decodes the base64 image into the dialog's ImageView and
 * copies the enCode into the ImageCode instance shared with the confirm button. onError delegates
 * to onCodeError.
 */
package com.selvevex.selvevex.common.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.selvevex.selvevex.common.listener.ResultCallback;
import com.selvevex.selvevex.datatransfer.domain.ImageCode;

final class ImageCodeViewHandler implements ResultCallback<ImageCode> {

    final ImageView imageView;
    final ImageCode imageCode;

    ImageCodeViewHandler(ImageView imageView, ImageCode imageCode) {

        this.imageView = imageView;
        this.imageCode = imageCode;
    }

    @Override
    public void onError(ImageCode error) {

        onCodeError(error);
    }

    @Override
    public void onSuccess(ImageCode result) {

        showImageCode(result);
    }

    /**
     * 显示验证码
     *
     * @param imageCode
     */
    public void showImageCode(ImageCode imageCode) {

        // The image field is plain base64, with no data-URI prefix stripped first.
        byte[] bytes = Base64.decode(imageCode.getImage(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(bitmap);
        // The parsed result is a separate object from the shared holder, so enCode must be copied
        // for ConfirmCodeClickListener to read it.
        this.imageCode.setEnCode(imageCode.getEnCode());
    }

    public void onCodeError(ImageCode result) {

    }
}
