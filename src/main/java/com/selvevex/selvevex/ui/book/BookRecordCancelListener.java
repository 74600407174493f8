/*
 * Listener for the "no" button of the booking-record dialog; it keeps the activity it was built
 * with, and its onClick takes no action.
 */
package com.selvevex.selvevex.ui.book;

import android.content.DialogInterface;

/**
 * 点击否后
 */
class BookRecordCancelListener implements DialogInterface.OnClickListener
{
	final BookRecordActivity activity;

	BookRecordCancelListener(BookRecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
