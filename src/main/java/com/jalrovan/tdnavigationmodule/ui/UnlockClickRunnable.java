/*
 * Clicks the activity's unlock image again. UnlockReceiver schedules it 5 seconds after its first
 * click.
 */
package com.jalrovan.tdnavigationmodule.ui;

class UnlockClickRunnable implements Runnable {
  final UnlockReceiver receiver;
  
  UnlockClickRunnable(UnlockReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    this.receiver.activity.ivUnlock.performClick();
  }
}
