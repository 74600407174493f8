/*
 * Robolectric test of the download screen. It points the stored portal URL at the test server,
 * clicks the download button, and then checks the toast, that the activity finishes, and that
 * exactly one request for the server's apk path reaches the DownloadManager.
 */
package calnevan.loginlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.ServerTestBase;

import calnevan.loginlibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The ybb app download screen asks the portal for the latest release and hands it to the download manager. */
public class DownLoadJobTest extends ServerTestBase {

    @Test
    public void downloadLatestRelease() throws Exception {
        // commit writes synchronously, so the portal URL is stored before the activity below is
        // built.
        MApplication.getAppContext().getSharedPreferences("app_car_shared_preference", 0).edit()
                .putString("PORTAL_URL", server.getBaseUrl()).commit();
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        activity.findViewById(R.id.download).performClick();
        assertEquals("爱南宁后台下载中，请查看通知栏~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        final DownloadManager manager = (DownloadManager) MApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request count is awaited through waitUntil rather than asserted at once, and it must
        // reach exactly one.
        waitUntil(() -> shadowOf(manager).getRequestCount() == 1);
        // The expected URI is built from the same base URL stored above, so the download must
        // target that server's /files/ path.
        assertEquals(server.getBaseUrl() + "/files/ybb.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }
}
