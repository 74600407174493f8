/*
 * Loads network images into ImageViews through one lazily built Volley ImageLoader. The static
 * loadImage method cleans the URL and passes it, along with an ImageView listener, to the loader
 * that the singleton creates on first use.
 */
package com.selvevex.selvevex.common.support;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalrovan.tdnavigationmodule.MApplication;

import org.apache.commons.lang3.StringUtils;

/**
 *************************************************************************************************************
 * @描述： 图片控件加载类
 **************************************************************************************************************
 */
public class ImageLoadHelper {

    /**
     * This is created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static ImageLoadHelper instance = new ImageLoadHelper();
    private ImageLoader imageLoader;

    /**
     * 获取实例
     */
    public static ImageLoadHelper getInstance() {
        return instance;
    }

    /**
     * 设置url图片地址
     *
     * @param url       url图片链接
     * @param imageView 图片控件
     * @return 图片请求容器，url为空时返回null
     */
    public static ImageLoader.ImageContainer loadImage(String url,
                                                 ImageView imageView) {
        //加载图片
        ImageLoader.ImageContainer imgContainer = null;
        // An empty or null URL skips loading and returns null, leaving the view unchanged.
        if (!StringUtils.isEmpty(url)) {
            String url1 = urlOrDefault(url);
            String new_url = url1.replace("..", "");
            // Zero resource ids mean no placeholder or error image is set.
            imgContainer = ImageLoadHelper.getInstance().getImageLoader().get(new_url, ImageLoader.getImageListener(imageView, 0, 0));
        }
        return imgContainer;
    }

    /**
     * 设置默认url
     *
     * @param url .
     * @return 默认url
     */
    private static String urlOrDefault(String url) {
        return TextUtils.isEmpty(url) ? "default_img_url_null" : url;
    }

    /**
     * 返回ImageLoader实例
     *
     * @return A ImageLoader.
     */
    private com.android.volley.toolbox.ImageLoader getImageLoader() {
        // The queue and loader are created on first use with the application context, then reused
        // for every later call.
        if (imageLoader == null) {
            RequestQueue mQueue = Volley.newRequestQueue(MApplication.getAppContext());
            imageLoader = new ImageLoader(mQueue, new ImageLoaderCache(this));
        }
        return imageLoader;
    }
}
