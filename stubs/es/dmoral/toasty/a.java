// Stand-in for Toasty's obfuscated class es.dmoral.toasty.a (not served): a short plain toast, and
// its configuration (a_2), whose text colour the stand-in's plain toasts do not use.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class a {

    public static Toast a(Context context, String message) {
        return Toasty.a(context, message, Toast.LENGTH_SHORT);
    }

    public static class a_2 {

        private static final a_2 INSTANCE = new a_2();

        private int textColor;

        /** The configuration. */
        public static a_2 a() {
            return INSTANCE;
        }

        /** Sets the text colour. */
        public a_2 a(int color) {
            textColor = color;
            return this;
        }

        /** Applies the configuration. */
        public void b() {
        }
    }
}
