/*
 * Checks the settings screen. Each row should open its screen, and the about, service and
 * private-text pages should load the right content. Logging out should open the login screen and
 * finish settings. The push switch is stored in AppPreferences, and its icon follows the stored
 * value. While it is off, a JPush message broadcast to the app posts no PlateNumInfo on the
 * default EventBus; when it is on, one message posts one event.
 */
package com.selvevex.selvevex.ui;

import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.PlateNumInfo;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.selvevex.selvevex.ui.account.PersonalDataActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Settings (rows, push switch; 8 taps: StartTest) and the about, help and service text screens opened from it. */
public class SettingJobTest extends ServerTestBase {

    /**
     * A fresh screen built to resume, so it reads the stored push switch again.
     */
    static SettingActivity startSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Taps a row and returns the class name of the screen that nextScreen reports the tap started.
     */
    private static String opened(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        return nextScreen(settings).getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity settings = startSettings();
        assertEquals(LoadingActivity.class.getName(), opened(settings, R.id.ll_map));
        assertEquals(UseHelpActivity.class.getName(), opened(settings, R.id.ll_help));
        assertEquals(PersonalDataActivity.class.getName(), opened(settings, R.id.person_info));
        // This row's start is posted, so the looper is idled before nextScreen reads the intent's
        // URL extra.
        settings.findViewById(R.id.private_service).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/person_private.html", nextScreen(settings).getStringExtra("PARAM_KEY1"));

        settings.findViewById(R.id.ll_service).performClick();
        Intent service = nextScreen(settings);
        assertEquals(UrlConfig.staticUrl + "/serviceAgreement", service.getStringExtra("PARAM_KEY"));
        // The service screen is built from the intent settings sent, so its web view loads the URL
        // it was handed.
        ServiceActivity text = Robolectric.buildActivity(ServiceActivity.class, service).setup().get();
        assertEquals(UrlConfig.staticUrl + "/serviceAgreement",
                shadowOf((android.webkit.WebView) text.findViewById(R.id.webView)).getLastLoadedUrl());

        settings.findViewById(R.id.ll_aboutus).performClick();
        AboutUSActivity about = Robolectric.buildActivity(AboutUSActivity.class, nextScreen(settings)).setup().get();
        // The about screen's version text must match what KeyboardUtil reads for the same context.
        assertEquals(KeyboardUtil.getVersionName(about), ((TextView) about.findViewById(R.id.version)).getText().toString());
        TextView link = about.findViewById(R.id.open_url);
        link.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The link's tap starts a view intent whose data is the link text itself, parsed as a URI.
        Intent browser = nextScreen(about);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(link.getText().toString()), browser.getData());

        // Logout is checked last, since it finishes the settings screen the earlier taps still
        // rely on.
        assertEquals(LoginActivity.class.getName(), opened(settings, R.id.ll_back));
        assertTrue(settings.isFinishing());
    }

    /**
     * Counts PlateNumInfo events posted on the default bus; one is expected per received push
     * while the switch is on.
     */
    public static class PushListener {
        int received;

        @Subscribe
        public void on(PlateNumInfo info) {
            received++;
        }
    }

    /**
     * Sends the intent the JPush receiver listens for, with a message extra, limited to the app's
     * own package. The idle delivers the broadcast on the main looper before the count is read.
     */
    private static void push() {
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.MESSAGE", "车辆已入场");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtras(extras));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Turning the switch off stores false and shows the off icon, and a push then produces no
     * event. A second settings screen shows the stored off state. Tapping it on lets the next push
     * produce exactly one event.
     */
    @Test
    public void pushSwitchIsStoredShownAndObeyed() {
        PushListener listener = new PushListener();
        // Registered before any push, so every event the app posts reaches the counter.
        EventBus.getDefault().register(listener);
        try {
            SettingActivity settings = startSettings();
            ImageView pushSwitch = settings.findViewById(R.id.iv_choosemsg);
            pushSwitch.performClick();
            assertFalse(AppPreferences.getInstance().getBoolean("PUSH_SWITCH", true));
            assertEquals(R.mipmap.switch_off, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
            push();
            assertEquals(0, listener.received);

            // A new screen reads the switch from preferences, which shows that the off state was
            // stored and not just drawn.
            SettingActivity again = startSettings();
            ImageView shown = again.findViewById(R.id.iv_choosemsg);
            assertEquals(R.mipmap.switch_off, shadowOf(shown.getDrawable()).getCreatedFromResId());
            shown.performClick();
            push();
            assertEquals(1, listener.received);
        } finally {
            // In finally, so a failed assertion cannot leave the listener on the default bus,
            // where later tests would post into it.
            EventBus.getDefault().unregister(listener);
        }
    }
}
