/*
 * Offers login through the AuthUtil library instead of a local form. onCreate installs AuthUtil in
 * the release environment and onDestroy uninstalls it, so authorize is used between those two
 * calls. Both buttons start the same authorize flow with a LoginAuthResultListener.
 * postLoginMessage sends message 1001 with a phone number to loginHandler.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;
import butterknife.OnClick;

import calnevan.loginlibrary.model.Environment2;
import calnevan.loginlibrary.util.AuthUtil;

import cn.jpush.android.api.TagAliasCallback;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;

/**
 * 登录界面
 */
public class LoginActivity1 extends BaseActivity {

	Handler handler = new LoginActivity1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login1);
		ButterKnife.bind(this);

		AuthUtil.getInstance().install(this, "YOUR_APP_ID", Environment2.RELEASE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AuthUtil.getInstance().uninstall();
	}

	@OnClick(R.id.login)
	void login() {
		AuthUtil.getInstance().authorize(this, new LoginAuthResultListener(this));
	}

	@OnClick(R.id.register)
	void register() {
		// Registration reuses the login flow unchanged, so both buttons behave the same.
		login();
	}

	final TagAliasCallback tagAliasCallback = new LoginActivity1TagAliasCallback(this);

	final Handler loginHandler = new LoginActivity1AliasHandler(this);

	void postLoginMessage(String phone) {
		int what = 1001;
		loginHandler.sendMessage(loginHandler.obtainMessage(what, phone));
	}

}
