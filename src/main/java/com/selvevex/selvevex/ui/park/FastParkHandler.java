/*
 * Dispatches replies for the fast-park screen by msg.what. Depending on the code, a reply fills
 * the plate list, reloads parks from page one, moves on to navigation, goes to onParksLoaded, or
 * turns a fetched parking space into a reservation request. In each branch that checks arg1, a
 * value of 1 takes the success path; otherwise msg.obj or a fixed text is shown as a toast.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.domain.User;

import org.apache.commons.lang3.StringUtils;

class FastParkHandler extends Handler {
  final FastParkActivity activity;

  FastParkHandler(FastParkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Loading is hidden for every message, unknown codes included, before any branch runs.
    activity.hideLoading();
    switch (msg.what) {
      case 900:
        if (msg.arg1 == 1) {
          // The list is cleared first, so a repeated reply replaces the plates instead of
          // appending. For example, carInfos holding two cars yields two plates, and the first one
          // is shown.
          activity.plateNumList.clear();
          User user =JSONObject
              .parseObject("" + msg.obj, User.class);
          // carInfos is a JSON array held as text inside the user object, so it needs a second
          // parse; each element is then parsed again as a CarInfo.
          JSONArray carInfos = JSONObject.parseArray(user.getCarInfos());
          for (int i = 0; i < carInfos.size(); i++) {
            CarInfo carInfo = JSONObject.parseObject(carInfos.getJSONObject(i).toJSONString(),CarInfo.class);
            activity.plateNumList.add(carInfo.getPlateNum());
          }
          if (activity.plateNumList.size() > 0) {
            activity.plateNum.setText(activity.plateNumList.get(0));
          }
        } else {
          activity.showToast("" + msg.obj);
        }
        break;
      case 214:
        if (msg.arg1 == 1) {
          activity.showToast(activity.getString(R.string.done_success));
          // The parks are cleared and pageIndex is reset to 1 before requestParks, so the list
          // reloads from the first page.
          activity.collectionAdapter.clearParks();
          activity.pageIndex = 1;
          activity.requestParks();
        } else {
          activity.showToast("" + msg.obj);
        }
        break;
      case 208:
        if (msg.arg1 == 1) {
          activity.showToast("预约成功");
          activity.navigateToPark();
        } else {
          activity.showToast("" + msg.obj);
        }
        break;
      case 213:
        activity.onParksLoaded(msg.arg1, msg.obj.toString());
        break;
      case 268:
        if (msg.arg1 == 1) {
          activity.parkSpace = JSONObject.parseObject("" + msg.obj,
              ParkSpace.class);
          //获取车辆信息
          String plateNum = activity.plateNum.getText() + "";
          // Both checks return after loading was already hidden, which leaves parkSpace stored but
          // no reservation sent. selectedPlate holds the arrival time set by the time picker
          // listener.
          if (StringUtils.isEmpty(plateNum)) {
            activity.showToast(activity.getString(R.string.please_select_car_num));
            return;
          }
          if (StringUtils.isEmpty(activity.selectedPlate)) {
            activity.showToast("请选择到达时间");
            return;
          }
          // The plate is also written to the static MainActivity.plateNum before the reservation
          // request.
          MainActivity.plateNum = plateNum;
          activity.showLoading();
          activity.parkSpace.setArriveTime(activity.selectedPlate);
          activity.parkService.reserveSpace(activity.parkSpace,activity.handler);
        } else {
          activity.showToast("获取车位失败");
        }
        break;
      default:
        break;
    }
  }
}
