/*
 * Builds two popup dialogs. The image-code dialog wires refresh, confirm and cancel listeners
 * around one shared ImageCode. A refresh goes through fetchImageCode and requestImageCode, which
 * send a Volley GET. The JSON reply flows through ImageCodeResponseListener into
 * ImageCodeViewHandler, which draws the image and stores its enCode for ConfirmCodeClickListener.
 * The tip dialog only shows text with confirm and cancel buttons.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.request.StringRequest;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.network.RequestManager;
import com.selvevex.selvevex.datatransfer.domain.ImageCode;
import com.selvevex.selvevex.common.listener.ResultCallback;
import com.selvevex.selvevex.common.listener.StringPairCallback;

/**
 *************************************************************************************************************
 * @描述：DialogUtils
 **************************************************************************************************************
 */
public class DialogUtils {

    /**
     * 图片验证码
     *
     * @param activity 上下文
     * @return
     */
    public static Dialog showGetCodeDialog(final Activity activity, final String phone, final StringPairCallback stringPairCallback) {

        // The dialog must be built from the layout before findViewById can return its child views.
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.dialog_get_code);
        // Outside touches cannot close this dialog, so only the cancel and confirm buttons end it.
        dialog.setCanceledOnTouchOutside(false);

        final EditText et_code = (EditText) dialog.findViewById(R.id.et_idcode);
        final ImageView imageview = (ImageView) dialog.findViewById(R.id.codeImage);
        final View codeView = dialog.findViewById(R.id.codeView);
        // This empty holder is shared between the refresh path, which writes enCode, and the
        // confirm path, which reads it.
        final ImageCode imageCode = new ImageCode();
        codeView.setOnClickListener(new RefreshCodeClickListener(activity, phone, imageview, imageCode));
        et_code.setOnFocusChangeListener(new SoftInputFocusListener(dialog));
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmCodeClickListener(et_code, activity, stringPairCallback, imageCode));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialog));
        // Simulating a click starts the first image fetch before the dialog appears, using the
        // same path as a manual refresh.
        codeView.performClick();
        dialog.show();

        return dialog;
    }

    /**
     * 获取图片验证码
     */
    static void fetchImageCode(Activity activity, final String phone, final ImageView imageview, final ImageCode imageCode) {
        // Adapts the view and holder into a ResultCallback, so the network code never touches
        // widgets directly.
        requestImageCode(phone, activity, new ImageCodeViewHandler(imageview, imageCode));
    }

    /**
     * 请求图片验证码
     */
    private static void requestImageCode(final String phone, Context context, final ResultCallback<ImageCode> callback) {
        // The phone number is appended unchanged as the query parameter.
        final String url = UrlConfig.apiUrl + "/verificationCode/get?phone=" + phone;
        // Success and failure go to separate listeners, and both report through the same callback.
        StringRequest request = new StringRequest(Request.Method.GET, url, new ImageCodeResponseListener(callback), new ImageCodeErrorListener(callback));
        // The request only runs once it is queued, and the response arrives later, after this
        // method has returned.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }


    /**
     * 提示对话框
     */
    public static Dialog showCommonDialog(Activity activity, String tipString, final StringPairCallback stringPairCallback) {

        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.dialog_common);
        // Unlike the code dialog, this one closes on an outside touch, and then the callback is
        // never called.
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_dialog_text = (TextView) dialog.findViewById(R.id.dialog_text);

        tv_dialog_text.setText(tipString);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmDialogClickListener(stringPairCallback, dialog));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogClickListener(dialog));

        // When the activity is null or finishing, the dialog is still returned but is never shown.
        if (activity != null && !activity.isFinishing())
            dialog.show();

        return dialog;
    }
}
