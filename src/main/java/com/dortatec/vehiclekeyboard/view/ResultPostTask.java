/*
 * Applies a recognition result on the keyboard view, and ignores null results. notifyResult runs
 * first; any exception it throws is printed and does not stop dispatchResult from running next.
 */
package com.dortatec.vehiclekeyboard.view;

import com.dortatec.vehiclekeyboard.model.PlateResult;

class ResultPostTask implements Runnable {

    final PlateRecognizeTask task;
    final PlateResult result;

    ResultPostTask(PlateRecognizeTask task, PlateResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (null != result) {
            try {
                task.view.notifyResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            KeyboardView.dispatchResult(task.view, result);
        }
    }
}
