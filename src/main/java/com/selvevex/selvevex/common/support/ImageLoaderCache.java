/*
 * In-memory Volley image cache keyed by URL and bounded to one eighth of the maximum heap; the
 * least recently used bitmaps are evicted first.
 */
package com.selvevex.selvevex.common.support;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * ImageLoadHelper 的图片内存缓存（最多 1/8 可用内存，按图片字节数计）
 */
class ImageLoaderCache implements ImageLoader.ImageCache {
    final ImageLoadHelper helper;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counts bytes to match the byte-based limit, e.g. a 100x100 ARGB_8888 bitmap counts
            // as 40,000.
            return bitmap.getByteCount();
        }
    };

    ImageLoaderCache(ImageLoadHelper helper) {
        this.helper = helper;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
