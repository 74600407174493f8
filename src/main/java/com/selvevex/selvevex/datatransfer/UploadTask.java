/*
 * Posts a caller-built multipart body to the API on its own thread, after adding the stored user
 * id as a text part. It reports the reply through dispatchResponse with tag 2. Any reply body is
 * wrapped as status 0, so its JSON envelope decides the message status. A thrown exception becomes
 * status -2, which dispatchResponse reports as -1.
 */
package com.selvevex.selvevex.datatransfer;

import android.os.Handler;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

final class UploadTask extends Thread {

    final String url;
    final MultipartEntity entity;
    final Handler handler;

    UploadTask(final String urlStr, final MultipartEntity multiParts, final Handler handler) {
        super();
        this.url = urlStr;
        this.entity = multiParts;
        this.handler = handler;
    }

    @Override
    public void run() {
        NetworkClient.HttpResult result;
        try {
            final HttpPost httpPost = new HttpPost(UrlConfig.apiUrl+url + "?");
            final String userId = AppPreferences.getInstance().getString("", "");
            // This adds a part to the caller's entity, so the same entity must not be uploaded
            // twice.
            entity.addPart("", new StringBody(userId));

            httpPost.setEntity(entity);
            final HttpResponse response = NetworkClient.httpClient.execute(httpPost);
            final HttpEntity resEntity = response.getEntity();
            final String response_str = EntityUtils.toString(resEntity);
            AppLogger.logInfo("response_str == " + response_str);
            result = new NetworkClient.HttpResult(0, response_str);
        } catch (Exception e) {
            e.printStackTrace();
            result = new NetworkClient.HttpResult(-2, e.toString());
        }
        NetworkClient.dispatchResponse(result, 2, handler, false);
    }

}
