/*
 * Background job that asks the portal for the latest app version. It POSTs a fixed JSON body to
 * the queryversion endpoint, reads the UTF-8 response and takes data.downloadUrl from it. When the
 * context is an Activity, it posts a DownloadRunnable with that URL to the UI thread. Any URL,
 * network or JSON failure is printed and the task ends.
 */
package calnevan.loginlibrary.util;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateTask implements Runnable  {
    final Context context;
    UpdateTask(Context context) {
        this.context = context;
    }

    @Override public void run() {
        byte[] data = "".getBytes();
        // The base URL comes from the same PORTAL_URL preference that AuthUtil reads, falling back
        // to the release host.
        String pathString = context.getSharedPreferences("app_car_shared_preference", Context.MODE_PRIVATE)
                .getString("PORTAL_URL", "https://portal.example:38080") + "/mc/api/appUpdate/v1.0.1/queryversion";
        final String jsonString = "{\"appId\":\"1\"}";
        HttpURLConnection conn = null;
        try {
            URL path = new URL(pathString);
            conn = (HttpURLConnection) path.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            // The body is 13 ASCII characters, so its character count equals its byte count.
            conn.setRequestProperty("Content-Length", String.valueOf(jsonString.length()));
            conn.setRequestProperty("version", "1.0.0");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setDoOutput(true);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(jsonString.getBytes());
            outStream.close();
            int code = conn.getResponseCode();
            StringBuilder response = new StringBuilder();
            if (code == 200) {
                InputStream inputStream = conn.getInputStream();
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                while (true) {
                    int d = reader.read();
                    if (d == -1) {
                        break;
                    }
                    response.append((char) d);
                }
                reader.close();
            }
            // A status other than 200 leaves response without text, which JSONObject cannot parse,
            // so a JSONException ends the task in the catch below.
            data = response.toString().getBytes();
            JSONObject jsonObject = new JSONObject(new String(data));
            JSONObject jsonObjData = jsonObject.getJSONObject("data");
            // optString tolerates a missing downloadUrl, while getJSONObject above throws if data
            // is absent.
            final String downloadUrl = jsonObjData.optString("downloadUrl");

            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new DownloadRunnable(this, downloadUrl));
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, so the connection is released even after an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
