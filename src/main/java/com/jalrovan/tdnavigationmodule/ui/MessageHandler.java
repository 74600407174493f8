/*
 * Handles messages for the map activity. Code 205 asks the park service for reserved space info,
 * with the result delivered to unlockHandler, and code 206 passes banner data to
 * handleHomeBanners.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.AppLogger;

class MessageHandler extends Handler {
  final TDMapViewActivity activity;
  
  MessageHandler(TDMapViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    try {
      // The loading indicator is hidden for every message, including codes the switch ignores.
      this.activity.hideLoading();
      switch(message.what) {
        case 205: {
          this.activity.parkService.queryReservedSpaceInfo(this.activity.unlockHandler);
          return;
        }
        case 206: {
          this.activity.handleHomeBanners(message.arg1, message.obj.toString());
          return;
        }
      }
    }
    catch(Exception exception) {
      // Any exception while handling, such as a null obj for code 206, is logged and not rethrown.
      AppLogger.logException(exception);
    }
  }
}
