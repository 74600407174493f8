/*
 * Taps each button on the functions hub and checks the intent it starts. The three park-list
 * buttons differ only in the PARAM_KEY extra, so buttons and modes are parallel arrays matched by
 * index: ll_share gives book, car_mark gives mark and ll_backforcar gives nav.
 */
package com.selvevex.selvevex.ui;

import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.ui.carSpace.MyCarSpaceActivity;
import com.selvevex.selvevex.ui.park.ParkListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The functions hub's buttons open wallet, the park list in its book, mark and nav modes, and my car spaces. */
public class FunctionsJobTest extends ServerTestBase {

    @Test
    public void buttonsOpenTheirScreens() {
        FunctionsActivity hub = Robolectric.buildActivity(FunctionsActivity.class).setup().get();
        int[] buttons = {R.id.ll_share, R.id.car_mark, R.id.ll_backforcar};
        String[] modes = {"book", "mark", "nav"};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // Read after each tap, so every intent is paired with the button just pressed.
            Intent list = nextScreen(hub);
            assertEquals(ParkListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(modes[i], list.getStringExtra("PARAM_KEY"));
        }
        hub.findViewById(R.id.ll_wallet).performClick();
        assertEquals(MyWalletActivity.class.getName(), nextScreen(hub).getComponent().getClassName());
        hub.findViewById(R.id.publish_car).performClick();
        assertEquals(MyCarSpaceActivity.class.getName(), nextScreen(hub).getComponent().getClassName());
    }
}
