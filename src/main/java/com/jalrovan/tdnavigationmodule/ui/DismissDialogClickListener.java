/*
 * Click handler that only dismisses the quit-navigation dialog and leaves its activity running. It
 * is the cancel counterpart of the dismiss-and-finish listener.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TDNavigationActivity.QuitNavigationDialog dialog;
    DismissDialogClickListener(TDNavigationActivity.QuitNavigationDialog quitNavigationDialog){
        this.dialog=quitNavigationDialog;
    }
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
};
