/*
 * Dialog button handler that dismisses its dialog. It serves as the negative choice of
 * MainActivity's notification prompt.
 */
package com.selvevex.selvevex;

import android.content.DialogInterface;

class DismissNotifyListener implements DialogInterface.OnClickListener {
	
	final MainActivity mainActivity;
	
	DismissNotifyListener(final MainActivity mainActivity) {
		
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
