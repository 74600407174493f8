// Stand-in for Volley's RequestQueue (com.android.volley, not served): once started, runs each
// request added on worker threads (real HTTP through the network) and delivers its parsed answer
// or error on the main looper. Requests added before start() wait for it.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.cache.DiskBasedCache;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.BasicNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs added requests on four worker threads and delivers their answers on the main looper;
 * requests added before start() wait in a list until it runs.
 */
public class RequestQueue {

    private static final int THREADS = 4;

    private final BasicNetwork network;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> waiting = new ArrayList<>();
    private ExecutorService executor;

    /**
     * The cache is ignored, unlike Volley, which can answer from it.
     */
    public RequestQueue(DiskBasedCache cache, BasicNetwork network) {
        this.network = network;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREADS);
        }
        for (Request<?> request : waiting) {
            submit(request);
        }
        waiting.clear();
    }

    public synchronized <T> Request<T> add(Request<T> request) {
        if (executor == null) {
            waiting.add(request);
        } else {
            submit(request);
        }
        return request;
    }

    private <T> void submit(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = request.parseNetworkResponse(network.performRequest(request));
                } catch (VolleyError e) {
                    response = Response.error(e);
                } catch (RuntimeException e) {
                    response = Response.error(new VolleyError(e));
                }
                final Response<T> answer = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer.isSuccess()) {
                            request.deliverResponse(answer.result);
                        } else {
                            request.deliverError(answer.error);
                        }
                    }
                });
            }
        });
    }
}
