package com.selvevex.selvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A2: the launcher pages through the guide once; its button stores User_Guide and opens login; later starts go straight there. */
public class StartTest extends ServerTestBase {

    @Test
    public void guideOnceThenStraightToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(shadowOf(guide).getNextStartedActivity() == null);
        guide.findViewById(R.id.btn_enter).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getBoolean("User_Guide", false));

        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
