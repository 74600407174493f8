/*
 * Maps one key's type to the matching KeyboardListener callback.
 */
package com.dortatec.vehiclekeyboard.view;

import com.dortatec.vehiclekeyboard.model.KeyInfo;
import com.dortatec.vehiclekeyboard.model.KeyType;

class KeyEventDispatcher {

    final KeyClickListener clickListener;
    final KeyInfo keyInfo;

    KeyEventDispatcher(KeyClickListener clickListener, KeyInfo keyInfo) {
        this.clickListener = clickListener;
        this.keyInfo = keyInfo;
    }

    /**
     * GENERAL keys pass their value to onInput, DELETE calls onDelete and OK calls onOk; any other
     * type calls nothing.
     */
    public void dispatch(KeyboardListener ls) {
        if (keyInfo.type == KeyType.GENERAL) {
            ls.onInput(keyInfo.value);
        } else if (keyInfo.type == KeyType.DELETE) {
            ls.onDelete();
        } else if (keyInfo.type == KeyType.OK) {
            ls.onOk();
        }
    }
}
