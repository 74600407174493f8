/*
 * Receives the avatar-refresh broadcast that MainActivity registers it for, and re-requests the
 * user's personal data. The reply is delivered to the activity's refreshHandler.
 */
package com.selvevex.selvevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvevex.selvevex.datatransfer.service.UserApi;

class AvatarReceiver extends BroadcastReceiver {


	final MainActivity mainActivity;
    
	AvatarReceiver(final MainActivity mainActivity) {
        
		this.mainActivity = mainActivity;
	}
    
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("REFRSH_AVATAR_ACTION")) {
			UserApi.getPersonalData(mainActivity.refreshHandler);
		}
	}
}
