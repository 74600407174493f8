/*
 * Runs one HTTP request on an AsyncTask and hands the parsed result to a PositionListener. start
 * asks the subclass for parameters and executes only if they are non-null. doInBackground calls
 * doRequest off the main thread, which opens the stream through RequestClient and passes it to the
 * subclass's parseResponse. onPostExecute then delivers the result on the UI thread.
 */
package com.jalrovan.hybridlocationservice.request;

import android.os.AsyncTask;

import com.jalrovan.hybridlocationservice.callback.PositionListener;

import java.io.IOException;
import java.io.InputStream;

public abstract class RequestTask extends AsyncTask {
    PositionListener listener = null;
    protected RequestClient client = null;

    abstract RequestParams createParams();

    abstract RequestResult parseResponse(InputStream is);

    public final void start(PositionListener cb) {
        listener = cb;
        // AsyncTask allows execute only once per instance, so each start needs a new task.
        RequestParams[] params = new RequestParams[]{createParams()};
        if (params[0] != null) {
            execute(params);
        }
    }

    private RequestResult doRequest(RequestParams... params) {
        RequestResult result;
        try {
            client = RequestClient.getInstance();
            client.setHeaders(params[0].getHeaders());
            client.setBody(params[0].getBody());

            InputStream is = client.openStream(params[0]);
            // The stream is closed even if parsing throws.
            try {
                result = parseResponse(is);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            result = new RequestResult(e);
            // Exceptions map to status -7 and Errors to -8, so neither escapes the background
            // thread.
            result.status = -7;
        } catch (Error e) {
            result = new RequestResult(e);
            result.status = -8;
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doRequest((RequestParams[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Clearing the listener means no result is delivered after cancellation.
        listener = null;
    }

    @Override
    protected void onPostExecute(Object o) {
        RequestResult result = (RequestResult) o;
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPosition(result);
        }
    }
}
