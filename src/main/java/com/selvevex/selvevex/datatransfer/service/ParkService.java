/*
 * Builds JSON parameter objects for parking lots, parking spaces, reservations, favourites, car
 * binding, maps and comments, and hands each one to NetworkClient. Reads use getJsonAsyncPlain and
 * actions use postJsonAsync. The class keeps no state, and every method is a one-shot call whose
 * outcome reaches the caller's Handler under the integer code passed last, so the Handler's switch
 * on that code is what pairs a reply with its request. Some methods read shared static values from
 * MainActivity (parkId, plateNum, default coordinates) instead of taking them as parameters. When
 * NetworkClient.verbose is set, a few methods instead post a locally built sample result straight to
 * the handler.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.BookRecord;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.domain.ParkingRecord;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 车辆停放及相关业务处理服务类
 *
 */
public class ParkService {

    /**
     * 查询停车场信息
     * @param lat 纬度
     * @param lon 经度
     * @param sortCriteria 排序信息
     * @param handler 处理查询结果
     * @param start 起始位置
     * @param parkName 停车场名称
     */
    public void queryParks(double lat, double lon, String sortCriteria,Handler handler, int start, String parkName){
        // Coordinates go in only as a pair and only when both are strictly positive; a zero or
        // negative value in either leaves both out, so the query is sent with no position.
        // sortCriteria and the name are added only when StringUtils.isNotEmpty accepts them. Pages hold 15 entries,
        // and start is passed through unchanged.
        JSONObject params = new JSONObject();
        if(lat > 0 && lon > 0){
            params.put("lon", lon);
            params.put("lat", lat);
        }
       if(StringUtils.isNotEmpty(sortCriteria)) params.put("sortCriteria", sortCriteria);
       if(StringUtils.isNotEmpty(parkName)) params.put("ParkName", parkName);
        params.put("start", start);
        params.put("size", 15);
        NetworkClient.getJsonAsyncPlain("/park/query", params, handler, 213);
    }
    /**
     * Follows the same position and filter rules as queryParks, but sends the name under the key
     * "parkName", adds the nearby flag and asks for pages of 50. It uses the same endpoint and
     * code 213, so a shared handler cannot tell its replies from those of queryParks by code
     * alone.
     */
    public void queryNearbyParks(double lat, double lon, String sortCriteria,Handler handler, int start, String parkName, boolean nearby){
        JSONObject params = new JSONObject();
        if(lat > 0 && lon > 0){
            params.put("lon", lon);
            params.put("lat", lat);
        }
        if(StringUtils.isNotEmpty(sortCriteria)) params.put("sortCriteria", sortCriteria);
        if(StringUtils.isNotEmpty(parkName)) params.put("parkName", parkName);
        params.put("nearby", nearby);
        params.put("start", start);
        params.put("size", 50);
        NetworkClient.getJsonAsyncPlain("/park/query", params, handler, 213);
    }

    /**
     * Works like queryNearbyParks plus a type value that is put in without any check; replies
     * again arrive under 213.
     */
    public void queryParksByType(double lat, double lon, String sortCriteria,Handler handler, int start, String parkName, boolean nearby, String type){
        JSONObject params = new JSONObject();
        if(lat > 0 && lon > 0){
            params.put("lon", lon);
            params.put("lat", lat);
        }
        if(StringUtils.isNotEmpty(sortCriteria)) params.put("sortCriteria", sortCriteria);
        if(StringUtils.isNotEmpty(parkName)) params.put("parkName", parkName);
        params.put("nearby", nearby);
        params.put("start", start);
        params.put("type", type);
        params.put("size", 50);
        NetworkClient.getJsonAsyncPlain("/park/query", params, handler, 213);
    }

    /**
     * 获取停车场内停车位信息列表
     * @param parkId 停车场ID
     * @param handler 执行结果处理器
     */
    public void listParkSpaces(String parkId, Handler handler){
        JSONObject json = new JSONObject();
        json.put("parkId", parkId);
        NetworkClient.getJsonAsyncPlain("/parkspace/list", json, handler, 222);
    }

