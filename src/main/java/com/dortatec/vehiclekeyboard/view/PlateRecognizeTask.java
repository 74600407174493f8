/*
 * Runs plate recognition for the keyboard. It resets the view's recognizer, then recognizes the
 * text at the given index under the view's plate type and options. The result is posted back to
 * the view as a ResultPostTask.
 */
package com.dortatec.vehiclekeyboard.view;

import java.util.concurrent.TimeUnit;

import com.dortatec.vehiclekeyboard.model.PlateResult;
import com.dortatec.vehiclekeyboard.model.RecognizeOptions;

class PlateRecognizeTask implements Runnable {

    final KeyboardView view;
    final int index;
    final String text;
    final RecognizeOptions options;
    final long startNanos;

    PlateRecognizeTask(KeyboardView view, int index, String text, RecognizeOptions options, long startNanos) {
        this.view = view;
        this.index = index;
        this.text = text;
        this.options = options;
        this.startNanos = startNanos;
    }

    @Override
    public void run() {
        view.recognizer.reset();
        // Negative indexes are clamped to 0, e.g. -1 becomes 0.
        final int tpIndex = index < 0 ? 0 : index;

        final PlateResult result = view.recognizer.recognize(view.plateType, tpIndex, text, options);
        TimeUnit.MILLISECONDS.convert(System.nanoTime() - startNanos, TimeUnit.NANOSECONDS);
        // View.post queues the result onto the view's UI thread, where ResultPostTask applies it.
        view.post(new ResultPostTask(this, result));
    }
}
