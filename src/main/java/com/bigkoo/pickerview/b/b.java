/*
 * Told the index a WheelView settles on after the user scrolls it.
 */
package com.bigkoo.pickerview.b;

public interface b {
    void a(int index);
}
