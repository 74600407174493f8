/*
 * Collects the current password, a new one and its confirmation, and submits the change once local
 * checks pass. Each field's eye icon switches that field between shown and masked text.
 * ButterKnife.bind in onCreate fills the view fields and routes the four clicks to onViewClicked,
 * which branches on the view id. The three booleans track the shown state of each field and start
 * false. A passing form leads to UserApi.modifyPassword with handler, so the server reply arrives
 * through that Handler rather than as a return value.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.common.support.Validator;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.service.UserApi;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改密码界面
 */
public class ChangePWDActivity extends BaseActivity {

	private boolean oldPwdVisible = false;
	private boolean newPwdVisible = false;
	private boolean newSurePwdVisible = false;

	@BindView(R.id.et_old_pwd)
	EditText etOldPwd;
	@BindView(R.id.iv_pwd)
	ImageView ivPwd;
	@BindView(R.id.et_new_pwd)
	EditText etNewPwd;
	@BindView(R.id.iv_new_pwd)
	ImageView ivNewPwd;
	@BindView(R.id.et_new_sure_pwd)
	EditText etNewSurePwd;
	@BindView(R.id.iv_new_sure_pwd)
	ImageView ivNewSurePwd;
	private AlertDialogHelper loadingDialog4;

	/**
	 * Created when the activity is constructed and passed to UserApi, so the request has a Handler
	 * to report through.
	 */
	Handler handler = new ChangePWDHandler(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		ButterKnife.bind(this);

		ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
		loadingDialog4 = new AlertDialogHelper(this);
		
	}

	@OnClick({R.id.iv_new_pwd, R.id.iv_pwd, R.id.iv_new_sure_pwd, R.id.ibt_login})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_new_pwd:
				// The flag is flipped first, so the branch below applies the new state. Starting
				// from false, the first tap shows the text.
				newPwdVisible = !newPwdVisible;

				if (newPwdVisible) {
					ivNewPwd.setImageResource(R.drawable.ic_login_btn_password_visible);
					// HideReturnsTransformationMethod displays the characters unmasked.
					etNewPwd.setTransformationMethod(HideReturnsTransformationMethod
													.getInstance());
				} else {
					ivNewPwd.setImageResource(R.drawable.ic_login_btn_password_unvisible);
					// Setting the password input type puts masked display back, which undoes the
					// transformation set in the other branch.
					etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType
							.TYPE_TEXT_VARIATION_PASSWORD);
				}

				break;
			case R.id.iv_new_sure_pwd:
				newSurePwdVisible = !newSurePwdVisible;

				if (newSurePwdVisible) {
					ivNewSurePwd.setImageResource(R.drawable.ic_login_btn_password_visible);
					etNewSurePwd.setTransformationMethod(HideReturnsTransformationMethod
													.getInstance());
				} else {
					ivNewSurePwd.setImageResource(R.drawable.ic_login_btn_password_unvisible);
					etNewSurePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType
							.TYPE_TEXT_VARIATION_PASSWORD);
				}

				break;
			case R.id.iv_pwd:
				oldPwdVisible = !oldPwdVisible;

				if (oldPwdVisible) {
					ivPwd.setImageResource(R.drawable.ic_login_btn_password_visible);
					etOldPwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					ivPwd.setImageResource(R.drawable.ic_login_btn_password_unvisible);
					etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType
							.TYPE_TEXT_VARIATION_PASSWORD);
				}

				break;
			case R.id.ibt_login:
				// Prefixing the empty string turns each Editable into a plain String for the
				// checks and the API call.
				String oldPwd = "" + etOldPwd.getText();
				String newPwd = "" + etNewPwd.getText();
				String newSurePwd = "" + etNewSurePwd.getText();


				// Checks stop at the first failure: old empty, new empty, new failing the format
				// rule, confirmation empty, confirmation different. For example, with the old
				// password filled, a valid new one and a confirmation that differs by one
				// character, only the mismatch toast appears.
				if (StringUtils.isEmpty(oldPwd)) {
					showToast("");
				} else if (StringUtils.isEmpty(newPwd)) {
					showToast("");
				} else if (!Validator.isValidPassword(newPwd)) {
					showToast(getString(R.string.password_format_error));
				} else if (StringUtils.isEmpty(newSurePwd)) {
					showToast("");
				} else if (!newSurePwd.equals(newPwd)) {
					showToast("两次密码输入不一致");
				} else {
					// Hides the soft keyboard for the clicked view, then shows the loading
					// indicator before the request starts.
					KeyboardUtil.hideSoftInput(this, view);

					// 修改密码
					showLoading();
					UserApi.modifyPassword(handler, oldPwd, newPwd);
				}

				break;
		}

	}


}
