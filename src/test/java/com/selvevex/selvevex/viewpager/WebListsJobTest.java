package com.selvevex.selvevex.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.SignedInTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web home's deep links into the city app (the "me" tab's web lists: MyPagerJobTest). */
public class WebListsJobTest extends SignedInTestBase {

    @Test
    public void webHomeLinksIntoTheCityApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        prompt(home, "js://digitPhoto");
        Intent photo = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, photo.getAction());
        assertEquals("ybb", photo.getData().getScheme());
        assertEquals("60", photo.getData().getQueryParameter("realValue"));
        // getNextStartedActivity removes each intent it returns, so this call reads the intent
        // started by the second prompt.
        prompt(home, "js://unRuleQuery");
        assertEquals("16", shadowOf(home).getNextStartedActivity().getData().getQueryParameter("realValue"));
    }
}
