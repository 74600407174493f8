/*
 * Runs on the main thread after AliPayTask posts it, passing the stored result and the task's
 * callback to AliPayLauncher.dispatchResult.
 */
package com.calnevan.pay;

class AliPayResultDelivery implements Runnable {
    final AliPayTask task;
    final AliPayResult result;

    AliPayResultDelivery(AliPayTask task, AliPayResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        AliPayLauncher.dispatchResult(result, task.callback);
    }
}
