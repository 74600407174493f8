/*
 * Told when a picker has finished dismissing and its view is removed.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object picker);
}