    /**
     * 查询当前停车场可用停车位信息
     * @param handler 处理回调
     */
    public void queryAvailableSpaces(Handler handler) {
        // With NetworkClient.verbose set, no request is made: eight ParkSpace objects built from
        // fixed codes are converted with JSONArray.toJSON and posted straight to the handler as
        // 207, the same code the real request uses. Otherwise the park comes from the static
        // MainActivity.parkId, not from a parameter.
        if(NetworkClient.verbose){
            List<ParkSpace> parkSpaces = new ArrayList<>();
            parkSpaces.add(new ParkSpace("086", "086"));
            parkSpaces.add(new ParkSpace("105", "105"));
            parkSpaces.add(new ParkSpace("213", "213"));
            parkSpaces.add(new ParkSpace("001", "001"));
            parkSpaces.add(new ParkSpace("002", "002"));
            parkSpaces.add(new ParkSpace("003", "003"));
            parkSpaces.add(new ParkSpace("004", "004"));
            parkSpaces.add(new ParkSpace("005", "005"));
            handler.sendMessage(handler.obtainMessage(207, JSONArray.toJSON(parkSpaces)));
        }else {
            JSONObject param = new JSONObject();
            param.put("parkId", MainActivity.parkId);
            NetworkClient.getJsonAsyncPlain("/parkspace/reserve/available", param, handler, 207);
        }
    }

    /**
     * 车辆停车位置查询
     * @param handler 后台服务调用结果处理器
     */
    public void getParkedStatus(Handler handler, String plateNum){
        if(NetworkClient.verbose){
            // The verbose sample is a one-element JSONArray holding a ParkingRecord with code
            // "086", posted under 201.
            ParkingRecord record = new ParkingRecord();
            record.setCode("086");
            JSONArray array = new JSONArray();
            array.add(record);
            handler.sendMessage(handler.obtainMessage(201, array));
            return;
        }
        JSONObject json = new JSONObject();
        json.put("plateNum", plateNum);
        NetworkClient.getJsonAsyncPlain("/parkspace/parked", json, handler, 201);
    }

    /**
     * 查询停车记录
     * @param handler 执行结果处理器
     */
    public void queryParkRecords(int start, Handler handler){
        // Asks for record pages of 15 starting at start, with replies under 215.
        JSONObject param = new JSONObject();
        param.put("start", start);
        param.put("size", 15);
        NetworkClient.getJsonAsyncPlain("/park/record", param, handler, 215);
    }

    /**
     * 车辆泊车进场操作
     * @param mapId 地图编号
     * @param plateNum 车牌号
     * @param code 车位编码
     * @param handler 处理后台动作执行结果
     */
    public void bindParkSpace(String mapId, String plateNum, String code, Handler handler){
        JSONObject json = new JSONObject();
        json.put("mapId", mapId);
        json.put("plateNum", plateNum);
        json.put("code", code);
        NetworkClient.postJsonAsync("/parkspace/bind", json, handler, 209);
    }

    /**
     * 车辆取车出场操作
     * @param parkingSpaceId 停车位ID编号
     * @param handler 后台动作执行回调处理器
     */
    public void unlockCar(String parkingSpaceId, Handler handler){
        JSONObject json = new JSONObject();
        // A null space id is sent as an empty string, so the parkingSpaceId key is always present.
        json.put("parkingSpaceId", parkingSpaceId == null ? "" : parkingSpaceId);

        NetworkClient.getJsonAsyncPlain("/parkspace/unlockCar", json, handler, 205);
    }

    /**
     * 查询预约停车位
     * @param handler 后台执行结果回调处理器
     */
    public void queryReservedSpaceInfo(Handler handler) {
        if(NetworkClient.verbose){
            // The verbose sample is a BookRecord serialized to a JSON string (space "086", locker
            // status 0) rather than a JSON object. The real request takes no parameters and passes
            // null.
            BookRecord record = new BookRecord();
            record.setParkingSpaceId("086");
            record.setLockerStatus(0);
            handler.sendMessage(handler.obtainMessage(206, JSONObject.toJSONString(record)));
            return;
        }
        NetworkClient.getJsonAsyncPlain("/parkspace/reserveSpaceInfo", null, handler, 206);
    }


    public void queryReserveHistory(Handler handler, int start){
        // Asks for reservation history pages of 15 starting at start, with replies under 212.
        JSONObject json = new JSONObject();
        json.put("start", start);
        json.put("size", 15);
        NetworkClient.getJsonAsyncPlain("/reserve/reserveHistory", json, handler, 212);
    }

    /**
     * 取消预约车位
     * @param reserveId 预约信息ID
     * @param handler 后台执行结果回调
     */
    public void cancelReserve(String reserveId, Handler handler){
        JSONObject json = new JSONObject();
        json.put("reserveId", reserveId);
        NetworkClient.postJsonAsync("/reserve/cancelReserve", json, handler, 211);
    }

