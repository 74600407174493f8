/*
 * Click handler for the guide's enter button. It records in preferences that the guide was seen,
 * opens the login screen and finishes the guide activity.
 */
package com.selvevex.selvevex;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.account.LoginActivity;

class GuideButtonListener implements View.OnClickListener {
	
	final GuideActivity guideActivity;
	
	GuideButtonListener(final GuideActivity guideActivity) {
		
		this.guideActivity = guideActivity;
	}
	
	public void onClick(View v) {
		
		// Stored first, so the flag is saved before the guide activity finishes below.
		AppPreferences.getInstance().putBoolean("User_Guide",true);
		Intent it=new Intent(guideActivity,LoginActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		guideActivity.startActivity(it);
		guideActivity.finish();
	}



}
