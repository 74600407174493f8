// Stand-in for AutoLayout's AutoLayoutConifg (com.zhy.autolayout, not served): the configuration
// singleton; init keeps the application context.
package com.zhy.autolayout.config;

import android.content.Context;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private Context context;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