    /**
     * 预约停车位
     * @param parkSpace 停车位信息
     * @param handler 后台执行结果回调
     */
    public void reserveSpace(ParkSpace parkSpace, Handler handler) {
        JSONObject json = new JSONObject();
        // Only the space id and the arrive time come from parkSpace. The plate number is the
        // static MainActivity.plateNum, so it must be set before a reservation is made.
        json.put("parkingSpaceId", parkSpace.getId());
        json.put("plateNum", MainActivity.plateNum);
        json.put("arriveTime", parkSpace.getArriveTime());
        NetworkClient.postJsonAsync("/reserve/reserve", json, handler, 208);
    }


    public void getLastPayTime(Handler handler) {
        if(NetworkClient.verbose){
            // The verbose sample carries type 1 and a fixed laveTime timestamp under 203. The real
            // request sends null parameters.
            JSONObject result = new JSONObject();
            result.put("type", 1);
            result.put("laveTime", "2017-12-18 11:35:12");
            handler.sendMessage(handler.obtainMessage(203, result));
            return;
        }
        NetworkClient.getJsonAsyncPlain("/park/getLastPayTime", null, handler, 203);
    }

    /**
     * 获取车辆停车时间
     * @param handler 后台服务执行结果回调
     */
    public void getParkingTime(Handler handler) {
        if(NetworkClient.verbose){
            // The verbose sample holds a fixed parkingTime under 202, the same code as the real
            // reply.
            JSONObject json = new JSONObject();
            json.put("parkingTime", "2017-12-18 11:35:12");
            handler.sendMessage(handler.obtainMessage(202, json));
            return;
        }
        NetworkClient.getJsonAsyncPlain("/park/getParkingTime", null, handler, 202);
    }

    /**
     * 查询收藏停车场列表
     * @param handler 后台处理结果回调
     */
    public void queryCollectedParks(Handler handler){
        JSONObject param = new JSONObject();
        // The position sent is MainActivity's default longitude and latitude, not one supplied by
        // the caller, and no positivity check is made here, unlike queryParks.
        param.put("lon", MainActivity.defaultLongitude);
        param.put("lat", MainActivity.defaultLatitude);
        NetworkClient.getJsonAsyncPlain("/park/collection/query", param, handler, 210);
    }

    /**
     * 收藏/关注停车场
     * @param pid 停车场ID编号
     * @param type 操作类型
     * @param handler 执行结果回调处理器
     */
    public void collectPark(String pid, int type, Handler handler){
        JSONObject param = new JSONObject();
        param.put("pid", pid);
        param.put("type", type);
        NetworkClient.postJsonAsync("/user/collection", param, handler, 214);
    }

    public void getParkingFee(String plateNum, Handler handler) {
        JSONObject param = new JSONObject();
        param.put("plateNum", plateNum);
        NetworkClient.postJsonAsync("/fee/getParkingFee", param, handler, 216);
    }

    /**
     * 检查取消订单无责收费状态
     * @param reserveId 订单ID
     * @param handler 执行结果回调处理器
     */
    public void cancelReserveCharge(String reserveId, Handler handler){
        // When StringUtils.isNotEmpty rejects reserveId, nothing is sent and no message reaches the handler, so a
        // caller waiting on 217 gets no reply at all.
        if(StringUtils.isNotEmpty(reserveId)){
            JSONObject param = new JSONObject();
            param.put("reserveId", reserveId);
            NetworkClient.getJsonAsyncPlain("/reserve/reserveCancelCharge", param, handler, 217);
        }
    }

    /**
     * 确认支付取消预约费用（余额扣除），回复 218 {unPaidMoney}
     * @param reserveId 订单ID
     * @param handler 执行结果回调处理器
     */
    public void confirmRecord(String reserveId, Handler handler){
        JSONObject param = new JSONObject();
        param.put("reserveId", reserveId);
        NetworkClient.postJsonAsync("/reserve/payCancelCharge", param, handler, 218);
    }

    /**
     * 绑定车辆信息
     * @param handler 执行结果回调处理器
     */
    public void bindCar(Handler handler, String plateNum){
        JSONObject param = new JSONObject();
        param.put("plateNum", plateNum);
        NetworkClient.postJsonAsync("/user/car/bind", param, handler, 223);
    }

