/*
 * Click listener whose onClick does nothing, so any view given it reacts to no click.
 */
package com.dortatec.vehiclekeyboard.view;

import android.view.View;

/**
 * 空按键响应对象
 */

class EmptyClickListener implements View.OnClickListener {
    final KeyboardView keyboardView;

    EmptyClickListener(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void onClick(View view) {
    }
}
