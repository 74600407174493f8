/*
 * Listener for the "yes" button of the booking-record dialog, which asks the record service to
 * confirm the record currently selected in the activity.
 */
package com.selvevex.selvevex.ui.book;

import android.content.DialogInterface;

/**
 * 点击是后
 */
class BookRecordConfirmListener implements DialogInterface.OnClickListener
{
	final BookRecordActivity activity;

	BookRecordConfirmListener(BookRecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The activity's selectedRecord must be set before the dialog is shown. The confirmation
		// result comes back later as a message on the activity's handler, not as a return value.
		activity.recordService.confirmRecord(activity.selectedRecord.getId(), activity.handler);

	}
}
