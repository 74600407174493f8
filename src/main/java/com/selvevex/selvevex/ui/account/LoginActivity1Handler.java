/*
 * Completes LoginActivity1's login once the server reply arrives. When arg1 is 1, msg.obj holds a
 * User as JSON; if it carries a JWT, phone and token are saved to preferences before
 * postLoginMessage starts the next step. Every path hides the loading indicator.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.common.support.AppPreferences;

import org.apache.commons.lang.StringUtils;

class LoginActivity1Handler extends Handler {
    private final LoginActivity1 activity;

    LoginActivity1Handler(LoginActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 1) {
            User user = JSONObject.parseObject(msg.obj.toString(), User.class);
            //判断jwt是不是为空
            if (StringUtils.isEmpty(user.getJwt())) {
                activity.hideLoading();
                activity.showToast("jwt为空");
            } else {
                // Phone and JWT are stored before postLoginMessage runs, so the next step can
                // already read USER and JWT.
                AppPreferences.getInstance().putString("USER", user.getPhone());
                AppPreferences.getInstance().putString("JWT", user.getJwt());
                this.activity.postLoginMessage(user.getPhone());
                activity.hideLoading();
            }
        } else {
            activity.hideLoading();
            activity.showToast("认证失败");
        }
    }
}
