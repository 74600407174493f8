/*
 * Drives the voice screen with touch events on its button, with SpeechRecognizer.hear supplying
 * what the recognizer will report. say holds the press for a time on the main looper's clock so
 * the recording counts as long enough, then releases it and idles. The tests check that the
 * recognizer uses the stored grammar id, that commands start screens, that the navigate command
 * takes the next utterance as a destination written into the main screen's park search, and that
 * short or unknown speech shows tips.
 */
package com.selvevex.selvevex.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.SpeechRecognizer;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.MyWalletActivity;
import com.selvevex.selvevex.viewpager.NearbyParksJobTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Press-to-talk voice commands open their screens; "导航" takes a destination by dictation into the park search. */
public class VoiceJobTest extends ServerTestBase {

    /** Holds the button, says the text and lets go after the given time (0: at once). */
    static void say(VoiceActivity voice, String text, long holdMs) {
        // Down and up use the same point inside the button and event times of 0; only the looper
        // clock moved between them sets how long the press lasts.
        voice.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        SpeechRecognizer.hear(text);
        if (holdMs > 0) {
            // idleFor moves the main looper's clock forward and runs whatever falls due, so a 1200
            // ms hold passes the too-short check, while 0 skips the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        }
        voice.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandsOpenScreensAndNavigateSearchesParks() throws Exception {
        // The main screen started first is the one the dictated destination is written into.
        MainActivity main = NearbyParksJobTest.startMain(22.8177, 108.3663);
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grammar id stored in preferences after setup must be the one set on the recognizer.
        assertEquals(voice.recognizer.getParameter("cloud_grammar"), AppPreferences.getInstance().getString("grammar_abnf_id", null));

        say(voice, "我的钱包", 1200);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(voice).getNextStartedActivity().getComponent().getClassName());

        // After 导航 the left text asks for a destination; the next utterance is taken as that
        // destination and closes the voice screen.
        say(voice, "导航", 1200);
        assertEquals(voice.getString(R.string.voice_speak_destination), voice.left.getText().toString());
        say(voice, "民族广场", 1200);
        assertTrue(voice.isFinishing());
        assertEquals("民族广场", ((EditText) main.parkingPager.pagerView.findViewById(R.id.et_park)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_park).getVisibility());
    }

    @Test
    public void shortPressAndUnknownWords() {
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty utterance with no hold gives the too-short tip.
        say(voice, "", 0);
        assertEquals("录音时间太短", voice.voiceTip.getText().toString());
        // A phrase that matches no command leaves the not-found text on the left.
        say(voice, "今天天气怎么样", 1200);
        assertEquals(voice.getString(R.string.voice_unfind_result), voice.left.getText().toString());
    }

    /** Closed before its grammar is built, the screen goes without a crash. */
    @Test
    public void closedAtOnce() {
        // Destroying right after create and then idling runs any grammar callback posted meanwhile
        // against a destroyed screen.
        Robolectric.buildActivity(VoiceActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
