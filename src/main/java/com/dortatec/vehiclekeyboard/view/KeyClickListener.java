/*
 * Turns a click on a key view into a keyboard event: it reads the clicked KeyView's KeyInfo and,
 * when the keyboard view has a listener, hands that KeyInfo to a new KeyEventDispatcher.
 */
package com.dortatec.vehiclekeyboard.view;

import android.view.View;

import com.dortatec.vehiclekeyboard.model.KeyInfo;

class KeyClickListener implements View.OnClickListener {


    final KeyboardView keyboardView;

    KeyClickListener(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views that are not KeyView, and clicks while no listener is set, are dropped
        // silently.
        if (view instanceof KeyView) {
            final KeyView keyView = (KeyView) view;
            final KeyInfo keyInfo = keyView.getKeyInfo();
            final KeyboardListener listener = keyboardView.listener;
            if (listener != null) {
                new KeyEventDispatcher(this, keyInfo).dispatch(listener);
            }
        }
    }
}
