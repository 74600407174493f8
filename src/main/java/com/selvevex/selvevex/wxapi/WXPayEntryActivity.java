/*
 * Receives WeChat's pay result: onCreate and onNewIntent pass the intent to api.handleIntent,
 * which calls onResp with the outcome. onResp logs the error code, picks a message, finishes the
 * activity in every case and then toasts the message. On success it also passes the string
 * "paySuccess" to org.greenrobot.eventbus.EventBus.getDefault().post before finishing.
 */
package com.selvevex.selvevex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The same order as in WXEntryActivity: the new intent is stored first, then dispatched,
		// so getIntent matches the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

//微信发来的请求回调到onReq
	@Override
	public void onReq(BaseReq arg0) {
	}

//app发出请求后，微信返回的结果回调到onResp
	@Override
	public void onResp(BaseResp resp) {
		AppLogger.logInfo("onPayFinish, errCode = " + resp.errCode);

		int result = 0;
		
		// Every branch calls finish(). ERR_AUTH_DENIED reuses the general errcode_deny string, and
		// any unlisted code shows errcode_pay_unknown.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_pay_success;
            org.greenrobot.eventbus.EventBus.getDefault().post("paySuccess");
            finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_pay_cancel;
            finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
            finish();
			break;
		default:
			result = R.string.errcode_pay_unknown;
            finish();
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
