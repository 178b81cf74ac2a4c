/*
 * All listing goes through list, which keeps a folder's direct children that are either subfolders
 * or .png files. The get methods return those lists and the count methods return their sizes. The
 * add-ons list joins the subfolders of two folders.
 */
package com.obroto.addonsmaps.helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists and counts what lies in folders of external storage. A missing folder holds nothing. */
public class FoldersParseHelper {

	private static List<File> list(String path, boolean dirs) {
		List<File> found = new ArrayList<>();
		File[] files = new File(path).listFiles();
		// listFiles gives null when the folder is missing or unreadable, and the empty array turns
		// that into an empty list and a count of zero.
		for (File file : files == null ? new File[0] : files) {
			if (dirs ? file.isDirectory()
					: file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
				found.add(file);
			}
		}
		return found;
	}

	public static List<File> getDirsInAFolder(String path) {
		return list(path, true);
	}

	public static List<File> getPngFilesInAFolder(String path) {
		return list(path, false);
	}

	/** The packs in the behavior_packs and resource_packs folders of games/com.mojang. */
	public static List<File> getAddonsAndTextures(String path) {
		List<File> packs = getDirsInAFolder(path + "/behavior_packs");
		packs.addAll(getDirsInAFolder(path + "/resource_packs"));
		return packs;
	}

	public static int getAmountOfDirsInAFolder(String path) {
		return getDirsInAFolder(path).size();
	}

	public static int getAmountOfPngFilesInAFolder(String path) {
		return getPngFilesInAFolder(path).size();
	}

	public static int getAddonsAndTexturesCount(String path) {
		return getAddonsAndTextures(path).size();
	}
}
