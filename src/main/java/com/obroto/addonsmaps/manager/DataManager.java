/*
 * Holds one process-wide catalogue. loadData downloads a JSON array on a background thread and
 * parses it into Maps. On the main thread it then replaces mMaps and calls onSuccess; on failure
 * it leaves mMaps as it was and calls onFailed. The "allmaps" list is a copy made by
 * prepareAllMapsArray, so it shows new maps only after that method runs again.
 */
package com.obroto.addonsmaps.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.obroto.addonsmaps.models.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataManager {

	public interface DataLoadListener {
		void onSuccess();

		void onFailed();
	}

	private static DataManager sInstance;

	private List<Map> mMaps = new ArrayList<>();
	private List<Map> mAllMaps = new ArrayList<>();

	/**
	 * The context is unused; the first call creates the single instance.
	 */
	public static DataManager instance(Context context) {
		if (sInstance == null) {
			sInstance = new DataManager();
		}
		return sInstance;
	}

	/** Fetches and parses off the main thread, then answers on it; a failure keeps the maps. */
	public void loadData(final DataLoadListener listener, final Map.MapType mapType,
			final String url) {
		new AsyncTask<Void, Void, List<Map>>() {
			@Override
			protected List<Map> doInBackground(Void... params) {
				try {
					return parse(DownloadManager.download(url));
				} catch (IOException | JSONException e) {
					// Network errors and parse errors both become null, which onPostExecute reads
					// as failure.
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<Map> maps) {
				if (maps == null) {
					listener.onFailed();
				} else {
					mMaps = maps;
					listener.onSuccess();
				}
			}
		}.execute();
	}

	private static List<Map> parse(String json) throws JSONException {
		JSONArray items = new JSONArray(json);
		List<Map> maps = new ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			// getString throws when title or category is missing, so one bad entry fails the whole
			// load.
			maps.add(new Map(item.getString("title"), item.getString("category")));
		}
		return maps;
	}

	public List<Map> getMaps() {
		return mMaps;
	}

	public void prepareAllMapsArray() {
		mAllMaps = new ArrayList<>(mMaps);
	}

	/** The maps of one category; "allmaps" gives the list made by prepareAllMapsArray. */
	public List<Map> getMapsByCategory(String category) {
		if ("allmaps".equals(category)) {
			return mAllMaps;
		}
		List<Map> maps = new ArrayList<>();
		for (Map map : mMaps) {
			if (map.getCategory().equals(category)) {
				maps.add(map);
			}
		}
		return maps;
	}
}
