/*
 * Lifecycle listener for an AMapTrackClient. When starting the track succeeds, or the track is
 * already started, it calls startGather with itself, so gathering callbacks also arrive here.
 * Status codes set the started and gathering flags, and any other code is only logged. A failed
 * stop of gathering also shows a long toast using the stored context.
 */
package com.selvevex.selvevex.service;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.selvevex.selvevex.AppLogger;

public class TrackService implements OnTrackLifecycleListener {

    private Context context;
    private AMapTrackClient trackService;


    private boolean started;
    private boolean gathering;

    public boolean isStarted() {
        return started;
    }

    public TrackService(Context context, AMapTrackClient trackService) {
        this.context = context;
        this.trackService = trackService;
    }

    @Override
    public void onBindServiceCallback(int status, String msg) {
        AppLogger.logInfo("onBindServiceCallback, status: " + status + ", msg: " + msg);
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
        // Both codes set gathering to true; this class writes that flag but never reads it.
        if (status == 2010) {
            AppLogger.logInfo("定位采集开启成功");
            gathering = true;
        } else if (status == 2009) {
            AppLogger.logInfo("定位采集已经开启");
            gathering = true;
        } else {
            AppLogger.logInfo("error onStartGatherCallback, status: " + status + ", msg: " + msg);
        }
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
        // Either of these codes, or 2007 below, sets started and requests gathering; the two
        // branches differ only in the order of the log line and the startGather call.
        if (status == 2005 || status == 2006) {
            AppLogger.logInfo("启动服务成功");
            started = true;
            trackService.startGather(this);
        } else if (status == 2007) {
            trackService.startGather(this);
            AppLogger.logInfo("服务已经启动");
            started = true;
        } else {
            AppLogger.logInfo("error onStartTrackCallback, status: " + status + ", msg: " + msg);
        }
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
        if (status == 2013) {
            gathering = false;
        }else {
            AppLogger.logInfo("error onStopGatherCallback, status: " + status + ", msg: " + msg);
            Toast.makeText(context,"error onStopGatherCallback, status: " + status + ", msg: " + msg,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
        // This code clears both flags; any other code leaves them as they were.
        if (status == 2014) {
            started = false;
            gathering = false;
        } else {
            AppLogger.logInfo("error onStopTrackCallback, status: " + status + ", msg: " + msg);
        }

    }
}
