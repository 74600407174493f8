/*
 * Single-method callback receiving one value of type T.
 */
package com.selvevex.selvevex.common.listener;

public interface ValueCallback2<T> {

    void accept(T value);
}
