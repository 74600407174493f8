/*
 * Told the index a WheelView settles on after the user scrolls it.
 */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
