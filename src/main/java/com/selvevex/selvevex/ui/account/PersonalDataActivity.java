/*
 * Shows the user's profile and opens the related actions. onCreate binds the views and gives each
 * row its own listener object. onResume requests the profile on every resume, and onUserInfoLoaded
 * fills the screen from the reply. onActivityResult handles three request codes for a new avatar:
 * copy a picked image to local storage and crop it, crop a file already at picturePath, or upload
 * the cropped file. The upload reports through handler.
 */
package com.selvevex.selvevex.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.ImageLoadHelper;
import com.selvevex.selvevex.common.support.ImageUtils;
import com.selvevex.selvevex.common.support.Validator;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.service.UserApi;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

//个人信息和用户相关的操作

public class PersonalDataActivity extends BaseActivity {

	@BindView(R.id.alipay)
	View alipayView;

	@BindView(R.id.iv_personal_icon)
	ImageView iv_personal_icon;
	@BindView(R.id.ll_picture)
	LinearLayout ll_picture;
	@BindView(R.id.ll_name)
	LinearLayout ll_name;
	@BindView(R.id.ll_carnumber)
	LinearLayout ll_carnumber;
	@BindView(R.id.ll_pwd)
	LinearLayout ll_pwd;
	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.ipone_id_per)
	TextView ipone_id_per;
	@BindView(R.id.tv_nickname)
	TextView tv_nickname;
	@BindView(R.id.tv_carnumber)
	TextView tv_carnumber;
	@BindView(R.id.switch_on_off)
	CheckBox checkBox;


	User user;

	AlertDialogHelper loadingDialog6;

	Handler handler = new PersonalDataHandler(this);

	boolean pictureChanged;
	/**
	 * The file name passed to ImageUtils.getStorageFile for request codes 0 and 1. It has to hold
	 * the intended name before those requests return.
	 */
	String picturePath;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal_data);

		ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
		ButterKnife.bind(this);
		loadingDialog6 = new AlertDialogHelper(this);


		ll_picture.setOnClickListener(new AvatarPickClickListener(this));
		ll_name.setOnClickListener(new NickNameClickListener(this));
		ll_carnumber.setOnClickListener(new BindCarClickListener(this));
		ll_pwd.setOnClickListener(new ChangePwdClickListener(this));
		ll_back.setOnClickListener(new LogoutClickListener(this));
		alipayView.setOnClickListener(new AlipaySwitchClickListener(this));
	}

	final void onUserInfoLoaded(int resultCode, String response) {
		if (resultCode == 1) {
			user = JSONObject.parseObject(response, User.class);
			// The phone number is shown through maskPhoneNumber, not as stored.
			ipone_id_per.setText(Validator.maskPhoneNumber(user.getPhone()));
			tv_nickname.setText(user.getNickname());
			tv_carnumber.setText(user.getPlateNum());
			ImageLoadHelper.loadImage(user.getAvatar(), iv_personal_icon);
			// 判断支付宝是否绑定
			if (StringUtils.isEmpty(user.getAlipayUserId())) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		} else {
			showToast(response);
		}
	}

	/**
	 * Strips square brackets and double quotes. For example, ["a","b"] loses the brackets to give
	 * "a","b", then loses the quotes to give a,b. The replaceAll pattern here is just a literal
	 * quote.
	 */
	public String cleanString(String dirty) {
		return dirty.replace("[", "")
				.replace("]", "")
				.replaceAll("\"", "");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the data each time the screen comes back
		// to the foreground, for example after editing on another screen.
		UserApi.getPersonalData(handler);
	}

	@Override
	public void onActivityResult(int pickedImage, int response, Intent imageReturnedIntent) {
		super.onActivityResult(pickedImage, response, imageReturnedIntent);

		if (response == Activity.RESULT_OK) {
			switch (pickedImage) {
				case 0: {
					try {
						// The picked content is copied into the local file first so cropping works
						// on a file. The nested finally blocks close the output and then the input
						// even if copying throws. Any exception skips the crop and is only logged.
						InputStream input = getContentResolver()
								.openInputStream(imageReturnedIntent.getData());
						try {
							FileOutputStream output = new FileOutputStream(ImageUtils.getStorageFile(this,
									picturePath));
							try {
								ImageUtils.copyStream(input, output);
							} finally {
								output.close();
							}
						} finally {
							input.close();
						}
						ImageUtils.cropImage(PersonalDataActivity.this, ImageUtils.getStorageFile(this,
								picturePath));
					} catch (Exception e) {
						AppLogger.logException(e);
					}
				}
				break;
				case 1:
					// Request 1 crops the file at picturePath directly, without copying.
					ImageUtils.cropImage(PersonalDataActivity.this, ImageUtils.getStorageFile(this, picturePath));
					break;
				case 2:
					// Request 2 expects the cropped file path in the image-path extra. Without it,
					// nothing is uploaded.
					String filePath = imageReturnedIntent.getStringExtra("image-path");
					if (filePath != null) {
						uploadPicture(filePath);
					}
					break;
				default:
					break;
			}
		}
	}

	private void uploadPicture(String imagePath) {
		// The loading indicator is shown before the upload, and the outcome arrives through
		// handler.
		showLoading();
		UserApi.uploadAvatar(imagePath, handler);
	}
}
