/*
 * Registers an account with a phone number, a verification code and a password. The code button
 * checks the number, queues it to enrollHandler and opens a code dialog wired to
 * RegisterResultListener. registerWithCode sends the register captcha through UserApi. The next
 * button, once the protection checkbox is ticked, validates the inputs and posts them with
 * UserApi.register. Responses to these requests go to handler, a RegisterHandler.
 */
package com.selvevex.selvevex.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DialogUtils;
import com.selvevex.selvevex.common.support.Validator;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
  private EditText pwdEdit;
  private EditText phoneEdit;
  private EditText idCodeEdit;
  private ImageView pwdToggleIcon;
  TextView idCodeButton;
  private TextView nextButton;
  private TextView serviceText;
  private CheckBox protectCheckBox;

  /**
   * Assigned in the tv_idcode branch, not when Next is tapped. submitRegister therefore uses the
   * number from the last code request, and before any request it is null, so submission stops at
   * the empty-phone toast.
   */
  String phone;
  private String idCode;
  private String password;

  Handler handler = new RegisterHandler(this);

  final TagAliasCallback aliasCallback = new RegisterTagAliasCallback(this);
  final Handler enrollHandler = new RegisterAliasHandler(this);

  Dialog loadingDialog8;

  /**
   * Starts true, so the first tap on the eye icon shows the password as plain text.
   */
  boolean passwordVisible = true;

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_idcode:
        phone = phoneEdit.getText().toString();
        if (Validator.isPhoneNumber(phone) || Validator.isVirtualPhoneNumber(phone)) {
          // validateAndSubmit only queues work for the alias handler, so the code dialog opens
          // even when it rejects a virtual number.
          validateAndSubmit();
          requestCode();
        } else {
          showToast(getString(R.string.phone_fromat_error));
        }
        break;
      case R.id.iv_pwd:
        if (passwordVisible) {
          passwordVisible = false;
          pwdToggleIcon.setImageResource(R.drawable.ic_login_btn_password_visible);
          // HideReturnsTransformationMethod replaces the password mask, so the typed characters
          // become readable.
          TransformationMethod method = HideReturnsTransformationMethod.getInstance();
          pwdEdit.setTransformationMethod(method);
        } else {
          passwordVisible = true;
          pwdToggleIcon.setImageResource(R.drawable.ic_login_btn_password_unvisible);
          // Setting a password input type makes TextView apply its password mask again, hiding the
          // characters.
          pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        break;
      case R.id.ibt_next:
        idCode = idCodeEdit.getText().toString();
        password = pwdEdit.getText().toString();
        if (protectCheckBox.isChecked()) {
          submitRegister();
        } else {
          showToast(getString(R.string.get_acc_text));
        }
        break;
      case R.id.tv_service:
        Intent intent5 = WebViewActivity.createIntent(this, UrlConfig.staticUrl + "/" + "serviceAgreement");
        startActivity(intent5);
        break;
      default:
    }
  }

  private void submitRegister() {
    // Checks run in order: empty phone, empty password, phone format, password format. The first
    // failure shows its toast and nothing is sent. The captcha itself is not checked and may be
    // empty.
    if (StringUtils.isEmpty(phone)) {
      showToast("请输入手机号");
    } else if (StringUtils.isEmpty(password)) {
      showToast("");
    } else {
      if (Validator.isPhoneNumber(phone) || Validator.isVirtualPhoneNumber(phone)) {
        if (Validator.isValidPassword(password)) {
          showLoading();
          JSONObject userInfo = new JSONObject();
          userInfo.put("", password);
          userInfo.put("phone", phone);
          userInfo.put("captcha", idCode);
          UserApi.register(handler, userInfo);
        } else {
          showToast(getString(R.string.password_format_error));
        }
      } else {
        showToast(getString(R.string.phone_fromat_error));
      }
    }
  }

  private void requestCode() {
    loadingDialog8 = DialogUtils.showGetCodeDialog(this, phone, new RegisterResultListener(this));
  }

  /**
   * Sends the register captcha request for phone with the two strings from the code dialog,
   * showing loading first.
   */
  final void registerWithCode(String code, String image) {
    showLoading();
    UserApi.sendRegisterCaptcha(handler, phone, code, image);
  }

  private void bindListeners() {
    phoneEdit.setOnClickListener(this);
    idCodeEdit.setOnClickListener(this);
    idCodeButton.setOnClickListener(this);
    pwdToggleIcon.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    serviceText.setOnClickListener(this);
    // Must come after setOnClickListener, which makes the view clickable again.
    idCodeButton.setClickable(false);
  }

  private void initViews() {
    setContentView(R.layout.activity_register);

    idCodeEdit = (EditText) findViewById(R.id.et_idcode);
    pwdEdit = (EditText) findViewById(R.id.et_pwd);
    phoneEdit = (EditText) findViewById(R.id.et_phone);
    // The watcher is attached before bindListeners runs, so the setClickable(false) there sets the
    // starting state.
    phoneEdit.addTextChangedListener(new RegisterCodeTextWatcher(this));
    pwdToggleIcon = (ImageView) findViewById(R.id.iv_pwd);
    idCodeButton = (TextView) findViewById(R.id.tv_idcode);
    serviceText = (TextView) findViewById(R.id.tv_service);
    nextButton = (TextView) findViewById(R.id.ibt_next);
    protectCheckBox = (CheckBox) findViewById(R.id.cb_protect);
    findViewById(R.id.tv_private).setOnClickListener(new RegisterPrivacyClickListener(this));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBarHelper.setupActionBarWithTitleRes(this, getSupportActionBar(), R.string.usr_reg);
    initViews();
    bindListeners();
  }

  // Hands a valid phone number to the alias handler (message 1001).
  private void validateAndSubmit() {
    String userPhone = phone;
    if (TextUtils.isEmpty(userPhone)) {
      Toast.makeText(RegisterActivity.this, "", Toast.LENGTH_SHORT).show();
    } else {
      // Only isPhoneNumber passes here, so a virtual number accepted by onClick gets the second
      // toast while requestCode still runs.
      if (Validator.isPhoneNumber(userPhone)) {
        Message message = enrollHandler.obtainMessage(1001, userPhone);
        enrollHandler.sendMessage(message);
      } else {
        Toast.makeText(RegisterActivity.this, "", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
