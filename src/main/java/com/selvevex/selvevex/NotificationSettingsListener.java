package com.selvevex.selvevex;

import android.content.DialogInterface;
import android.content.Intent;

class NotificationSettingsListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	NotificationSettingsListener(final MainActivity mainActivity) {

		this.mainActivity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {

		final Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
		intent.putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName());
		mainActivity.startActivity(intent);
		dialog.dismiss();
	}
}
