/*
 * Signs a user in with a phone number and a verification code. Tapping the code button checks the
 * number and opens a dialog whose SendCodeCallback calls enrollWithCode, which asks UserApi to
 * send the captcha. Tapping login, once the protection checkbox is ticked, hands the number to
 * enrollHandler and calls loginWithCaptcha. Results of both requests arrive on handler, a
 * RapidEnrollmentHandler that reads phone, idCodeButton and loadingDialog7 from this activity.
 */
package com.selvevex.selvevex.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DialogUtils;
import com.selvevex.selvevex.common.support.Validator;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.web.WebViewActivity;

public class RapidEnrollmentActivity extends BaseActivity implements View.OnClickListener {
  private ImageView backIcon;
  private TextView serviceText;
  private EditText idCodeEdit;
  private EditText phoneEdit;
  /**
   * Package-private so that PhoneTextWatcher and RapidEnrollmentHandler can enable it or start its
   * countdown on it.
   */
  TextView idCodeButton;
  private ImageButton loginButton;
  private CheckBox protectCheckBox;

  private String idCode;
  /**
   * Read from the phone field on each code or login tap. After a successful login the handler
   * stores it under telphone.
   */
  String phone;

  Handler handler = new RapidEnrollmentHandler(this);
  final TagAliasCallback aliasCallback = new RapidEnrollmentTagCallback(this);
  final Handler enrollHandler = new EnrollAliasHandler(this);

  /**
   * Assigned by requestCode. RapidEnrollmentHandler dismisses it on message 2, which follows a
   * sendLoginCaptcha request started from this dialog's callback.
   */
  Dialog loadingDialog7;

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_idcode:
        phone = phoneEdit.getText().toString();
        if (Validator.isPhoneNumber(phone) || Validator.isVirtualPhoneNumber(phone)) {
          requestCode();
        } else {
          showToast(getString(R.string.phone_fromat_error));
        }
        break;
      case R.id.ibt_login:
        idCode = idCodeEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        // Both steps run when the box is ticked. validateAndSubmit only queues a message, so login
        // still proceeds when it rejects the number.
        if (protectCheckBox.isChecked()) {
          validateAndSubmit();
          login();
        } else {
          showToast(getString(R.string.get_acc_text));
        }
        break;
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_service:
        Intent intent5 = WebViewActivity.createIntent(this, UrlConfig.staticUrl + "/" + "serviceAgreement");
        startActivity(intent5);
        break;
      default:
    }
  }

  /**
   * Called from SendCodeCallback with the two strings the code dialog supplies. phone must already
   * hold the number read in the tv_idcode branch.
   */
  final void enrollWithCode(String code, String image) {
    AppLogger.logInfo(phone);
    showLoading();
    UserApi.sendLoginCaptcha(handler, phone, code, image);
  }

  private void requestCode() {
    loadingDialog7 = DialogUtils.showGetCodeDialog(this, phone, new SendCodeCallback(this));
  }

  private void login() {
    AppLogger.logInfo(phone);
    showLoading();
    UserApi.loginWithCaptcha(handler, phone, idCode);
  }

  private void bindListeners() {
    idCodeEdit.setOnClickListener(this);
    idCodeButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    backIcon.setOnClickListener(this);
    serviceText.setOnClickListener(this);
    // Must come after setOnClickListener, which makes a view clickable again. PhoneTextWatcher
    // re-enables the button once the number is valid.
    idCodeButton.setClickable(false);
    findViewById(R.id.tv_private).setOnClickListener(new PrivacyClickListener(this));
  }

  private void initViews() {
    setContentView(R.layout.activity_rapid_enrollment);
    idCodeEdit = (EditText) findViewById(R.id.et_idcode);
    phoneEdit = (EditText) findViewById(R.id.et_phone);
    phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    idCodeButton = (TextView) findViewById(R.id.tv_idcode);
    loginButton = (ImageButton) findViewById(R.id.ibt_login);
    backIcon = (ImageView) findViewById(R.id.iv_back);
    serviceText = (TextView) findViewById(R.id.tv_service);
    protectCheckBox = (CheckBox) findViewById(R.id.cb_protect);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
    initViews();
    bindListeners();
  }

  // Hands a valid phone number to the alias handler (message 1001).
  private void validateAndSubmit() {
    String userPhone = phone;
    if (TextUtils.isEmpty(userPhone)) {
      Toast.makeText(RapidEnrollmentActivity.this, "", Toast.LENGTH_SHORT).show();
    } else {
      // Only isPhoneNumber is accepted here, so a virtual number that passed the code-button check
      // gets the second toast instead.
      if (Validator.isPhoneNumber(userPhone)) {
        Message message = enrollHandler.obtainMessage(1001, userPhone);
        enrollHandler.sendMessage(message);
      } else {
        Toast.makeText(RapidEnrollmentActivity.this, "", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
