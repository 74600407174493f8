// Stand-in for Toasty (es.dmoral.toasty, not served): plain Android toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /** A toast of the message for the given duration, not yet shown. */
    public static Toast a(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
