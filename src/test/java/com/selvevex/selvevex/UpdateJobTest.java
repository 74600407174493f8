/*
 * Publishes a newer app version on the test server, signs in, starts the main screen and follows
 * the update offer through its download. The payload is 300000 bytes that only start with 'P', so
 * it is not this app's package. The test expects the main screen to finish, the downloaded file to
 * match the payload byte for byte, and no further screen to be started.
 */
package com.selvevex.selvevex;

import static com.selvevex.selvevex.HomeJobTest.login;
import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static com.selvevex.selvevex.MainJobTest.message;
import static com.selvevex.selvevex.MainJobTest.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.jalrovan.tdnavigationmodule.MApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** After the start-up profile load a newer release on the server is offered, downloaded, and not installed when it is not this app. */
public class UpdateJobTest extends ServerTestBase {

    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndRefusedWhenNotThisApp() throws Exception {
        // The download is tested on a device whose external storage reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = new byte[300000];
        apk[0] = 'P';
        server.publishAppVersion(2, "修复若干问题", false, apk);
        login("13800138000");
        MainActivity main = startMain();
        // Ten seconds of looper time let the start-up profile load and the version check run
        // before the test looks for the offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Waits for the alert whose message is the release note passed to publishAppVersion, so an
        // earlier dialog is not taken for the offer.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "修复若干问题".equals(message(ShadowDialog.getLatestDialog())));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the offer is accepted, the latest dialog is the download progress, which holds the
        // progress bar with a max of 100.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((android.widget.ProgressBar) progress.findViewById(R.id.progressBar)).getMax());

        // The main screen finishing marks the end of the download flow; only after that is the
        // file read.
        waitUntil(main::isFinishing);
        File downloaded = new File(MApplication.getAppDataDir() + "/download/SelveVex.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(false, progress.isShowing());
        // The main screen started no further screen once it saw the package was not this app.
        assertNull(nextScreen(main));
    }
}
