// Stand-in for Toasty (es.dmoral.toasty, not served): plain Android toasts, and its configuration,
// whose text colour the stand-in's plain toasts do not use.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /** A short toast of the message, not yet shown. */
    public static Toast normal(Context context, String message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    /** A toast of the message for the given duration, not yet shown. */
    public static Toast normal(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static class Config {

        private static final Config INSTANCE = new Config();

        private int textColor;

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config setTextColor(int color) {
            textColor = color;
            return this;
        }

        public void apply() {
        }
    }
}
