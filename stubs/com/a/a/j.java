// Stand-in for the obfuscated optional type com.a.a.j of a bundled stream/optional library: a value
// that may be null, handed to a consumer only when present.
package com.a.a;

import com.a.a.a.c;

public class j<T> {

    private final T value;

    private j(T value) {
        this.value = value;
    }

    /** An optional of the value, which may be null. */
    public static <T> j<T> a(T value) {
        return new j<>(value);
    }

    /** Hands the value to the consumer if it is present. */
    public void a(c<? super T> consumer) {
        if (value != null) {
            consumer.a(value);
        }
    }
}
