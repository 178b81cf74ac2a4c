/*
 * Callback for a page to reload its list after the shared data changes.
 */
package com.obroto.addonsmaps.fragments;

public interface OnDataChangedListener {
	void onDataChanged();
}
