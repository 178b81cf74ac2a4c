/*
 * Stand-in for the StartApp ads SDK, which is not to be had here. It only logs its calls.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
	/**
	 * Only logs, while the real SDK initializes itself here.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + appId);
	}
}
