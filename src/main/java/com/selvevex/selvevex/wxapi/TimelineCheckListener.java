/*
 * Reads the supported API level from the activity's api, compares it with a fixed threshold and
 * toasts the level along with whether timeline is supported.
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;
import android.widget.Toast;

class TimelineCheckListener implements View.OnClickListener {
	final WXEntryActivity activity;
	
	TimelineCheckListener(WXEntryActivity paramWXEntryActivity) {
		this.activity = paramWXEntryActivity;
	}
	
	public void onClick(View v) {
		int wxSdkVersion = activity.api.getWXAppSupportAPI();
		if (wxSdkVersion >= 553779201) {
			// toHexString prints the level in lowercase hex, so a level of 255 would show as "ff".
			Toast.makeText(this.activity, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline supported",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported",
					Toast.LENGTH_LONG).show();
		}
	};


}
