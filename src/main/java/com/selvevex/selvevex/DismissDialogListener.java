/*
 * Dialog button handler that dismisses the dialog it was clicked in. It serves as the negative
 * choice of MainActivity's GPS prompt.
 */
package com.selvevex.selvevex;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final MainActivity mainActivity;
	
	DismissDialogListener(final MainActivity mainActivity) {
		
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
