package com.selvevex.selvevex.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** E7 the "me" tab's web lists and the web home's deep links into the city app. */
public class WebListsJobTest extends SignedInTestBase {

    @Test
    public void meTabOpensItsWebLists() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        int[] rows = {R.id.no_pay, R.id.fixSpace, R.id.report_up, R.id.complain_suggest, R.id.black_list};
        String[] routes = {"/parkHistoryNoPay", "/fixedParkingSpaceList", "/violationPark", "/feedback", "/carOwnerBlackList"};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            WebViewActivity web = next(main, WebViewActivity.class);
            assertTrue(web.getUrl(), web.getUrl().endsWith(routes[i]));
        }
        controller.pause().stop().destroy();   // off the event bus for the tests after
    }

    @Test
    public void webHomeLinksIntoTheCityApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        prompt(home, "js://digitPhoto");
        Intent photo = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, photo.getAction());
        assertEquals("ybb", photo.getData().getScheme());
        assertEquals("60", photo.getData().getQueryParameter("realValue"));
        prompt(home, "js://unRuleQuery");
        assertEquals("16", shadowOf(home).getNextStartedActivity().getData().getQueryParameter("realValue"));
    }
}
