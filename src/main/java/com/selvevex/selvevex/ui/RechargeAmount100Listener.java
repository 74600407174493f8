/*
 * Applies the fixed 100.00 preset on RechargeActivity: moneyInput gets the text that
 * RechargeSubmitListener submits, and pendingAmount gets the value RechargeHandler later shows as
 * the money on the result page.
 */
package com.selvevex.selvevex.ui;

import android.graphics.Color;
import android.view.View;

import com.selvevex.selvevex.R;

class RechargeAmount100Listener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeAmount100Listener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 设置金额
        activity.moneyInput.setText("100.00");
        activity.pendingAmount = "100.00";

        // 设置按钮样式
        activity.btn100.setBackgroundResource(R.drawable.ic_button_recharge_amount_down);
        activity.btn100.setTextColor(Color.parseColor("#FFFFFF"));

        // The other three presets are reset to the normal background and black text, so only 100
        // looks selected.
        activity.btn50.setBackgroundResource(R.drawable.ic_button_recharge_amount_nor);
        activity.btn50.setTextColor(Color.parseColor("#000000"));

        activity.btn200.setBackgroundResource(R.drawable.ic_button_recharge_amount_nor);
        activity.btn200.setTextColor(Color.parseColor("#000000"));

        activity.btn500.setBackgroundResource(R.drawable.ic_button_recharge_amount_nor);
        activity.btn500.setTextColor(Color.parseColor("#000000"));
    }
}
