/*
 * Told when a picker has finished dismissing and its view is removed.
 */
package com.bigkoo.pickerview.b;

public interface a {
    void a(Object picker);
}
