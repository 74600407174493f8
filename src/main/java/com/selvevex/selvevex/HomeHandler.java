/*
 * Message handler for HomeActivity that always hides the loading indicator first, then shows a
 * network-error toast for failed replies.
 */
package com.selvevex.selvevex;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler{
	final HomeActivity homeActivity;
    
	HomeHandler(final HomeActivity homeActivity) {
        
		this.homeActivity = homeActivity;
	}
    
	@Override
	public void handleMessage(Message msg) {
		homeActivity.hideLoading();
		// arg1 of -1 marks a failure. For what 900 the toast is skipped and the message falls
		// through to the default handler instead.
		if(msg.what!=900&&msg.arg1==-1){
			homeActivity.showToastRes(R.string.net_exception);
		}
		else super.handleMessage(msg);
	}
}
