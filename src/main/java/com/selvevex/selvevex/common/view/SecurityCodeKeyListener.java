/*
 * Catches the delete key on a SecurityCodeView's input so that each press removes the last stored
 * code character.
 */
package com.selvevex.selvevex.common.view;

import android.view.KeyEvent;
import android.view.View;

class SecurityCodeKeyListener implements View.OnKeyListener {
    final SecurityCodeView securityCodeView;

    SecurityCodeKeyListener(SecurityCodeView view) {
        this.securityCodeView = view;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_DOWN is handled, so each press deletes one character rather than two. The
        // event is consumed, and every other key returns false so normal handling goes on.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {    //监听删除键
            securityCodeView.deleteLastChar();
            return true;
        }
        return false;
    }


}
