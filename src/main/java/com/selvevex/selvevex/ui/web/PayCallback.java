package com.selvevex.selvevex.ui.web;

import com.calnevan.pay.CalnevanPayListener;
import com.calnevan.pay.CalnevanPayResponse;

/**
 * Listener for the Calnevan pay SDK result that maps its type to a toast: 1 gets the success
 * toast, 3 the cancellation toast, any other type the failure toast.
 */
class PayCallback implements CalnevanPayListener {
    final WebViewFragment fragment;

    PayCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(CalnevanPayResponse calnevanPayResponse) {
        int result = calnevanPayResponse.getType();
        calnevanPayResponse.getMessage();
        if (result == 1){
            fragment.showToast("支付成功");
        }else if(result == 3){
            fragment.showToast("用户主动取消支付");
        }else {
            fragment.showToast("支付失败");
        }
    }
}
