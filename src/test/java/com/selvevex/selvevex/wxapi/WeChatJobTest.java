/*
 * Builds each WeChat screen from an intent carrying a WeChat error code and checks the toast it
 * shows, the event it posts and whether it finishes. The pay-result test listens on the default
 * EventBus only while the success case runs. The entry test then follows the pay button into the
 * started PayActivity.
 */
package com.selvevex.selvevex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The WeChat result screen (WXPayEntryActivity), the WeChat entry screen (WXEntryActivity) and its pay demo (PayActivity). */
public class WeChatJobTest extends ServerTestBase {

    /**
     * A subscriber that keeps only the most recent String posted on the bus, so a test sees the
     * last event.
     */
    public static class PayEvents {
        public String last;

        @Subscribe
        public void on(String event) {
            last = event;
        }
    }

    /** WeChat comes back to the app with its answer, as the stand-in does (a test may give it paid: 0). */
    private static Intent answer(Class<?> screen, int errCode) {
        // The tests use the WeChat codes 0 for success, -1 for an error and -2 for a cancel.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("wx_errcode", errCode);
    }

    @Test
    public void payResultScreenTellsWhatWeChatAnsweredAndAnnouncesSuccess() {
        PayEvents events = new PayEvents();
        EventBus.getDefault().register(events);
        // The default bus is shared by the whole run, so unregistering in finally keeps this
        // subscriber from outliving a failed assert.
        try {
            WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, answer(WXPayEntryActivity.class, 0)).setup().get();
            assertEquals(paid.getString(R.string.errcode_pay_success), ShadowToast.getTextOfLatestToast());
            assertEquals("paySuccess", events.last);
            assertTrue(paid.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Built after unregistering, so only its toast is checked; a code of -1 maps to the
        // unknown-result message.
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, answer(WXPayEntryActivity.class, -1)).setup().get();
        assertEquals(failed.getString(R.string.errcode_pay_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entryScreenAnswersWeChatAndOpensThePayDemo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer(WXEntryActivity.class, -2)).setup().get();
        assertEquals(entry.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());

        entry.findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // Setup takes the activity through create, start and resume, so this passes only if
        // PayActivity starts up from that intent without throwing.
        Robolectric.buildActivity(PayActivity.class, next).setup();
    }
}
