/*
 * Applies a configuration received through a message and then builds the map. The activity's
 * initMap and setupFloorChooser run for every message, whether or not a configuration was parsed.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.domain.ConfigModel;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class ConfigHandler extends Handler {
  final TDMapViewActivity activity;
  
  ConfigHandler(TDMapViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    // Only arg1 == 1 carries a configuration. Html.fromHtml first turns HTML entities in the
    // payload back into plain characters so the JSON parser sees real quotes and brackets.
    if(message.arg1 == 1) {
      ConfigModel model = JSONObject.parseObject(Html.fromHtml("" + message.obj).toString(), ConfigModel.class);
      if(model != null) {
        NavigationConfig.applyConfig(model);
      }
    }

    // Runs on every path, so a missing or failed configuration still leads to the map and floor
    // chooser being set up.
    this.activity.initMap();
    this.activity.setupFloorChooser();
  }
}
