/*
 * Runnable that, when run, calls reset on the recognizer held by the given keyboard view.
 */
package com.dortatec.vehiclekeyboard.view;

class ResetTask implements Runnable {
    final KeyboardView keyboardView;

    ResetTask(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void run() {
        keyboardView.recognizer.reset();
    }
}
