/*
 * Lets an object receive start and stop notifications through two callbacks.
 */
package com.jalrovan.tdmap.map.callback;

public interface LifecycleListener {

    void onStart();

    void onStop();

}
