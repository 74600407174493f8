/*
 * Starts a payment in an external wallet app. payWithAlipay runs AlipayPayer.payV2 with the order
 * string on the calling thread. payWithWeChat registers a WeChat API instance and schedules a
 * WxPayRunnable on the activity's UI thread to build and send the request. Both report failures to
 * the handler as an empty message with code 290.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;

import com.selvevex.selvevex.alipay.AlipayPayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付服务类
 *
 */
public class PayService {
	
	/**
	 * 调用支付宝客户端进行支付操作
	 * @param activity 要显示支付对话框的活动对象
	 * @param handler 处理消息的句柄
	 * @param info 具体的支付业务参数信息
	 */
	public static void payWithAlipay(Activity activity, Handler handler, String info){
		 AlipayPayer alipayer = new AlipayPayer(activity, handler);
		 try{
			 alipayer.payV2(info);
		 } catch (Exception e) {
	            e.printStackTrace();
	            // Any exception from payV2, not only a parse error, becomes code 290 with no
	            // details.
	            handler.sendEmptyMessage(290);
	        }
	}
	
	/**
	 * 调用微信支付
	 * @param activity 要显示支付界面的活动宿主
	 * @param handler 操作结果回调处理器
	 * @param info 支付参数信息
	 */
	public static void payWithWeChat(Activity activity, Handler handler, String info){
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        activity.runOnUiThread(new WxPayRunnable(info, api, handler));
	}
}
