/*
 * Listener that WXEntryActivity sets on its send button, keeping that activity in a final field.
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	SendClickListener(WXEntryActivity paramWXEntryActivity) {
    	this.activity = paramWXEntryActivity;
    }	
	
     public void onClick(View v) {
    };

	final WXEntryActivity activity;
}
