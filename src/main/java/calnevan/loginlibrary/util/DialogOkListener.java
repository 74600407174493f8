/*
 * OK-button listener for AuthUtil's update-required dialog, holding the AuthUtil that created it.
 */
package calnevan.loginlibrary.util;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final AuthUtil authUtil;

    DialogOkListener(AuthUtil authUtil) {
        this.authUtil = authUtil;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
