/*
 * Drives the launcher guide, the settings screen and the two screens it opens under Robolectric
 * against the test server, and checks which screen each tap starts and which preferences it
 * stores. visibleTexts walks a window's view tree depth first to collect what a user would read,
 * and print writes that list to standard output so a test run shows every screen it passes. The
 * guide test relies on the User_Guide preference written by the first GuideActivity still being
 * there when the second one is built in the same test. The config test turns on the global
 * AppLogger.logToFile and sets it back in finally, so later tests in the same JVM start with it
 * off.
 */
package com.selvevex.selvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.ConfigActivity;
import com.selvevex.selvevex.ui.LoadingActivity;
import com.selvevex.selvevex.ui.SettingActivity;
import com.selvevex.selvevex.ui.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher pages through the guide once; its button stores User_Guide and opens login; later starts go
 * straight there. Prints what each screen shows (`mvn -B test -Dtest=StartTest`). Also the splash and the config screens opened from Settings.
 */
public class StartTest extends ServerTestBase {


    /** The texts a user sees on the screen (a field's hint while it is empty, an image's description). */
    static List<String> visibleTexts(View view, List<String> out) {
        // A hidden view adds nothing and its children are not visited either, so a GONE or
        // INVISIBLE container hides its whole subtree from the list.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A pager becomes one entry and its pages are not walked; for example, current item 0 of
        // an adapter with 3 pages gives "(picture, page 1 of 3)".
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            out.add("(picture, page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ")");
            return out;
        }
        // The text comes from a chain of fallbacks, each tried only while the text so far is null
        // or empty: the TextView's text, then an empty EditText's hint in brackets, then a leaf
        // view's content description, then "(picture)" for an ImageView that has a drawable.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if ((text == null || text.length() == 0) && view instanceof EditText) {
            text = "[" + ((EditText) view).getHint() + "]";
        }
        // Only non-container views fall back to their content description; a ViewGroup adds text
        // only through its children.
        if ((text == null || text.length() == 0) && !(view instanceof ViewGroup)) {
            text = view.getContentDescription();
        }
        if ((text == null || text.length() == 0) && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            text = "(picture)";
        }
        if (text != null && text.length() > 0) {
            out.add(text.toString());
        }
        // Children are visited in index order after the parent's own entry, so the list reads from
        // the top of the tree down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Prints one line per call, such as "First start: GuideActivity: [...]", starting from the
     * decor view so the whole window is listed.
     */
    static void print(Activity activity, String when) {
        System.out.println(when + " " + activity.getClass().getSimpleName() + ": "
                + visibleTexts(activity.getWindow().getDecorView(), new ArrayList<String>()));
    }

    @Test
    public void guideOnceThenStraightToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.btn_enter);
        // Each page is shown in turn, so the output has one printed line per guide page; the enter
        // button is then expected to be visible.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            print(guide, "First start:");
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        // The single tap both stores the flag and starts login, and both are checked before the
        // second launch, which reads the same preference.
        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getBoolean("User_Guide", false));
        print(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "Then");

        // This time the guide redirects during setup: it starts LoginActivity and has already
        // called finish by the time setup returns, which is why isFinishing is true.
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
        System.out.println("Second start: GuideActivity goes straight to LoginActivity");
    }

    @Test
    public void splashFromSettingsClosesOnTap() {
        // Tapping the map row in settings starts the splash screen; its intent is passed on so the
        // splash gets the extras settings put on it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_map).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        splash.findViewById(R.id.iv).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configFromSettingsIconSetsServerAndLogThenRestartsAtLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The null check runs before every tap, including the eighth, so the config screen can
        // only have been started by the eighth tap.
        for (int i = 0; i < 8; i++) {
            assertTrue(shadowOf(settings).getNextStartedActivity() == null);
            settings.findViewById(R.id.icon).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the icon takes taps again
            // After the sixth tap (i == 5), the latest toast must be the active_log string
            // formatted with 2.
            if (i == 5) {
                assertEquals(settings.getString(R.string.active_log, 2), ShadowToast.getTextOfLatestToast());
            }
        }
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
        EditText url = config.findViewById(R.id.baseJsonUrl);
        // The field is prefilled with the test server's base URL.
        assertEquals(server.getBaseUrl(), url.getText().toString());
        // This text is built from the server's port, so it differs from the prefilled value while
        // requests made after saving still reach the same server.
        String other = "http://localhost:" + server.getPort();
        url.setText(other);
        ((CheckBox) config.findViewById(R.id.app_log)).setChecked(true);
        // The finally block resets the global file-logging flag even when an assertion fails.
        try {
            // Saving is expected to store BASE_JSON_URL and APP_LOG, rebuild UrlConfig.apiUrl from
            // the new base, set AppLogger.logToFile, and restart at login with
            // FLAG_ACTIVITY_CLEAR_TASK; idling runs whatever the click posted first.
            config.findViewById(R.id.save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(other, AppPreferences.getInstance().getString("BASE_JSON_URL", ""));
            assertTrue(UrlConfig.apiUrl.startsWith(other));
            assertTrue(AppPreferences.getInstance().getBoolean("APP_LOG", false) && AppLogger.logToFile);
            Intent login = shadowOf(config).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        } finally {
            AppLogger.logToFile = false;
        }
    }
}
