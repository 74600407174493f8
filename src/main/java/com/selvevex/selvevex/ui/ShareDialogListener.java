package com.selvevex.selvevex.ui;

import android.content.DialogInterface;

import com.selvevex.selvevex.R;

/**
 * 分享菜单: shares the location page to a WeChat friend (share_wx) or to the WeChat moments.
 */
class ShareDialogListener implements DialogInterface.OnClickListener {
    final ZTNavigationActivity activity;

    ShareDialogListener(ZTNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareToWeChat(which == R.id.share_wx);
    }
}
