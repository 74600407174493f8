// Stand-in for the obfuscated copy of EventBus bundled as org.greenrobot.eventbus.c: hands on to
// EventBus 3.2.0 (served).
package org.greenrobot.eventbus;

public class c {

    private static final c DEFAULT = new c();

    /** The default bus. */
    public static c a() {
        return DEFAULT;
    }

    /** Posts the event to the default bus. */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
