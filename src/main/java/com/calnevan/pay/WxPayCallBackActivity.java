/*
 * Holds the WeChat payment listener in a static field that CalnevanPay sets before sending a
 * request. On any activity result it shows a toast and reports code 0, with resultCode as the
 * response type.
 */
package com.calnevan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class WxPayCallBackActivity extends AppCompatActivity{
    public static CalnevanPayListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(this, "requestCode" + requestCode, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            CalnevanPayResponse response = new CalnevanPayResponse(0, resultCode, "msgDes");
            callback.onPayResult(response);
        }
    }
}
