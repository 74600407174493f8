/*
 * Sends broadcasts shaped like JPush custom messages into the app and checks what PushReceiver
 * does with them: it sets the global map and park ids, restarts navigation to a new space code,
 * and speaks the message text. Speaker shadows the speech synthesizer so the spoken text lands in
 * a static field and nothing is played. onTop replaces the task list reported by ActivityManager,
 * so the receiver sees the chosen screen in front. push idles the main looper after each
 * broadcast, so the receiver's posted work has run before the assertions.
 */
package com.selvevex.selvevex.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.HomeJobTest;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.viewpager.NearbyParksJobTest;
import com.zt.map.navi.model.NavigationParam;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** JPush custom messages reach PushReceiver as broadcasts and act on the main screen and the navigation. */
@Config(shadows = PushJobTest.Speaker.class, instrumentedPackages = "com.iflytek.cloud")
public class PushJobTest extends ServerTestBase {

    /** The device's speaker, as test code hears it: the last text the app spoke. */
    @Implements(SpeechSynthesizer.class)
    public static class Speaker {
        /**
         * Static and never cleared, so an assertion sees only the most recent text, whichever push
         * spoke it.
         */
        static String heard;

        /**
         * Records the text and returns 0 as the synthesizer's result code without synthesizing
         * anything.
         */
        @Implementation
        protected int startSpeaking(String text, SynthesizerListener listener) {
            heard = text;
            return 0;
        }
    }

    static void push(String message, String extra) {
        // The message text and a JSON extra travel under JPush's keys; the category is the app's
        // package name.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.selvevex.selvevex")
                .putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extra);
        MApplication.getAppContext().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system reports the given activity on top. */
    static void onTop(Class<?> activity) {
        // A single task whose top activity is the given class; setTasks replaces any list set by
        // an earlier call.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(MApplication.getAppContext(), activity);
        ActivityManager am = (ActivityManager) MApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    @Test
    public void enterParkingAndNavigationMessages() throws Exception {
        HomeJobTest.login("13800138000");
        MainActivity main = NearbyParksJobTest.startMain(22.8177, 108.3663);
        // Both globals are cleared first, so the asserts below prove that the ENTER_CAR extra is
        // what set them.
        NavigationConfig.mapId = null;
        MainActivity.parkId = null;
        push("", "{\"stateId\":\"ENTER_CAR\",\"mapId\":\"10243\",\"parkId\":\"bd1879d2-bc89-48e5-9e46-927d0f4ec56f\",\"plateNum\":\"桂A12345\"}");
        assertEquals("10243", NavigationConfig.mapId);
        assertEquals("bd1879d2-bc89-48e5-9e46-927d0f4ec56f", MainActivity.parkId);

        // while navigating: a message for a park re-routes to its space and says why
        onTop(ZTNavigationActivity.class);
        push("车位已被占用，为您重新导航", "{\"stateId\":\"RECOMMEND\",\"mapId\":\"10243\",\"parkId\":\"bd1879d2-bc89-48e5-9e46-927d0f4ec56f\",\"code\":\"A002\"}");
        // One more second of looper time lets the re-routed navigation start before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals("A002", ((NavigationParam) navi.getSerializableExtra("navigationParam")).getCode());
        assertEquals("车位已被占用，为您重新导航", Speaker.heard);
        // one without a park is only spoken
        push("前方道路拥堵", "{}");
        assertEquals("前方道路拥堵", Speaker.heard);

        // the web home does the same: a plain message starts no navigation, on the home or over a navigation
        HomeActivity home = HomeJobTest.startHome();
        onTop(HomeActivity.class);
        push("前方道路拥堵", "{}");
        onTop(ZTNavigationActivity.class);
        push("前方道路拥堵", "{}");
        // One second of looper time, as in the re-route case above, so a delayed start would have
        // happened before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(HomeJobTest.nextScreen(home));
    }
}
