/*
 * An immutable pair of title and category parsed from the catalogue. The category decides the tab
 * grouping, and toString gives the two-line row text, such as Lost Temple above adventure.
 */
package com.obroto.addonsmaps.models;

/** One item of a catalogue: a map, an add-on or a skin. */
public class Map {

	public enum MapType {
		MAP, ADDON, SKIN
	}

	private final String title;
	private final String category;

	public Map(String title, String category) {
		this.title = title;
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	/** The text of the item's row. */
	@Override
	public String toString() {
		return title + "\n" + category;
	}
}
