/*
 * Implements d with three empty overloads of a, so every event passed to it is ignored.
 */
package com.selvevex.selvevex.service;

public class NoOpTrackListener implements com.amap.api.track.a.b.d {
    @Override
    public void a(com.amap.api.track.a.b.g lastLocationEvent) {

    }

    @Override
    public void a(com.amap.api.track.a.b.b addTerminalEvent) {

    }

    @Override
    public void a(com.amap.api.track.a.b.e addTrackEvent) {

    }
}
