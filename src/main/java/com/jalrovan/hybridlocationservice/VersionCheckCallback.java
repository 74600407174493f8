/*
 * Handles the server's reply to the offline data version check and tells the listener either to
 * keep the current data or to update. A failed request, an empty body, unparsable JSON or a
 * message other than success each give onLocationKept(273). A version no newer than the latest
 * stored one gives 272.
 */
package com.jalrovan.hybridlocationservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jalrovan.hybridlocationservice.cache2.OfflineDataVersion;
import com.jalrovan.hybridlocationservice.callback.PositionListener;
import com.jalrovan.hybridlocationservice.listener.MapDataCheckListener;
import com.jalrovan.hybridlocationservice.request.RequestResult;

import org.json.JSONObject;

final class VersionCheckCallback  implements PositionListener {
	final MapDataCheckListener listener;
	final Context context;
	final int buildingId;

	VersionCheckCallback(MapDataCheckListener listener, Context context, int buildingId) {
		this.listener = listener;
		this.context = context;
		this.buildingId = buildingId;
	}

	public final void onPosition(RequestResult result) {
		boolean failed = result.status != 0;
		if (failed) {
			listener.onLocationKept(273);
			return;
		}
		String resultText = result.text;
		if (TextUtils.isEmpty(resultText)) {
			listener.onLocationKept(273);
			return;
		}
		try {
			JSONObject object = new JSONObject(resultText);
			String message = object.optString("message", "");
			if (message.equals("success")) {
				String version = object.optString("version", "-1");
				String updateURL = object.optString("update_url", "");
				int latestVersion = OfflineDataVersion.findLatestVersion(context, buildingId);
				// A missing version defaults to -1, and a non-numeric one makes parseInt throw
				// into the catch, giving 273.
				int newVersion = Integer.parseInt(version);
				// Only a strictly greater server version triggers an update; e.g. stored 4 and
				// server 5 updates, while 5 and 5 keeps the data with 272.
				if (latestVersion < newVersion){
					// The listener receives the update URL and version together with whether Wi-Fi
					// is available; this is false when context is null.
					boolean wifiAvailable = false;
					if (context != null) {
						NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
								.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if (wifiInfo != null) {
							wifiAvailable = wifiInfo.isAvailable();
						}
					}
					listener.onLocationUpdate(updateURL, newVersion, wifiAvailable);
				} else {
					listener.onLocationKept(272);
				}
			} else {
				listener.onLocationKept(273);
			}
		} catch (Exception e) {
			listener.onLocationKept(273);
			return;
		}
	}
}
