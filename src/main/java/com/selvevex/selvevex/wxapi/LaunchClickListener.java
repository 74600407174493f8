/*
 * Asks the activity's api to open WeChat and toasts the boolean it returns as "launch result =
 * true" or "launch result = false".
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;
import android.widget.Toast;

class LaunchClickListener implements View.OnClickListener {
	final WXEntryActivity activity;
	
	LaunchClickListener(WXEntryActivity paramWXEntryActivity)  {
		this.activity = paramWXEntryActivity;
	}
	
    public void onClick(View v) {
           Toast.makeText(this.activity, "launch result = " + activity.api.openWXApp(), Toast.LENGTH_LONG).show();
    };


}
