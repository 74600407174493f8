/*
 * Shares a web page to WeChat through the open SDK. shareWeb builds an API handle, registers the
 * app, wraps the url in a webpage object inside a media message with title, description and
 * optional thumbnail, and sends it as a request whose scene picks chat or moments. Each call
 * creates and registers a fresh handle, so nothing is kept between shares.
 */
package com.selvevex.selvevex.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信网页分享
 */
public class ShareHelper {

    /**
     * @param toSession true 分享给微信好友，false 分享到朋友圈
     */
    public static void shareWeb(Activity activity, String title, String url, String description, Bitmap thumb, boolean toSession) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumbnail is JPEG-encoded at quality 80 into memory; a null thumb leaves
            // thumbData unset.
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current epoch milliseconds, so two shares
        // in the same millisecond get equal ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // toSession true sends to a chat session, false to the timeline.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
