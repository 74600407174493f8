/*
 * Collects a code one character at a time. Each typed character moves from the hidden edit text
 * into the view's buffer, the field is cleared, and the boxes are refilled in uppercase. The
 * completion listener fires when the buffer reaches maxLength. Once the buffer is full, further
 * input is thrown away.
 */
package com.selvevex.selvevex.common.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvevex.selvevex.R;

class SecurityCodeTextWatcher implements TextWatcher {
    final SecurityCodeView securityCodeView;

    SecurityCodeTextWatcher(SecurityCodeView view) {
        this.securityCodeView = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field with setText("") triggers afterTextChanged again with empty text;
        // this check turns that nested call into a no-op.
        if (!s.toString().equals("")) { //这里必须要加，否则下面的else会执行两次,会出现bug
            if (securityCodeView.codeBuffer.length() > securityCodeView.maxLength - 1) {
                securityCodeView.inputEditText.setText("");
                return;
            }
            // Only the first character of the field is kept, so pasting "ab" stores just 'a'.
            securityCodeView.codeBuffer.append(s.subSequence(0, 1));
            securityCodeView.inputEditText.setText("");
            securityCodeView.cursorPosition = securityCodeView.codeBuffer.length();
            securityCodeView.editContent = securityCodeView.codeBuffer.toString();

            //内容长度达到最大长度时，监听回调
            if (securityCodeView.codeBuffer.length() == securityCodeView.maxLength) {
                if (securityCodeView.inputCompleteListener != null) {
                    // The listener gets an uppercased copy, while the buffer keeps the case as
                    // typed.
                    securityCodeView.inputCompleteListener.onComplete(securityCodeView.codeBuffer.toString().toUpperCase());
                }
            }

            // Boxes are refreshed from index 0 up to the buffer length; this loop does not touch
            // boxes beyond that.
            for (int i = 0; i < securityCodeView.codeBuffer.length(); i++) {
                //将输入的值显示在框框上
                securityCodeView.codeViews[i].setText(String.valueOf(securityCodeView.editContent.charAt(i)).toUpperCase());
                securityCodeView.codeViews[i].setBackgroundResource(R.drawable.verification_edit_bg_focus);   //将已输入的框设置为选中状态
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
