/*
 * Signs a user in with a user name and password. onCreate finds the views, pre-fills the user name
 * saved under USER and gives each input and link its own listener object. handleLoginResult takes
 * a result code and response text: on 1 it stores the response and the user name and opens
 * HomeActivity; otherwise it shows the text. sendLoginMessage posts message 1001 carrying the
 * username field to loginHandler. tagAliasCallback is the JPush callback object for tag and alias
 * results.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import calnevan.loginlibrary.util.AuthUtil;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.AppPreferences;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	private TextView regText;
	private TextView forgetText;
	private TextView rapText;


	public EditText userNameEdit;   //用户名
	public EditText pwdEdit;  //密码
	ImageView pwdIcon;
	ImageView userIcon;
	private ImageButton idButton;
	/**
	 * Nothing in this class sets password or username. handleLoginResult and sendLoginMessage use
	 * whatever was stored here before they run.
	 */
	public String password;
	public String username;

	public Handler handler = new LoginHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		idButton = (ImageButton) findViewById(R.id.img_bnt_id);
		userNameEdit = (EditText) findViewById(R.id.usr_name);
		pwdEdit = (EditText) findViewById(R.id.usr_pwd);
		userIcon = (ImageView) findViewById(R.id.iv_user);
		pwdIcon = (ImageView) findViewById(R.id.iv_password);
		regText = (TextView) findViewById(R.id.tv_reg);
		forgetText = (TextView) findViewById(R.id.tv_forget);
		rapText = (TextView) findViewById(R.id.tv_rap);

		// This local variable shadows the username field, so the prefill leaves the field
		// unchanged.
		String username = AppPreferences.getInstance().getString("USER", "");
		if (StringUtils.isNotEmpty(username)) {
			userNameEdit.setText(username);
		}

		userNameEdit.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
		pwdEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		regText.setOnClickListener(new LoginToRegisterListener(this));
		rapText.setOnClickListener(new LoginToRapidEnrollmentListener(this));
		forgetText.setOnClickListener(new LoginToForgetPWDListener(this));
		idButton.setOnClickListener(new LoginSubmitClickListener(this));

		findViewById(R.id.tv_test).setOnClickListener(new LoginToOutNavigationListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the AuthUtil singleton when the screen is destroyed.
		AuthUtil.getInstance().uninstall();
	}

	final void handleLoginResult(int resultCode, String response) {
		try{
			if (resultCode == 1) {
				AppLogger.logInfo("");

				// Parsing comes before any write, so a malformed response throws before
				// preferences change, and the catch below only logs it.
				JSONObject object = JSONObject.parseObject(response);
				AppPreferences.getInstance().putString("USER_INFO", response);
				AppPreferences.getInstance().putString("USER", username);
				AppPreferences.getInstance().putString("", object.getString(""));

				// finish removes the login screen, so pressing back from HomeActivity does not
				// return here.
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				finish();
			} else {
				// For any other result code, the response text is shown as the message.
				showToast(response);
			}

		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	final TagAliasCallback tagAliasCallback = new LoginTagAliasCallback(this);

	final Handler loginHandler = new LoginAliasHandler(this);

	final void sendLoginMessage() {
		// 1001 is the message code loginHandler receives. username must be set beforehand, because
		// its current value is the payload.
		int what = 1001;
		loginHandler.sendMessage(loginHandler.obtainMessage(what, username));
	}
}
