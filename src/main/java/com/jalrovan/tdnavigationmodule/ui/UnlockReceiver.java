/*
 * Listens for the refresh-unlock broadcast. When the unlock image is tagged with a banner whose
 * locker status is 0, it clicks the image at once and again 5 seconds later.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;

class UnlockReceiver extends BroadcastReceiver {
  final TDMapViewActivity activity;
  
  UnlockReceiver(TDMapViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The action is compared on the intent, so an intent with no action would throw here.
    if(!intent.getAction().equals("REFRSH_UNLOCK_ACTION")) {
      return;
    }

    // The banner comes from the view's tag. With no tag set, the broadcast is ignored.
    HomeBanner banner = (HomeBanner) this.activity.ivUnlock.getTag();
    if(banner == null) {
      return;
    }

    if(banner.getLockerStatus() == 0) {
      AppLogger.logInfo("TDMapViewActivity sendUnlock");
      this.activity.ivUnlock.performClick();
      // The second click is posted through a Handler created on the receiving thread's looper,
      // 5000 ms after the first.
      new Handler().postDelayed(new UnlockClickRunnable(this), 5000);
    }
  }
}
