/*
 * Entry screen that receives WeChat callbacks and holds a set of test buttons. onCreate builds the
 * IWXAPI and attaches one listener per button, each holding this activity to reach api. It then
 * passes the launching intent to api.handleIntent, which calls onReq for requests from WeChat and
 * onResp for results of requests this app sent. onNewIntent repeats that dispatch when the running
 * activity is reused. Both callbacks first toast the openId, then act on the request type or the
 * error code.
 */
package com.selvevex.selvevex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.selvevex.selvevex.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	// IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI api;
    
    private Button sendButton;
    private Button regButton;
    private Button launchButton;
    private Button timelineButton;
    private Button payButton;
    private Button favButton;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry);
        
    	// 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER",false);
        
        // 将应用的appId注册到微信
        regButton = (Button) findViewById(R.id.reg_btn);
        regButton.setOnClickListener(new RegisterClickListener(this));
         
        sendButton = (Button) findViewById(R.id.goto_send_btn);
        sendButton.setOnClickListener(new SendClickListener(this));
        
        launchButton = (Button) findViewById(R.id.launch_wx_btn);
        launchButton.setOnClickListener(new LaunchClickListener(this));
        
        timelineButton = (Button) findViewById(R.id.check_timeline_supported_btn);
        timelineButton.setOnClickListener(new TimelineCheckListener(this));
        
        payButton = (Button) findViewById(R.id.goto_pay_btn);
        payButton.setOnClickListener(new GotoPayListener(this));
        
        favButton = (Button) findViewById(R.id.goto_fav_btn);
        favButton.setOnClickListener(new FavClickListener(this));
        
        api.handleIntent(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent comes first so that later getIntent calls return the new intent, not the one
		// the activity was created with.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    @Override
	public void onReq(BaseReq req) {
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();

		// Only three request types are handled. Any other type does nothing after the openId
		// toast. The showMessage cast relies on the type saying the request is a
		// ShowMessageFromWX.Req.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			handleEmpty();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			showMessage((ShowMessageFromWX.Req) req);
			break;
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			Toast.makeText(this, R.string.launch_from_wx, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
    }
    
	@Override
	public void onResp(BaseResp resp) {

        Toast.makeText(this, "openid = " + resp.openId, Toast.LENGTH_SHORT).show();

        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

        }

		// result starts at 0, but every branch, including default, assigns a string resource, so
		// the int overload of makeText always gets a real id. For example, ERR_USER_CANCEL gives
		// errcode_cancel, and an unlisted code gives errcode_unknown.
		int result = 0;
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	private void handleEmpty() {
	}
    
    // 以下是接收到微信智能识别并从微信返回APP的消息处理
    private void showMessage(ShowMessageFromWX.Req showReq) {
    	WXMediaMessage wxMsg = showReq.message;		
    	// The cast expects the message to carry a WXAppExtendObject; any other media type throws
    	// ClassCastException here.
    	WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
    	
    	// The fields are appended in the order description, extInfo, filePath, one per line with a
    	// label.
    	StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
    	msg.append("description: ");
    	msg.append(wxMsg.description);
    	msg.append("\n");
    	msg.append("extInfo: ");
    	msg.append(obj.extInfo);
    	msg.append("\n");
    	msg.append("filePath: ");
    	msg.append(obj.filePath);
    }

}
