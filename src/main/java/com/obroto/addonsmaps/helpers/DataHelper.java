/*
 * Derives tab categories from loaded maps. A LinkedHashSet drops repeats and keeps first-seen
 * order, so adventure, city, adventure gives adventure, city.
 */
package com.obroto.addonsmaps.helpers;

import com.obroto.addonsmaps.models.Map;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DataHelper {

	/** The distinct categories of the maps, in the order they first appear. */
	public static String[] countCategories(List<Map> maps) {
		Set<String> categories = new LinkedHashSet<>();
		for (Map map : maps) {
			categories.add(map.getCategory());
		}
		return categories.toArray(new String[0]);
	}
}
