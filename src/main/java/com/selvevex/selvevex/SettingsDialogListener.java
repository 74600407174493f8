/*
 * Dialog button handler that dismisses its dialog and opens this app's system settings page
 * through MainActivity.openAppSettings.
 */
package com.selvevex.selvevex;

import android.content.DialogInterface;

class SettingsDialogListener implements DialogInterface.OnClickListener {

		final MainActivity mainActivity;

        SettingsDialogListener(final MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }


		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			mainActivity.openAppSettings();
		}




}
