/*
 * Worker thread that runs WechatPayService.pay with the captured arguments. On any exception, it
 * stores the message in RechargeActivity.rechargeTip and sends message 304 on the Handler.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.ui.RechargeActivity;

/**
 * 功能描述：微信充值线程
 */

class WechatPayThread extends Thread {
    final WechatPayService owner;

    final String rechargeMoney;

    final BillType billType;

    final String plateNum;

    final Activity activity;

    final Handler handler;

    WechatPayThread(WechatPayService wechatPayService, String rechargeMoney, BillType billType, String plateNum, Activity activity, Handler handler) {
        this.owner = wechatPayService;
        this.rechargeMoney = rechargeMoney;
        this.billType = billType;
        this.plateNum = plateNum;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            owner.pay(rechargeMoney, billType, plateNum, activity, handler);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 304;
            // The tip is stored before the message is sent, so the Handler can read the failure
            // text from the static field when 304 arrives.
            RechargeActivity.rechargeTip = e.getMessage();
            handler.sendMessage(message);
        }
    }
}
