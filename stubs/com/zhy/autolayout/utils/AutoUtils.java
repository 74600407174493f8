// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout, not served). The stand-in layouts keep
// the sizes they are given, so scaling a view's sizes to the screen leaves them as they are.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /** Scales the sizes of the view to the screen: kept as given. */
    public static void auto(View view) {
    }
}
