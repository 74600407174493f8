/*
 * Callbacks a keyboard sends to its host: typed text, delete, OK, and a plate recognition result.
 * KeyboardListenerAdapter implements all four as no-ops, so a host can override only the callbacks
 * it needs.
 */
package com.dortatec.vehiclekeyboard.view;

import com.dortatec.vehiclekeyboard.model.PlateResult;

public interface KeyboardListener {

    void onInput(String text);

    void onDelete();

    void onOk();

    void onPlateResult(PlateResult result);

    public static class KeyboardListenerAdapter implements KeyboardListener {

        @Override
        public void onInput(String text) {
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onOk() {
        }

        @Override
        public void onPlateResult(PlateResult result) {
        }
    }
}
