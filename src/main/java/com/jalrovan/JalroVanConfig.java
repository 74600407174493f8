/*
 * Holds app-wide settings in a static singleton. init stores the context and debug flag and, for a
 * non-empty appId, sets MapConfig's appId and a channel made of the package name and appId.
 * getContext and isDebug read that instance, so init must run before either is called.
 */
package com.jalrovan;

import android.content.Context;

import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.config.MapConfig;

public class JalroVanConfig {
	private static JalroVanConfig instance = null;
	private static final String TAG = JalroVanConfig.class.getSimpleName();
	@SuppressWarnings("unused")
	private String serverUrl = "";
	@SuppressWarnings("unused")
	private String serverPath = "";
	private boolean debug = true;
	private Context context = null;
	
	private JalroVanConfig(Context context, boolean debug) {
		this.context = context;
		this.debug = debug;
	}
	
	public static void init(Context context, boolean debug, String appId) {
		instance = new JalroVanConfig(context, debug);
		if (!StringUtils.isEmpty(appId)){
			MapConfig.appId = appId;
			// e.g. package a.b with appId 42 gives the channel a.b/42.
			MapConfig.channel = context.getPackageName() + "/" + appId;
		}
	}
	
	/**
	 * Throws NullPointerException if init has not been called yet.
	 */
	public static Context getContext() { return instance.context;}
	public static boolean isDebug() { return instance.debug; }
	/** Maps are fetched from the map server (MapServiceUrls) and cached; offline packages are read only when this is false. */
	public static boolean isNetworkMode() { return true; }
}
