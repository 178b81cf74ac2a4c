/*
 * Builds catalogue URLs from baseUrl and a file name for each language and item type, and fetches
 * one of them as text for DataManager.
 */
package com.obroto.addonsmaps.manager;

import com.obroto.addonsmaps.models.Map;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class DownloadManager {

	/** The content server: the stand-in of stubs/ on this machine. */
	public static String baseUrl = "http://localhost:8080/";

	public enum ListOfUrls {
		MAPS_RU("maps_ru.json", Map.MapType.MAP),
		MAPS("maps_en.json", Map.MapType.MAP),
		ADDONS_RU("addons_ru.json", Map.MapType.ADDON),
		ADDONS_EN("addons_en.json", Map.MapType.ADDON),
		SKINS("skins.json", Map.MapType.SKIN);

		private final String path;
		private final Map.MapType mapType;

		ListOfUrls(String path, Map.MapType mapType) {
			this.path = path;
			this.mapType = mapType;
		}

		/**
		 * Concatenates at call time, so a baseUrl set later, as the tests do, still applies.
		 * baseUrl must end in a slash.
		 */
		public String getFullUrl() {
			return baseUrl + path;
		}

		public Map.MapType getMapType() {
			return mapType;
		}
	}

	/** The body of a URL as UTF-8 text; any answer but 200 is an IOException. */
	public static String download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url);
			}
			// The \\A delimiter matches only the start of input, so a single next() returns the
			// whole body. An empty body has no token and gives "".
			Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return body.hasNext() ? body.next() : "";
		} finally {
			// Runs after both the return and a throw, so the connection is released either way.
			connection.disconnect();
		}
	}
}
