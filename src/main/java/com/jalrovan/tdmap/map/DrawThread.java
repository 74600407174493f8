/*
 * Runs a render loop on its own thread: while not paused and the map view's surface is ready, it
 * locks the holder's canvas, has the MapView draw into it, posts it, then sleeps out the rest of a
 * fixed frame slot. The constructor already sets running to true, so start() enters the loop at
 * once. setPaused switches the loop to a 200 ms idle poll, and shutdown clears running, waits for
 * the loop to exit, then drops the view reference.
 */
package com.jalrovan.tdmap.map;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.jalrovan.tdmap.cache.Logger;

public class DrawThread extends Thread {
	private static final String TAG = DrawThread.class.getSimpleName();

	// 画图间隔 30 ms，即一秒近 33 帧
	private final int FRAME_INTERVAL = 30;

	/**
	 * Volatile so that shutdown's write from another thread is seen by the loop's check.
	 */
	private volatile boolean running = false;

	private SurfaceHolder holder;

	private MapView mapView;

	private boolean paused;

	public DrawThread(SurfaceHolder holder, MapView mapView) {
		this.holder = holder;
		this.mapView = mapView;
		this.paused = false;
		this.running = true;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void run() {
		long beginTime = System.currentTimeMillis();

		long interval;
		while (this.running) {
			if (!paused) {
				Log.v("MapView", "mPause");
				if (mapView.surfaceReady) {
					Canvas canvas = null;

					try {
						// Locking and drawing under the holder's monitor keeps this frame
						// exclusive against other code that synchronizes on the same holder.
						synchronized (this.holder) {
							if (this.holder != null && this.running) {
								canvas = this.holder.lockCanvas(null);
							}
							if (canvas != null && this.running) {
								mapView.draw(canvas);
							}
						}
					} catch (Exception ex) {
						Logger.logException(TAG, ex);
					} finally {
						// Unlocking in finally posts the canvas even when draw throws, so the
						// surface is not left locked.
						try {
							if (this.holder != null && canvas != null) {
								this.holder.unlockCanvasAndPost(canvas);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}

				// Example: a draw taking 12 ms leaves an 18 ms sleep; beginTime is reset after the
				// sleep, so the next frame is timed from here.
				interval = System.currentTimeMillis() - beginTime;
				if (interval < FRAME_INTERVAL) {
					try {
						Thread.sleep(FRAME_INTERVAL - interval);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}

				beginTime = System.currentTimeMillis();
			}
			else {
				try {
					Log.v("MapView", "mPause");
					Thread.sleep(200);
				}
				catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public void shutdown() {
		this.running = false;

		boolean retry = true;
		while (retry) {
			try {
				this.join();// 等待运行结束
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			retry = false;
		}

		this.mapView = null;
		this.interrupt();
	}
}
