package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.jalrovan.tdnavigationmodule.util.ToastUtil;

/**
 * 导航页消息处理: the reserved spaces reply (206) sets the lock button, the unlock reply (205)
 * reloads them or shows the failure message.
 */
class NavigationHandler extends Handler {
    final ZTNavigationActivity activity;

    NavigationHandler(ZTNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 206:
                activity.handleBanners(msg.arg1, String.valueOf(msg.obj));
                break;
            case 205:
                if (msg.arg1 == 1) {
                    activity.parkService.queryReservedSpaceInfo(this);
                } else if (msg.obj != null) {
                    ToastUtil.showToast(activity, msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
}
