/*
 * Sends the shared parking space requests asynchronously through NetworkClient, each answering on
 * the caller's Handler: adding a space by multipart upload, listing, releasing, deleting and
 * cancelling a release. The release request builds a form whose keys may repeat, which is why it
 * uses an IdentityHashMap.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.domain.ShareModel;
import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;

import java.util.IdentityHashMap;

import org.apache.http.entity.mime.MultipartEntity;

public class ParkingSpaceApi {

    public static void addParkingSpace(MultipartEntity multipartEntity, final Handler handler) {
        NetworkClient.uploadMultipart("/parkspace/addShareParkingSpace", multipartEntity, handler);
    }

    public static void getMyParkingSpaces(Handler handler) {
        // Replies arrive as message 226, the same code releaseParkingSpace uses.
        NetworkClient.getJsonAsyncPlain("/parkspace/getMyParkingSpace", null, handler, 226);
    }

    /**
     * 功能描述：发布共享车位
     */
    public static void releaseParkingSpace(String parkingSpaceId, ShareModel shareModel, final Handler handler) {
        // IdentityHashMap compares keys by reference, so each new String key below adds a separate
        // entry under the same name, letting the form carry repeated fields. For example, days
        // ["1","3"] and intervals 08:00-12:00 and 14:00-18:00 give two repetitionPeriod and two
        // shareInterval entries.
        IdentityHashMap identityHashMap = new IdentityHashMap();
        //分享车位id
        identityHashMap.put("parkingSpaceId", parkingSpaceId);
        identityHashMap.put("shareDateStart", shareModel.getStartTime());
        identityHashMap.put("shareDateEnd", shareModel.getEndTime());
        //重复日期（周一到周日）
        for (String day : shareModel.getRepetitionPeriod()) {
            identityHashMap.put(new String("repetitionPeriod"), day);
        }
        //传递未分享日期
        for (String date : shareModel.getUnsharedDate()) {
            identityHashMap.put(new String("unsharedDate"), date);
        }
        //时间段
        for (TimeEvent ti : shareModel.getTimeBoths()) {
            identityHashMap.put(new String("shareInterval"), ti.getStart() + "-" + ti.getEnd());
        }
        //如果时间段空，添加00:00-23:59
        if (shareModel.getTimeBoths().size() == 0) {
            // This literal key cannot collide with another shareInterval entry, because it is
            // added only when the loop above added none.
            identityHashMap.put("shareInterval", "00:00-23:59");
        }
        //收费标准
        identityHashMap.put("chargeStandardRequests", JSON.toJSONString(shareModel.getChargeStandardRequests()));
        // Posted as a form; the charge standards were added above as one JSON string field rather
        // than as repeated fields.
        NetworkClient.postFormAsync("/parkspace/releaseParkingSpace", identityHashMap, handler, 226);
    }
    /*删除分享车位*/
    public static void deleteParkingSpace(String parkingSpaceId, final Handler handler) {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("parkingSpaceId",parkingSpaceId);
        NetworkClient.postJsonAsync("/parkspace/deleteMyParkingSpace",jsonObject,handler, 229);
    }
    /*取消发布分享车位*/
    public static void cancelRelease(String parkingSpaceId, final Handler handler) {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("parkingSpaceId",parkingSpaceId);
        NetworkClient.postJsonAsync("/parkspace/cancelRelease",jsonObject,handler, 228);
    }

}
