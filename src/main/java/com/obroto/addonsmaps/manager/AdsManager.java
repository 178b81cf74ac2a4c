/*
 * A single instance, created lazily, that wraps the ads SDK's interstitial load and forwards its
 * two outcomes to a LoadingListener.
 */
package com.obroto.addonsmaps.manager;

import android.content.Context;

import com.obroto.addonsmaps.utils.LoadingListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class AdsManager {

	private static AdsManager sInstance;

	public static AdsManager instance() {
		// Created on the first call and then kept for the life of the process.
		if (sInstance == null) {
			sInstance = new AdsManager();
		}
		return sInstance;
	}

	/** Loads an interstitial through the ads SDK and tells the listener how it went. */
	public void loadAds(Context context, final LoadingListener listener) {
		new StartAppAd(context).loadAd(new StartAppAd.AdEventListener() {
			@Override
			public void onReceiveAd() {
				listener.loadingFinished();
			}

			@Override
			public void onFailedToReceiveAd() {
				listener.onFailure();
			}
		});
	}
}
