/*
 * Drives the personal data screen and the screens it opens against the test server, signed in as
 * the seeded user with phone 13800138000. A @Before login through UserApi must finish before any
 * test runs, and each test then reaches the screen through Settings with personal(), which also
 * keeps the activity controller so a test can pause and resume the screen to make it reload. The
 * tests work through the UI and then check both the widgets or toasts and the user record the
 * server holds, covering password, avatar, nickname, logout, Alipay binding and plate binding.
 */
package com.selvevex.selvevex.ui.account;

import static com.selvevex.selvevex.ui.account.LoginJobTest.open;
import static com.selvevex.selvevex.ui.account.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.StartTest;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.third.simplecropimage.CropImage;
import com.selvevex.selvevex.ui.NickNameActivity;
import com.selvevex.selvevex.ui.SettingActivity;
import com.selvevex.selvevex.ui.park.BindCarNumberActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal data screen (from Settings) and what it opens, signed in as the seeded user. */
public class PersonalDataJobTest extends ServerTestBase {

    static final String PHONE = "13800138000";

    private ActivityController<PersonalDataActivity> personal;

    @Before
    public void signIn() throws Exception {
        // A one-element array is used because the anonymous handler cannot assign a local
        // variable; the main-looper handler sets it when the login reply arrives, whatever the
        // reply says.
        final boolean[] done = new boolean[1];
        UserApi.loginWithPassword(PHONE, "123456", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] = true;
            }
        });
        // Every test depends on this login having completed, so setup does not return until the
        // flag is set.
        waitUntil(() -> done[0]);
    }

    /** Settings' personal info row opens the screen; it shows what the server holds. */
    private PersonalDataActivity personal() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.person_info).performClick();
        // The controller is kept in a field so nicknameChanged and alipayBindRefusedAndUnbind can
        // call pause().resume() on the same screen.
        personal = Robolectric.buildActivity(PersonalDataActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        PersonalDataActivity activity = personal.get();
        // user is non-null only once the server's user data has reached the screen, so the
        // returned activity already shows the server's values.
        waitUntil(() -> activity.user != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalDataShown() throws Exception {
        PersonalDataActivity activity = personal();
        // The seeded phone is shown masked, keeping its first three and last four digits.
        assertEquals("138****8000", text(activity, R.id.ipone_id_per));
        assertEquals("测试用户", text(activity, R.id.tv_nickname));
        assertEquals("桂A12345", text(activity, R.id.tv_carnumber));
        // The seeded user has no Alipay account bound, so the switch starts unchecked.
        assertFalse(((CheckBox) activity.findViewById(R.id.switch_on_off)).isChecked());
    }

    @Test
    public void changePassword() throws Exception {
        ChangePWDActivity activity = open(personal(), R.id.ll_pwd, ChangePWDActivity.class);
        type(activity, R.id.et_old_pwd, "123456");
        type(activity, R.id.et_new_pwd, "abc123");
        // The confirmation differs from the new password in its last character, which must be
        // refused on the client with the mismatch toast before any request is sent.
        type(activity, R.id.et_new_sure_pwd, "abc124");
        activity.findViewById(R.id.ibt_login).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_new_sure_pwd, "abc123");
        shadowOf(Looper.getMainLooper()).idle(); // the button takes clicks again
        activity.findViewById(R.id.ibt_login).performClick();
        // Only a successful change finishes the screen, so waiting for finishing waits for the
        // server reply; the looper is then idled so the success toast is posted before it is read.
        waitUntil(() -> activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server stored the new password, not the one that was typed into the mismatched
        // confirmation field.
        assertEquals("abc123", server.getUser(PHONE).getString("pwd"));
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        PersonalDataActivity activity = personal();
        // a gallery app is installed, holding one photo
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 40 by 30 PNG is written so the crop step has an image file it can decode.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.ll_picture).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser dialog leads to the gallery pick, which the next assertion checks
        // by its action.
        shadowOf(choose).clickOnItem(0);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The photo's file URI is handed back as the gallery's result, which makes the screen
        // start the crop activity for result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // CropImage is run for real on that intent; it finishes by itself during setup, and its
        // result code and intent are then passed back to the personal screen as the crop result.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        assertTrue(cropper.isFinishing());
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The cropped image must reach the server, show the success toast and be set on the avatar
        // view, each waited for in turn.
        waitUntil(() -> !server.getUser(PHONE).getString("avatar").isEmpty());
        waitUntil(() -> activity.getString(R.string.modify_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.iv_personal_icon)).getDrawable() != null);
    }

    @Test
    public void nicknameChanged() throws Exception {
        PersonalDataActivity activity = personal();
        NickNameActivity nick = open(activity, R.id.ll_name, NickNameActivity.class);
        // This 19-character nickname is over the limit and must be refused with the nickname_limit
        // toast while the screen stays open.
        type(nick, R.id.et_nickname, "1234567890123456789");
        nick.findViewById(R.id.iv_id).performClick();
        assertEquals(nick.getString(R.string.nickname_limit), ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_nickname, "新昵称");
        nick.findViewById(R.id.iv_id).performClick();
        // The nickname screen finishes only after the change is accepted, and the personal screen
        // shows it after a pause and resume.
        waitUntil(() -> nick.isFinishing());
        assertEquals("新昵称", server.getUser(PHONE).getString("nickname"));
        personal.pause().resume();
        waitUntil(() -> "新昵称".equals(text(activity, R.id.tv_nickname)));
    }

    @Test
    public void logoutClearsTokenAndOpensLogin() throws Exception {
        PersonalDataActivity activity = personal();
        // A preference value is set first so the later assertion shows that logging out empties
        // it.
        AppPreferences.getInstance().putString("", "token");
        // The ll_back row logs out: it starts LoginActivity and finishes the personal screen.
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", AppPreferences.getInstance().getString("", ""));
    }

    @Test
    public void alipayBindRefusedAndUnbind() throws Exception {
        PersonalDataActivity activity = personal();
        activity.findViewById(R.id.alipay).performClick();
        // With no Alipay account bound, tapping the row runs authorization, which fails in the
        // test environment and shows get_auto_fail without changing the server record.
        waitUntil(() -> activity.getString(R.string.get_auto_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", server.getUser(PHONE).getString("alipayUserId"));

        server.getUser(PHONE).put("alipayUserId", "2088000000000001");
        // The id is written straight into the server record and the screen is paused and resumed
        // so it reloads and shows the account as bound.
        personal.pause().resume();
        waitUntil(() -> ((CheckBox) activity.findViewById(R.id.switch_on_off)).isChecked());
        activity.findViewById(R.id.alipay).performClick();
        // With an account bound, the same row asks for confirmation in a support-library dialog
        // instead of authorizing, and its positive button unbinds on the server.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.getString(R.string.unbind_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", server.getUser(PHONE).getString("alipayUserId"));
        assertFalse(((CheckBox) activity.findViewById(R.id.switch_on_off)).isChecked());
    }

    /** Taps the plate keyboard's keys in turn (\b: its delete key, the blank one; 确定: its OK key). */
    private static void tapKeys(ViewGroup keyboard, String keys) {
        for (String key : keys.replace("确定", "\n").split("")) {
            String value = key.equals("\n") ? "确定" : key.equals("\b") ? "" : key;
            TextView found = null;
            for (int row = 0; row < keyboard.getChildCount(); row++) {
                ViewGroup keysOfRow = (ViewGroup) keyboard.getChildAt(row);
                for (int k = 0; k < keysOfRow.getChildCount(); k++) {
                    TextView view = (TextView) keysOfRow.getChildAt(k);
                    if (view.getText().toString().equals(value)) found = view;
                }
            }
            found.performClick();
        }
    }

    @Test
    public void platesAddedUpToThreeAndUnbound() throws Exception {
        BindCarNumberActivity activity = open(personal(), R.id.ll_carnumber, BindCarNumberActivity.class);
        ListView list = activity.findViewById(R.id.car_list);
        // The seeded user starts with one bound plate, 桂A12345.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        type(activity, R.id.et_car_num, "桂B1");
        activity.findViewById(R.id.submit).performClick();
        // An incomplete plate such as 桂B1 is refused on the client with input_right_car_num_tips.
        assertEquals(activity.getString(R.string.input_right_car_num_tips), ShadowToast.getTextOfLatestToast());
        // The field is emptied so the keyboard taps build the plate from nothing.
        type(activity, R.id.et_car_num, "");
        tapKeys(activity.findViewById(R.id.keyboard_view), "桂B123456\b确定");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(server.getUser(PHONE).getJSONArray("plates").contains("桂B12345"));
        type(activity, R.id.et_car_num, "桂C12345");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The third plate is accepted and the server now holds three.
        assertEquals(3, server.getUser(PHONE).getJSONArray("plates").size());
        type(activity, R.id.et_car_num, "桂D12345");
        activity.findViewById(R.id.submit).performClick();
        // A fourth plate is refused on the client with bind_car_limit_tips while three are bound.
        assertEquals(activity.getString(R.string.bind_car_limit_tips), ShadowToast.getTextOfLatestToast());

        // The list's rows are laid out so getChildAt(0) returns a view; row 0 is the seeded plate.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.unbind).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertFalse(server.getUser(PHONE).getJSONArray("plates").contains("桂A12345"));
        type(activity, R.id.et_car_num, "桂C12345"); // bound already: the server's reason is shown
        activity.findViewById(R.id.submit).performClick();
        waitUntil(() -> "该车牌已被绑定".equals(ShadowToast.getTextOfLatestToast()));
    }
}
