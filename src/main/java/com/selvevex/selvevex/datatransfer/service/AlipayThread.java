/*
 * Worker thread that runs AlipayService.pay with the captured arguments and turns any exception it
 * throws into a message with what 303 on the given Handler.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.datatransfer.domain.BillType;

/**
 * 功能描述：支付宝充值线程
 */

class AlipayThread extends Thread {
	final AlipayService owner;

	final String rechargeMoney;

	final BillType billType;

	final String plateNum;

	final Activity activity;

	final Handler handler;

	AlipayThread(AlipayService alipayService, String rechargeMoney, BillType billType, String plateNum, Activity activity, Handler handler) {
		this.owner = alipayService;
		this.rechargeMoney = rechargeMoney;
		this.billType = billType;
		this.plateNum = plateNum;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// The exception text is not forwarded: the receiver sees only code 303, and the reason
			// is left only in the printed stack trace.
			owner.pay(rechargeMoney, billType, plateNum, activity, handler);
		} catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 303;
            handler.sendMessage(message);
		}
	}

}
