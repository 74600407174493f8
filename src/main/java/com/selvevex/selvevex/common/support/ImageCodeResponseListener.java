/*
 * Parses the JSON body of an image-code reply. The "data" field is read as a string and mapped
 * onto ImageCode, and a non-null result goes to the callback's onSuccess. Errors are reported only
 * by ImageCodeErrorListener.
 */
package com.selvevex.selvevex.common.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.listener.ResultCallback;
import com.selvevex.selvevex.datatransfer.domain.ImageCode;

final class ImageCodeResponseListener implements Response.Listener<String> {

    final ResultCallback callback;

    ImageCodeResponseListener(ResultCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * 处理返回的信息
     *
     * @param responseString 返回的信息
     */
    public void handleResponse(String responseString) {
        AppLogger.logInfo(responseString);
        // The parse assumes the body is a JSON object.
        JSONObject object = JSON.parseObject(responseString);
        String datas = object.getString("data");
        object.getIntValue("status");
        ImageCode imageCode = JSON.parseObject(datas, ImageCode.class);
        // When data is missing or maps to null, neither callback method runs, and the dialog keeps
        // its previous image.
        if (imageCode == null) {
            return;
        }
        //获取成功
        callback.onSuccess(imageCode);
    }


}
