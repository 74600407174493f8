/*
 * Dialog button listener that opens the system location-source settings screen and then dismisses
 * the dialog.
 */
package com.selvevex.selvevex;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class HomeLocationSettingsListener implements DialogInterface.OnClickListener {

    final HomeActivity homeActivity;

    HomeLocationSettingsListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 转入到手机设置界面
        Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Because this uses startActivityForResult, the result returns to HomeActivity with
        // request code 0.
        homeActivity.startActivityForResult(callGPSSettingIntent, 0);
        dialog.dismiss();
    }
}
