/*
 * Runnable that, when run, calls activate on the recognizer held by the given keyboard view.
 */
package com.dortatec.vehiclekeyboard.view;

class ActivateTask implements Runnable {
    final KeyboardView keyboardView;

    ActivateTask(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void run() {
        keyboardView.recognizer.activate();
    }
}
