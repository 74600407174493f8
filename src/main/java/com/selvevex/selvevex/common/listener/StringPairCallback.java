/*
 * Callback receiving two strings in one accept call.
 */
package com.selvevex.selvevex.common.listener;

public interface StringPairCallback {

    void accept(String first, String second);
}
