/*
 * Static helpers that replace an activity's action bar with an inflated custom view and return
 * that view so callers can reach its other children. Each method inflates a layout, sets a title,
 * wires the back icon to a listener that finishes the activity, switches the bar to
 * custom-view-only display and installs the view. The wallet variants use a layout with an extra
 * transaction-records text view, which either opens the records page or runs a caller-supplied
 * listener. Although the class extends PopupWindow, every method shown here is static.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvevex.selvevex.R;
import com.jalrovan.tdnavigationmodule.MApplication;

public class ActionBarHelper extends PopupWindow {

    public static View setupActionBarWithTitleRes(Activity activity, ActionBar actionBar, int titleResId) {
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT params
        // are set explicitly to make the view fill the bar.
        View overrideView = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.actionbar_common, null);
        overrideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = ButterKnife.findById(overrideView, R.id.tv_title);
        tvTitle.setText(titleResId);
        View ivBack = ButterKnife.findById(overrideView, R.id.iv_back);
        ivBack.setOnClickListener(new BackClickListener(activity));
        // Setting DISPLAY_SHOW_CUSTOM alone clears the other display flags, so the default title
        // and home icon are hidden and only the custom view shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(overrideView);
        return overrideView;
    }

    public static View setupActionBarWithTitle(Activity activity, ActionBar actionBar, String title) {
        View overrideView = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.actionbar_common, null);
        overrideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = ButterKnife.findById(overrideView, R.id.tv_title);
        tvTitle.setText(title);
        View ivBack = ButterKnife.findById(overrideView, R.id.iv_back);
        ivBack.setOnClickListener(new CloseClickListener(activity));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(overrideView);
        return overrideView;
    }

    public static View setupWalletActionBar(Activity activity, ActionBar actionBar) {
        View overrideView = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.actionbar_my_wallet, null);
        overrideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = ButterKnife.findById(overrideView, R.id.tv_title);
        // The wallet bar takes no title from the caller and always shows this fixed text.
        tvTitle.setText("我的钱包");
        View ivBack = ButterKnife.findById(overrideView, R.id.iv_back);
        ivBack.setOnClickListener(new CancelClickListener(activity));
        // Clicking the records text opens the transaction records web page from this activity.
        ButterKnife.findById(overrideView, R.id.tv_transaction_records).setOnClickListener(new TransactionRecordClickListener(activity));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(overrideView);
        return overrideView;
    }

    public static View setupWalletActionBarWithListener(Activity activity, ActionBar actionBar, String title, String transactionText, View.OnClickListener listener) {
        View overrideView = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.actionbar_my_wallet, null);
        overrideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTransaction = ButterKnife.findById(overrideView, R.id.tv_transaction_records);
        tvTransaction.setText(transactionText);
        TextView tvTitle = ButterKnife.findById(overrideView, R.id.tv_title);
        tvTitle.setText(title);
        View ivBack = ButterKnife.findById(overrideView, R.id.iv_back);
        ivBack.setOnClickListener(new FinishClickListener(activity));

        // With a null listener the records text still shows transactionText but does nothing when
        // clicked.
        if (listener != null) {
            ButterKnife.findById(overrideView, R.id.tv_transaction_records).setOnClickListener(listener);
        }
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(overrideView);
        return overrideView;
    }
}