    /**
     * 解除绑定车辆
     * @param handler 执行结果回调处理器
     * @param plateNum 待解绑车牌号
     */
    public void unbindCar(Handler handler, String plateNum) {
        JSONObject param = new JSONObject();
        param.put("plateNum", plateNum);
        NetworkClient.postJsonAsync("/user/car/unbind", param, handler, 225);
    }

    /**
     * 获取地图数据
     * @param mapId 待获取地图编号
     * @param handler 执行结果回调处理器
     */
    public void getMapData(String mapId, Handler handler) {
        JSONObject param = new JSONObject();
        param.put("mapId", mapId);
        NetworkClient.getJsonAsyncPlain("/platform/map/data/get", param, handler, 230);
    }
    public String buildMapDataUrl(String mapId){
        // Builds a full URL by plain concatenation; for example, mapId "7" gives UrlConfig.apiUrl
        // followed by "/platform/map/data/get?mapId=7". mapId is not encoded, so it must already
        // be URL-safe.
        return UrlConfig.apiUrl + "/platform/map/data/get?mapId=" + mapId;
    }

    /**
     * 发送距离通知
     * @param handler 执行结果回调处理器
     * @param plateNum 车牌号码
     * @param distance 距离
     */
    public void sendDistanceNotice(Handler handler, String plateNum,String distance) {
        // This method and every request down to getOutGate use the same code 268, so a handler
        // shared by several of them must tell replies apart by their content.
        JSONObject param = new JSONObject();
        param.put("plateNum", plateNum);
        param.put("distance", distance);
        NetworkClient.postJsonAsync("/parkspace/distanceNotice", param, handler, 268);
    }

    /**
     * 查询推荐停车位信息
     * @param handler 后台查询结果回调处理器
     * @param parkId 停车场编号
     */
    public void queryRecommendedParks(Handler handler, String parkId) {
        JSONObject param = new JSONObject();
        param.put("parkId", parkId);
        NetworkClient.getJsonAsyncPlain("/parkspace/recommendation", param, handler, 268);
    }

    public void queryReserveRecommendation(Handler handler, String parkId) {
        JSONObject param = new JSONObject();
        param.put("parkId", parkId);
        NetworkClient.getJsonAsyncPlain("/parkspace/reserve/recommendation", param, handler, 268);
    }

    public void completeRecommendation(Handler handler) {
        // Sends no parameters; null is passed in their place.
        NetworkClient.getJsonAsyncPlain("/parkspace/recommendation/complete", null, handler, 268);
    }

    /**
     * 删除记录
     * @param handler 后台执行结果回调处理器
     * @param id 记录编号
     */
    public void deletePark(Handler handler, String id) {
        JSONObject param = new JSONObject();
        param.put("id", id);
        NetworkClient.postJsonAsync("/park/delete", param, handler, 268);
    }

    /**
     * 删除预约记录
     * @param handler 后台执行结果回调处理器
     * @param id 预约记录编号
     */
    public void deleteReserveRecord(Handler handler, String id) {
        JSONObject param = new JSONObject();
        param.put("id", id);
        NetworkClient.postJsonAsync("/reserve/record/delete", param, handler, 268);
    }

    public void getOutGate(Handler handler, String parkId, String parkAreaId) {
        JSONObject param = new JSONObject();
        param.put("parkId", parkId);
        NetworkClient.getJsonAsyncPlain("/gate/getOutGate", param, handler, 268);
    }

    public void queryComments(int start, String target, Handler handler) {
        // Asks for comment pages of 15 for the object id given in target. This method and the next
        // two all report under code 10001.
        JSONObject param = new JSONObject();
        param.put("start", start);
        param.put("size", 15);
        param.put("objId", target);
        NetworkClient.getJsonAsyncPlain("/comment/query", param, handler, 10001);
    }

    public void getParkAreas(String parkId, Handler handler) {
        JSONObject param = new JSONObject();
        param.put("parkId", parkId);
        NetworkClient.getJsonAsyncPlain("/parkArea/getByParkId", param, handler, 10001);
    }

        public void queryChargeStandard(String parkId, Handler handler) {
        JSONObject param = new JSONObject();
        // The park id is sent under the key "id", together with the fixed type "parkingSpace".
        param.put("id", parkId);
        param.put("type", "parkingSpace");
        NetworkClient.getJsonAsyncPlain("/chargeStandard/query", param, handler, 10001);
    }
}
