/*
 * Shows the pay screen and creates the IWXAPI that the pay listeners use. The pay button starts a
 * PayThread through PayClickListener. The check button uses PayCheckListener to report whether the
 * installed WeChat supports pay.
 */
package com.selvevex.selvevex.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.selvevex.selvevex.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 使用简单demo来实现的支付
 */
public class PayActivity extends Activity {

    /**
     * Package-private so PayThread and PayCheckListener can call it through the activity; it stays
     * null until onCreate assigns it.
     */
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);

        //注册应用
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        //设置请求支付按钮点击监听
        Button payBtn = (Button) findViewById(R.id.appay_btn);
        payBtn.setOnClickListener(new PayClickListener(this));

        //设置检查是否已经安装支付插件按钮点击监听
        Button checkPayBtn = (Button) findViewById(R.id.check_pay_btn);
        checkPayBtn.setOnClickListener(new PayCheckListener(this));
    }

}
