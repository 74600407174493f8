/*
 * Provides one lazily created, process-wide preferences object backed by the private map_svg file,
 * opened with the context from JalroVanConfig; getInstance is synchronized, so concurrent first
 * calls create only one instance.
 */
package com.jalrovan.tdmap.svg;

import android.content.Context;

import com.jalrovan.JalroVanConfig;
import com.jalrovan.tdmap.prefs.BasePrefs;

/**
 * 存放在 "map_svg" 中的本地预存
 * 
 */
public class SvgPrefs extends BasePrefs {
	private static SvgPrefs instance = null;

	private SvgPrefs(Context context, String prefsName) {
		super(context, prefsName);
	}

	public static synchronized SvgPrefs getInstance() {
		if (instance == null) {
			instance = new SvgPrefs(JalroVanConfig.getContext(), "map_svg");
		}

		return instance;
	}

}
