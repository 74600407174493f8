/*
 * Dialog button handler that opens the system location-source settings and then dismisses the
 * dialog.
 */
package com.selvevex.selvevex;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener {
	
	final MainActivity mainActivity;
	
	LocationSettingsListener(final MainActivity mainActivity) {
		
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		final Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		// Request code 0 makes MainActivity.onActivityResult restart location updates when the
		// user returns.
		mainActivity.startActivityForResult(intent, 0);
		dialog.dismiss();
	}
}
