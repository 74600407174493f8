// Stand-in for AutoLayout's obfuscated helper com.zhy.autolayout.c.b (not served): scales a view
// like AutoUtils does.
package com.zhy.autolayout.c;

import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class b {

    public static void a(View view) {
        AutoUtils.a(view);
    }
}
