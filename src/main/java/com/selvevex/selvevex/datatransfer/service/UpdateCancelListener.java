/*
 * On cancel, just closes the dialog for an optional update. For a forced update it also finishes
 * the host activity, and this.dialog (the AlertDialogHelper, not the clicked DialogInterface) is
 * made non-cancelable.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.content.DialogInterface;

import com.selvevex.selvevex.common.view.AlertDialogHelper;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final AppUpdateService updater;
    final AlertDialogHelper dialog;

    public UpdateCancelListener(AppUpdateService service, AlertDialogHelper dialog){
        updater = service;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(updater.mustUpdate){
            updater.activity.finish();
            dialog.cancel();
            this.dialog.dialog.setCancelable(!updater.mustUpdate);
        }
        else dialog.cancel();;
    }
}
