/*
 * Handles JPush broadcasts when the "PUSH_SWITCH" preference allows, branching on the intent
 * action. Custom messages become objects posted on the default EventBus. Their type comes from the
 * "stateId" field of the extras JSON, and other message types are only logged. Exceptions raised
 * while dispatching are logged rather than propagated.
 */
package com.selvevex.selvevex.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.domain.PlateNumInfo;
import com.selvevex.selvevex.datatransfer.domain.event.EventType;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends BroadcastReceiver {

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            // The manager is looked up on the first broadcast and kept on this receiver instance
            // for later calls.
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // The switch is read before the action is examined, so turning it off ignores every
        // broadcast, registration included; an unset switch counts as on.
        final boolean isPushOpen = AppPreferences.getInstance().getBoolean("PUSH_SWITCH", true);
        AppLogger.logInfo("onReceive - " + intent.getAction() + " isOpen = " + isPushOpen);
        if (!isPushOpen) {
            return;
        }

        // Any exception from the branches, such as unparsable extras JSON, is logged here and the
        // broadcast is dropped.
        try {
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                AppLogger.logInfo("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                AppLogger.logInfo("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
                postPushMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                AppLogger.logInfo("收到了通知");
                String extra = bundle.getString("cn.jpush.android.ALERT");
                AppLogger.logInfo("extras : " + extra);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                AppLogger.logInfo("用户点击打开了通知");
                handleNotificationOpened(context, bundle);
            } else {
                AppLogger.logInfo("Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    // Posts a custom push message on the event bus, typed by its "stateId" when known.
    private void postPushMessage(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        AppLogger.logInfo("extras : " + extra);
        if (StringUtils.isNotEmpty(extra)) {
            // The extras JSON is parsed twice: first only to read "stateId", then in full into the
            // event class that EventType maps that id to.
            EventType eventType = EventType.instanceOf(JSONObject.parseObject(extra).getString("stateId"));
            if (eventType != EventType.UNDEFINED) {
                Object event = JSONObject.parseObject(extra, eventType.getEventClass());
                EventBus.getDefault().post(event);
            } else {
                // A stateId with no known type falls back to PlateNumInfo, whose msg is then
                // overwritten with the plain message text.
                PlateNumInfo info = JSONObject.parseObject(extra, PlateNumInfo.class);
                info.setMsg(bundle.getString("cn.jpush.android.MESSAGE"));
                EventBus.getDefault().post(info);
            }
        } else {
            // Without extras, subscribers still receive a PlateNumInfo carrying only the message
            // text.
            PlateNumInfo info = new PlateNumInfo();
            info.setMsg(bundle.getString("cn.jpush.android.MESSAGE"));
            EventBus.getDefault().post(info);
        }
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
    }

}
