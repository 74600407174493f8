// Stand-in for Volley's ImageLoader (com.android.volley, not served): loads images over HTTP through
// a request queue, keeping them in the caller's cache, and hands them to an image listener on the
// main looper (at once when cached).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

/**
 * Loads a bitmap through the queue unless the cache has it, telling the listener at once and again
 * on arrival.
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public class ImageContainer {

        private Bitmap bitmap;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** A listener that shows the image in the view: the default image until it comes, the error image if it fails. */
    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId, final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }
        };
    }

    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        // The cache key is the bare URL, unlike Volley, which adds the requested size and scale
        // type.
        Bitmap cached = cache.getBitmap(requestUrl);
        if (cached != null) {
            ImageContainer container = new ImageContainer(cached);
            listener.onResponse(container, true);
            return container;
        }
        final ImageContainer container = new ImageContainer(null);
        listener.onResponse(container, true);
        // Each call sends its own request, unlike Volley, which joins calls for an image already
        // loading.
        queue.add(new Request<Bitmap>(Request.Method.GET, requestUrl, listener) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                return bitmap == null ? Response.<Bitmap>error(new VolleyError("not an image: " + requestUrl))
                        : Response.success(bitmap, getCacheEntry());
            }

            @Override
            protected void deliverResponse(Bitmap bitmap) {
                cache.putBitmap(requestUrl, bitmap);
                container.bitmap = bitmap;
                listener.onResponse(container, false);
            }
        });
        return container;
    }
}
