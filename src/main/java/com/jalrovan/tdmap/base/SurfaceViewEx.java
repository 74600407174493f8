/*
 * Abstract surface view that can also submit requests and receive their callbacks. Each
 * constructor calls the subclass's init() once the superclass is built. request() lazily creates
 * one RequestManager and registers this view as the listener. The TaskListener callbacks are empty
 * hooks for subclasses to override, and the SurfaceHolder.Callback methods are left to concrete
 * subclasses.
 */
package com.jalrovan.tdmap.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalrovan.tdmap.http.RequestManager;
import com.jalrovan.tdmap.http.RequestParams;
import com.jalrovan.tdmap.http.ResponseHandler;
import com.jalrovan.tdmap.http.TaskListener;

public abstract class SurfaceViewEx extends SurfaceView implements SurfaceHolder.Callback, TaskListener {

    private RequestManager renderer;

    public SurfaceViewEx(Context context) {
        super(context);
        // init() runs inside the constructor, before any field initializers of the subclass, so an
        // override must not depend on them.
        init();
    }

    public SurfaceViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SurfaceViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化操作
     */
    protected abstract void init();

    /**
     * 提交请求，本视图作为回调监听
     */
    @SuppressLint("UseSparseArrays")
    public boolean request(int requestSn, RequestParams params, ResponseHandler response) {
        // The manager is created on first use and then reused, so every request from this view
        // goes through the same instance with this view as the listener.
        if (renderer == null) renderer = new RequestManager(getContext());
        return renderer.submit(requestSn, params, response, this);
    }

    @Override
    public void onStart(int requestSn) {// Do nothing here
    }

    @Override
    public void onResponse(int requestSn, ResponseHandler response) {// Do nothing here
    }

    @Override
    public void onSuccess(int requestSn, ResponseHandler response) {// Do nothing here
    }

    @Override
    public void onError(int requestSn, int errorType) {// Do nothing here
    }

    @Override
    public void onCancel(int requestSn) {// Do nothing here
    }
}
