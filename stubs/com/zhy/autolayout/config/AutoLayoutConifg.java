// Stand-in for AutoLayout's AutoLayoutConifg (com.zhy.autolayout, not served): the configuration
// singleton; the stand-in layouts need no design size, so init has nothing to read.
package com.zhy.autolayout.config;

import android.content.Context;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
