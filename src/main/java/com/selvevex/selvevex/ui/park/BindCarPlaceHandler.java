/*
 * Routes replies of the space-marking screen by code after hiding the loading indicator. Any arg1
 * other than 1 shows obj as a toast and stops, whatever the code, and codes other than 900, 222
 * and 209 are ignored.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;
import com.selvevex.selvevex.datatransfer.domain.User;

/**
 * 车位标记消息处理: plates (900), spaces of the park (222), the mark result (209).
 */
class BindCarPlaceHandler extends Handler {
  final BindCarPlaceActivity activity;

  BindCarPlaceHandler(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.hideLoading();
    if (msg.arg1 != 1) {
      activity.showToast("" + msg.obj);
      return;
    }
    switch (msg.what) {
      case 900:
        User user = JSONObject.parseObject("" + msg.obj, User.class);
        // The user's carInfos field is a JSON array string parsed again into CarInfo; plates are
        // appended without clearing, and the first one becomes the selected text.
        for (CarInfo carInfo : JSONArray.parseArray(user.getCarInfos(), CarInfo.class)) {
          activity.options.add(carInfo.getPlateNum());
        }
        activity.optionAdapter.notifyDataSetChanged();
        if (!activity.options.isEmpty()) {
          activity.selectedText.setText(activity.options.get(0));
        }
        break;
      case 222:
        JSONArray spaces = JSONArray.parseArray("" + msg.obj);
        for (int i = 0; i < spaces.size(); i++) {
          // Only the code field of each space object is kept.
          activity.places.add(spaces.getJSONObject(i).getString("code"));
        }
        activity.placeAdapter.notifyDataSetChanged();
        break;
      case 209:
        activity.showToast(activity.getString(R.string.done_success));
        activity.finish();
        break;
      default:
        break;
    }
  }
}
