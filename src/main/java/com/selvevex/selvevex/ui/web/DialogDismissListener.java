/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, whichever button
 * it was.
 */
package com.selvevex.selvevex.ui.web;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final WebViewFragment fragment;

    DialogDismissListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
