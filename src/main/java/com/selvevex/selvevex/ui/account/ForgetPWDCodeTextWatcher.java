/*
 * Keeps the verification-code control on ForgetPWDActivity in step with the typed phone number. On
 * each edit it tests the whole current text, and the control is made clickable, with the accent
 * text color and normal background, only when that text passes Validator.isPhoneNumber or
 * isVirtualPhoneNumber.
 */
package com.selvevex.selvevex.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.Validator;

class ForgetPWDCodeTextWatcher implements TextWatcher {
    final ForgetPWDActivity activity;

    ForgetPWDCodeTextWatcher(ForgetPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full text is rechecked on every change, so deleting one digit from a valid number
        // turns the control back off at once.
        if (!(Validator.isPhoneNumber(s.toString()) || Validator.isVirtualPhoneNumber(s.toString()))) {
            activity.idCodeText.setClickable(false);
            activity.idCodeText.setTextColor(activity.getResources().getColor(R.color.text_color));
            activity.idCodeText.setBackgroundResource(R.drawable.bg_identify_code_pres);
        } else {
            activity.idCodeText.setClickable(true);
            activity.idCodeText.setTextColor(activity.getResources().getColor(R.color.text_acc_color));
            activity.idCodeText.setBackgroundResource(R.drawable.bg_identify_code_normal);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
