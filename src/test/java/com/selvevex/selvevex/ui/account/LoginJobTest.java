/*
 * Covers sign-in, sign-up and password reset on the login screen and the screens its links open,
 * against the test server. The helpers type into fields, open linked screens, and run the captcha
 * dialog to get an SMS code back from the server. Each test checks the toasts, which screen is
 * started, stored preferences or the server's user record. The last test shows that a status-9
 * answer to a request clears the stored token and opens login.
 */
package com.selvevex.selvevex.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.service.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in, up and back in from the login screen, and the status-9 rule, against the replacement server. */
public class LoginJobTest extends ServerTestBase {

    /**
     * A fresh login screen, built to resume, for each test.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Opens the screen the login screen's link starts. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        // Asserts the class the link started, so a wrong link fails here and not later on a cast.
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The id must be an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Phone typed, code button, the image captcha read and confirmed: returns the SMS code the server texted. */
    String smsCode(Activity activity, String phone) throws Exception {
        // Sequence: phone typed, code button tapped, captcha dialog shown, captcha image loaded,
        // then its text typed and confirmed.
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_idcode).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ImageView image = dialog.findViewById(R.id.codeImage);
        // The drawable before loading, saved so that a new drawable object marks the captcha's
        // arrival.
        final Object placeholder = image.getDrawable();
        waitUntil(() -> image.getDrawable() != placeholder); // the captcha image has arrived
        ((EditText) dialog.findViewById(R.id.et_idcode)).setText(server.getCaptchaText(phone));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> !dialog.isShowing());
        // The code is read from the server only after the dialog closes, which happens once the
        // server has accepted the captcha and sent the code.
        return server.getSmsCode(phone);
    }

    /**
     * Null when the activity started nothing; the queue entry is consumed.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A correct phone and password finish the login screen, start HomeActivity and save the phone
     * under USER.
     */
    @Test
    public void passwordLoginOpensHome() throws Exception {
        LoginActivity activity = login();
        type(activity, R.id.usr_name, "13800138000");
        type(activity, R.id.usr_pwd, "123456");
        activity.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals("13800138000", AppPreferences.getInstance().getString("USER", ""));
    }

    /**
     * Empty fields give the usr_name string as a toast without a request. A wrong password gives
     * the server's error toast and keeps the screen open.
     */
    @Test
    public void passwordLoginMistakes() throws Exception {
        LoginActivity activity = login();
        activity.findViewById(R.id.img_bnt_id).performClick();
        assertEquals(activity.getString(R.string.usr_name), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.usr_name, "13800138000");
        type(activity, R.id.usr_pwd, "wrong1");
        activity.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    /**
     * The protection checkbox must be ticked: the first tap only shows get_acc_text. After ticking
     * it, the code login creates the user on the server for this new phone and opens home.
     */
    @Test
    public void codeLoginOpensHome() throws Exception {
        RapidEnrollmentActivity activity = open(login(), R.id.tv_rap, RapidEnrollmentActivity.class);
        String code = smsCode(activity, "13900139000");
        type(activity, R.id.et_idcode, code);
        activity.findViewById(R.id.ibt_login).performClick();
        assertEquals(activity.getString(R.string.get_acc_text), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.cb_protect)).performClick();
        activity.findViewById(R.id.ibt_login).performClick();
        waitUntil(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertTrue(server.getUser("13900139000") != null);
    }

    /**
     * A too-short password is refused on the screen. abc123 is stored on the server, and a dialog
     * then asks to go home; its positive button starts HomeActivity.
     */
    @Test
    public void registerThenHome() throws Exception {
        RegisterActivity activity = open(login(), R.id.tv_reg, RegisterActivity.class);
        String code = smsCode(activity, "13700137000");
        type(activity, R.id.et_idcode, code);
        type(activity, R.id.et_pwd, "abc");
        ((TextView) activity.findViewById(R.id.cb_protect)).performClick();
        activity.findViewById(R.id.ibt_next).performClick();
        assertEquals(activity.getString(R.string.password_format_error), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_pwd, "abc123");
        activity.findViewById(R.id.ibt_next).performClick();
        waitUntil(() -> server.getUser("13700137000") != null);
        assertEquals("abc123", server.getUser("13700137000").getString("pwd"));
        // The dialog comes only after the server's answer, so it is waited for separately from the
        // user record.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("进入首页", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), started(activity));
    }

    /**
     * The reset finishes the screen with its toast, and the server keeps the new password.
     */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        ForgetPWDActivity activity = open(login(), R.id.tv_forget, ForgetPWDActivity.class);
        String code = smsCode(activity, "13800138000");
        type(activity, R.id.et_idcode, code);
        type(activity, R.id.et_pwd, "new123");
        activity.findViewById(R.id.ibt_login).performClick();
        waitUntil(() -> activity.isFinishing());
        assertEquals("密码重置成功，请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("new123", server.getUser("13800138000").getString("pwd"));
    }

    /**
     * A stored token, then a request the server answers with status 9. The token entry is cleared
     * and LoginActivity is started.
     */
    @Test
    public void status9ClearsTokenAndOpensLogin() throws Exception {
        AppPreferences.getInstance().putString("", "old-token");
        // The redirect is started from the application, not an activity, so the application's
        // shadow is watched.
        UserApi.getPersonalData(new android.os.Handler());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent in the queue for getNextStartedActivity to take.
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals("", AppPreferences.getInstance().getString("", "x"));
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
