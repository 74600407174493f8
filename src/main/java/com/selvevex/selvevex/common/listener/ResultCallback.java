/*
 * Callback with separate success and error paths that both receive a value of type T.
 */
package com.selvevex.selvevex.common.listener;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onError(T t);
}
