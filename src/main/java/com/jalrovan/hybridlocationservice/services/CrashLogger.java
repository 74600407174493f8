/*
 * Crash handler for the location service: on an uncaught exception it prints the trace, then
 * appends a block to a log on external storage. The block holds a timestamp, device build fields,
 * the firmware release, a fixed SDK version string and the stack trace, after which error code 12
 * is reported to the service.
 */
package com.jalrovan.hybridlocationservice.services;

import android.os.Build;
import android.os.Environment;

import com.jalrovan.hybridlocationservice.loader.Utils2;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

final class CrashLogger implements Thread.UncaughtExceptionHandler {

    final LocationService service;

    CrashLogger(LocationService service) {
        this.service = service;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        PrintWriter w;

        try {
            // The writer opens in append mode, so each crash adds a block after the earlier ones;
            // if opening or writing throws IOException, the trace is only printed and no error is
            // reported.
            w = new PrintWriter(new FileWriter(Environment.getExternalStorageDirectory() + "/hybrid_location_crash.log", true));

            w.append("==========").append(Utils2.currentTimestamp()).append("===========\r\n");
            w.append("------ Device ------\r\n");
            w.append("Brand: ").append(Build.BRAND).append("\r\n");
            w.append("Device: ").append(Build.DEVICE).append("\r\n");
            w.append("Model: ").append(Build.MODEL).append("\r\n");
            w.append("Id: ").append(Build.ID).append("\r\n");
            w.append("Product: ").append(Build.PRODUCT).append("\r\n");

            w.append("----- Firmware -----\r\n");
            w.append("Release: ").append(android.os.Build.VERSION.RELEASE).append("\r\n");
            w.append("Incremental: ").append(android.os.Build.VERSION.INCREMENTAL).append("\r\n");

            w.append("----- LocationSDK -----\r\n");
            w.append("Version: ").append("v2.2.3887\r\n\r\n");

            e.printStackTrace(w);
            w.flush();
            w.close();

            this.service.reportError(12);

        } catch (IOException eio) {
            eio.printStackTrace();
        }
    }

}
