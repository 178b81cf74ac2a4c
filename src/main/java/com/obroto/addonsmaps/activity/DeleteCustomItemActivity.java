/*
 * Looks up the item type whose folder string equals the "folder_path" extra and lists that type's
 * files by name in a plain ListView. A tap removes the entry from both the file list and the
 * adapter, and deletes the file from storage. mItems and mAdapter hold the same entries in the
 * same order, so one position indexes both.
 */
package com.obroto.addonsmaps.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obroto.addonsmaps.helpers.FoldersParseHelper;

import java.io.File;
import java.util.List;

/** Lists the stored items of the type that "folder_path" names and deletes the one tapped. */
public class DeleteCustomItemActivity extends BackButtonActivity {

	/**
	 * Each type pairs a code with a folder under external storage, and that folder string is also
	 * the key a caller must send in "folder_path".
	 */
	public enum ItemType {
		MAPS(1, "/games/com.mojang/minecraftWorlds/"),
		ADDONS_AND_TEXTURES(2, "/games/com.mojang"),
		SKINS(3, "/pictures/MCPE/");

		private final int code;
		private final String stringValue;

		ItemType(int code, String stringValue) {
			this.code = code;
			this.stringValue = stringValue;
		}

		public int getCode() {
			return code;
		}

		public String getStringValue() {
			return stringValue;
		}

		/** The items of this type, as SettingsActivity counts them. */
		List<File> listItems() {
			String path = Environment.getExternalStorageDirectory() + stringValue;
			// For ADDONS_AND_TEXTURES the path is games/com.mojang, and getAddonsAndTextures
			// appends the two pack folders to it.
			return this == MAPS ? FoldersParseHelper.getDirsInAFolder(path)
					: this == SKINS ? FoldersParseHelper.getPngFilesInAFolder(path)
					: FoldersParseHelper.getAddonsAndTextures(path);
		}
	}

	private List<File> mItems;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String folderPath = getIntent().getStringExtra("folder_path");
		// The extra must equal one type's string exactly; otherwise mItems stays null when the
		// loop below reads it.
		for (ItemType itemType : ItemType.values()) {
			if (itemType.getStringValue().equals(folderPath)) {
				mItems = itemType.listItems();
			}
		}
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		for (File item : mItems) {
			mAdapter.add(item.getName());
		}
		ListView list = new ListView(this);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// remove(position) returns the tapped File for deletion. The adapter entry at the
				// same position goes next, which keeps both lists aligned.
				delete(mItems.remove(position));
				mAdapter.remove(mAdapter.getItem(position));
			}
		});
		setContentView(list);
	}

	/** Deletes a file, or a folder with all it holds. */
	private static void delete(File file) {
		// listFiles gives null for a plain file, so recursion stops there and only the delete
		// below runs. A folder is emptied depth-first because File.delete fails on a folder that
		// is not empty.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
