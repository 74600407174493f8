/*
 * Handles park detail replies by msg.what after always hiding loading. The branches update the
 * comment label with a count, open a fetched parking space in BookParkActivity, or flip the
 * favorite label after a collect reply. The collect branch also posts the string refreshList on
 * the default EventBus so other lists reload.
 */
package com.selvevex.selvevex.ui.park;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.ui.book.BookParkActivity;

class ParkDetailHandler extends Handler {
  final ParkDetailActivity activity;

  ParkDetailHandler(ParkDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.hideLoading();
    switch (msg.what) {
      case 10001:
        if (msg.arg1 == 1) {
          // arg2 carries the count; for example, an arg2 of 5 shows the label with (5) appended.
          activity.commitTV.setText("评论(" + msg.arg2 + ")");
        }
        break;
      case 268:
        if (msg.arg1 == 1) {
          ParkSpace parkSpace = JSONObject.parseObject(msg.obj.toString(), ParkSpace.class);
          // The name, map id and coordinates come from the displayed park, not from the reply,
          // before the space is passed as the PARAM_KEY extra.
          parkSpace.setParkName(activity.park.getName());
          parkSpace.setMapId(activity.park.getMapId());
          parkSpace.setLat(activity.park.getLat());
          parkSpace.setLon(activity.park.getLon());
          Intent intent = new Intent(activity, BookParkActivity.class);
          intent.putExtra("PARAM_KEY", parkSpace);
          activity.startActivity(intent);
        } else {
          activity.showToast("推荐失败");
        }
        break;
      case 214:
        if (msg.arg1 == 1) {
          activity.showToast(activity.getString(R.string.done_success));
          // A collectStatus of 1 becomes 2 with the pressed icon; any other value becomes 1 with
          // the normal icon, so repeated successes alternate the label.
          if (activity.collectStatus == 1){
            activity.collectStatus = 2;
            activity.tv_fav.setText("已收藏");
            activity.tv_fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_press,0,0,0);
          } else {
            activity.tv_fav.setText("收藏");
            activity.collectStatus = 1;
            activity.tv_fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_normal,0, 0, 0);
          }
          /*刷新停车场列表*/
          org.greenrobot.eventbus.EventBus.getDefault().post("refreshList");
        } else {
          activity.showToast(activity.getString(R.string.done_fail));
        }
        break;
      default:
        break;
    }
  }
}
