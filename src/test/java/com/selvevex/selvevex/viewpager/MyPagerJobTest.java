/*
 * Signs in, stores a user profile as JSON under USER_INFO, opens the main screen on the me tab,
 * and checks what the tab shows and where each of its rows leads. The rows and routes arrays are
 * parallel: each row index pairs with the web route it must open. The remaining controls open
 * settings, the wallet and an outside ybb link. After each test, the screens started through
 * HomeJobTest are destroyed so that none outlives it.
 */
package com.selvevex.selvevex.viewpager;

import static com.selvevex.selvevex.HomeJobTest.login;
import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.HomeJobTest;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.MyWalletActivity;
import com.selvevex.selvevex.ui.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** MyPagerView, the "me" tab: shows the stored user and its rows open their web pages and screens. */
public class MyPagerJobTest extends ServerTestBase {

    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    @Test
    public void meTabShowsUserAndRowsOpenTheirPages() throws Exception {
        login("13800138000");
        // With arriveNoticePremission true in the stored profile, the arrive-notice row is
        // expected to be visible.
        AppPreferences.getInstance().putString("USER_INFO", "{\"nickname\":\"测试用户\",\"phone\":\"13800138000\",\"arriveNoticePremission\":true}");
        MainActivity main = HomeJobTest.start(MainActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        // The tab's view is read from the mePager field by reflection.
        android.view.View me = ((MyPagerView) ReflectionHelpers.getField(main, "mePager")).rootView;
        assertEquals("测试用户", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(android.view.View.VISIBLE, me.findViewById(R.id.arrive_notice).getVisibility());

        int[] rows = {R.id.ll_park, R.id.ll_book, R.id.ll_collect, R.id.my_car_space, R.id.ll_share, R.id.no_pay,
                R.id.fixSpace, R.id.report_up, R.id.complain_suggest, R.id.black_list};
        String[] routes = {"/parkingRecordList", "/bookRecordList", "/myParkCollectionList", "/MyCarport", "/bindPlateNumber",
                "/parkHistoryNoPay", "/fixedParkingSpaceList", "/violationPark", "/feedback", "/carOwnerBlackList"};
        // Each click is checked against the next started intent's PARAM_KEY1, which is the full
        // URL under staticUrl. Both arrays must keep the same length and order.
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(UrlConfig.staticUrl + routes[i], nextScreen(main).getStringExtra("PARAM_KEY1"));
        }
        me.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        me.findViewById(R.id.ll_money).performClick();
        assertEquals(MyWalletActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        // digit_photo leaves the app with an ACTION_VIEW on the ybb scheme whose realValue query
        // parameter is 60.
        me.findViewById(R.id.digit_photo).performClick();
        Intent outside = nextScreen(main);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("ybb", outside.getData().getScheme());
        assertEquals("60", Uri.parse(outside.getDataString()).getQueryParameter("realValue"));
    }
}
