// Stand-in for the obfuscated consumer type com.a.a.a.c of a bundled stream/optional library:
// something that takes a value.
package com.a.a.a;

public interface c<T> {

    /** Takes the value. */
    void a(T value);
}
