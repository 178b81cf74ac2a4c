/*
 * Stand-in for the StartApp ads SDK's interstitial: no ad network here, so a load gets no ad and
 * showing one only logs.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public interface AdEventListener {
		void onReceiveAd();

		void onFailedToReceiveAd();
	}

	public StartAppAd(Context context) {
	}

	/**
	 * Always fails at once, while the real SDK requests an ad over the network.
	 */
	public void loadAd(AdEventListener listener) {
		Log.i("StartAppAd", "loadAd: no ad network");
		listener.onFailedToReceiveAd();
	}

	public static void showAd(Context context) {
		Log.i("StartAppAd", "showAd");
	}
}
