/*
 * Lets a user reset a forgotten password with a phone number, a verification code and a new
 * password. onCreate sets up the action bar, then initViews inflates the layout and finds the
 * views, then initListeners registers this activity as the click listener. That order matters
 * because initListeners uses the fields that initViews fills. Tapping the code text checks the
 * phone and opens a dialog, and the submit button sends the reset. resetPassword asks for a code
 * for the phone last stored by onClick, and both requests report through handler.
 */
package com.selvevex.selvevex.ui.account;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DialogUtils;
import com.selvevex.selvevex.common.support.Validator;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.service.UserApi;

/**
 * 忘记密码界面
 *
 */
public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit;   //手机号
	private EditText idCodeEdit;   //验证码
	TextView idCodeText;
	private ImageButton loginButton;
	EditText pwdEdit;  //密码
	ImageView pwdIcon;

	/**
	 * These hold copies of the inputs taken at the last click. phone is read again later by
	 * resetPassword.
	 */
	private String phone;
	private String idCode;
	private String password;   //密码

	private AlertDialogHelper loadingDialog5;

	/**
	 * Package-private, like the other unqualified fields, so other classes in this package can use
	 * it.
	 */
	boolean pwdVisible = true;
	Handler handler = new ForgetPWDHandler(this);
	Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarHelper.setupActionBarWithTitleRes(this, getSupportActionBar(),
        		R.string.usr_forget);

        initViews();

		loadingDialog5 = new AlertDialogHelper(this);
        initListeners();
        
        
    }

	private void initListeners(){
       idCodeEdit.setOnClickListener(this);
       idCodeText.setOnClickListener(this);
       loginButton.setOnClickListener(this);
       // This must come after setOnClickListener, because setting a click listener marks the view
       // clickable again.
       idCodeText.setClickable(false);
	}

	private void showDialog() {
		dialog = DialogUtils.showGetCodeDialog(this, phone, new ForgetPWDResultListener(this));
	}

    private void initViews() {
    	setContentView(R.layout.activity_forget_password1);

		idCodeEdit = (EditText) findViewById(R.id.et_idcode);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		phoneEdit.addTextChangedListener(new ForgetPWDCodeTextWatcher(this));
		idCodeText = (TextView) findViewById(R.id.tv_idcode);
		loginButton = (ImageButton) findViewById(R.id.ibt_login);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		pwdIcon = (ImageView) findViewById(R.id.iv_pwd);
		pwdIcon.setOnClickListener(new ForgetPWDPasswordToggleListener(this));

}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ibt_login:

				// Appending the empty string converts each Editable to a String.
				phone = phoneEdit.getText() + "";
				idCode = idCodeEdit.getText() + "";
				password = pwdEdit.getText() + "";

				// Checks stop at the first failure: empty phone, empty code, a phone matching
				// neither the regular nor the virtual format, then a password failing the rule.
				// The empty checks come first, so an empty phone gets the input prompt rather than
				// the format error.
				if (phone.isEmpty()) {
					showToast("请输入手机号");
				} else if (idCode.isEmpty()) {
					showToast("");
				} else if (!Validator.isPhoneNumber(phone) && !Validator.isVirtualPhoneNumber(phone)) {
					showToast("请输入正确的手机号");
				} else if (!Validator.isValidPassword(password)) {
					showToast(getString(R.string.password_format_error));
				} else {
					//重设密码
					showLoading();
					UserApi.resetPassword(handler, phone, password, idCode);
				}
				break;
			case R.id.tv_idcode:
				// Only the phone is needed to ask for a code. It is stored in the field so
				// resetPassword sends the same number.
				phone = phoneEdit.getText().toString();
				if (!Validator.isPhoneNumber(phone) && !Validator.isVirtualPhoneNumber(phone)) {
					showToast(getString(R.string.phone_fromat_error));
				} else {
					//获取验证码
					showDialog();
				}

				break;
			default:
				break;
		}
	}

	final void resetPassword(String captcha, String imageKey ) {
		// Logs the stored phone and shows the loading indicator. It then requests a code using the
		// captcha and image key passed in plus that phone, and the reply comes back through
		// handler.
		AppLogger.logInfo(phone);
		showLoading();
		UserApi.sendForgotPasswordCaptcha(handler, phone, captcha, imageKey);
	}
}
