/*
 * Flips password visibility on the reset screen: each click inverts activity.pwdVisible, swaps the
 * eye icon and changes how pwdEdit renders its text.
 */
package com.selvevex.selvevex.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import com.selvevex.selvevex.R;

class ForgetPWDPasswordToggleListener implements View.OnClickListener {
    final ForgetPWDActivity activity;

    ForgetPWDPasswordToggleListener(ForgetPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.pwdVisible) {
            this.activity.pwdVisible = false;
            this.activity.pwdIcon.setImageResource(R.drawable.ic_login_btn_password_visible);
            // HideReturnsTransformationMethod shows the characters as typed.
            this.activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.pwdVisible = true;
            this.activity.pwdIcon.setImageResource(R.drawable.ic_login_btn_password_unvisible);
            // This branch changes the input type instead of the transformation method, setting 129
            // directly.
            this.activity.pwdEdit.setInputType(129);
        }
    }
}
