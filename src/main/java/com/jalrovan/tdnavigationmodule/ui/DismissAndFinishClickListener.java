/*
 * Click handler that closes the quit-navigation dialog and then ends the activity that the dialog
 * holds.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {
    final TDNavigationActivity.QuitNavigationDialog dialog;
    DismissAndFinishClickListener(TDNavigationActivity.QuitNavigationDialog quitNavigationDialog){

        this.dialog=quitNavigationDialog;
    }
    @Override
    public void onClick(View view) {

        this.dialog.dismiss();
        // Dismiss runs before finish, so the dialog window is closed while its activity is still
        // alive.
        this.dialog.activity.finish();
    }
};
