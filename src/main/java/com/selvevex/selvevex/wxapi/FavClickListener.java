/*
 * Listener that WXEntryActivity sets on its goto_fav_btn button, keeping that activity in a final
 * field.
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;

class FavClickListener implements View.OnClickListener {
	final WXEntryActivity activity;
	
	FavClickListener(WXEntryActivity paramWXEntryActivity)  {
		this.activity = paramWXEntryActivity;
	}
	
    public void onClick(View v) {
    };


}
