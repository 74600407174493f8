/*
 * Callback receiving an item and an int position in one accept call.
 */
package com.selvevex.selvevex.common.listener;

public interface IndexedCallback<T> {

    void accept(T item, int position);
}
