/*
 * Opens PayActivity and finishes WXEntryActivity, so Back from the pay screen does not return to
 * the entry screen.
 */
package com.selvevex.selvevex.wxapi;

import android.content.Intent;
import android.view.View;

class GotoPayListener implements View.OnClickListener {
	final WXEntryActivity activity;
	
	GotoPayListener(WXEntryActivity paramWXEntryActivity)  {
		this.activity = paramWXEntryActivity;
	}
	
    public void onClick(View v) {
		Intent intent = new Intent(this.activity, PayActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
    };


}
