/*
 * Copies the typed nickname into the activity and refuses it with a toast when it is longer than
 * 18 characters. Otherwise it shows loading and sends the name through UserApi, which replies to
 * the activity's handler.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.service.UserApi;

class SaveNickNameClickListener implements View.OnClickListener {

    final NickNameActivity activity;

    SaveNickNameClickListener(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nickName = activity.nickNameEdit.getText().toString();

        AppLogger.logInfo("nickname------------------------" + activity.nickName);

        // Length counts UTF-16 chars, so 18 passes and 19 is refused; empty text passes too.
        if (activity.nickName.length() > 18) {
            activity.showToast(activity.getString(R.string.nickname_limit));
            return;
        }

        activity.showLoading();
        UserApi.modifyNickname(activity.handler, activity.nickName);
    }
}
