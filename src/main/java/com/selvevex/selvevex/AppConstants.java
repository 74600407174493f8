/*
 * Exposes the URL prefix from UrlConfig as a shared app-wide constant.
 */
package com.selvevex.selvevex;

import com.selvevex.selvevex.datatransfer.UrlConfig;

/**
 * App通用常量
 *
 */
public final class AppConstants {

    public static final String configValue = UrlConfig.urlPrefix;

}
