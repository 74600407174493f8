// Stand-in for Volley's VolleyLog (com.android.volley, not served).
package com.android.volley;

import android.util.Log;

public class VolleyLog {

    public static void e(String format, Object... args) {
        Log.e("Volley", String.format(format, args));
    }
}
