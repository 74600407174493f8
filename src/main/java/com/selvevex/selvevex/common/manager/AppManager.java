/*
 * Eager singleton whose init stores the application context in ContextManager.appContext; init
 * must run before anything reads that field.
 */
package com.selvevex.selvevex.common.manager;

import android.content.Context;

import com.selvevex.selvevex.service.ContextManager;

/**
 * 应用初始化：保存应用上下文，供 ContextManager.getContext() 的使用者读取
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the caller's activity, so the static field
        // does not keep an activity alive.
        ContextManager.appContext = context.getApplicationContext();
    }
}
