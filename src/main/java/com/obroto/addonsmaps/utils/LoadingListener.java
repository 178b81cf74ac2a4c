/*
 * Callback pair for an asynchronous load: one method for success, one for failure.
 */
package com.obroto.addonsmaps.utils;

public interface LoadingListener {
	void loadingFinished();

	void onFailure();
}
