/*
 * Shows counts of locally stored worlds, add-ons with textures, and skins, read from folders on
 * external storage. Tapping a counter that is above zero opens DeleteCustomItemActivity for that
 * category. The item type's code is used as the request code, and onActivityResult maps codes 1, 2
 * and 3 back to the maps, add-ons and skins counters, recounting that folder so any deletions show
 * up.
 */
package com.obroto.addonsmaps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroto.addonsmaps.R;
import com.obroto.addonsmaps.helpers.FoldersParseHelper;
import com.obroto.addonsmaps.utils.MapsCountView;

public class SettingsActivity extends BackButtonActivity {

	@BindView(R.id.count_view_addons_and_textures)
	MapsCountView viewAddonsAndTextures;
	@BindView(R.id.count_view_maps)
	MapsCountView viewMaps;
	@BindView(R.id.count_view_skins)
	MapsCountView viewSkins;

	private int addonsAndTexturesCount;
	private int mapsCount;
	private int skinsCount;

	/**
	 * External storage root, resolved once when the activity is constructed; all three count paths
	 * are built on it.
	 */
	private final String PATH_TO_EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);
		initViews();
	}

	@OnClick(R.id.count_view_maps)
	void onGoToMaps() {
		// A zero count makes the tap do nothing, so the delete screen never opens on an empty
		// category.
		if (mapsCount > 0) {
			goToEditingPage(DeleteCustomItemActivity.ItemType.MAPS);
		}
	}

	@OnClick(R.id.count_view_addons_and_textures)
	void onGoToTextures() {
		if (addonsAndTexturesCount > 0) {
			goToEditingPage(DeleteCustomItemActivity.ItemType.ADDONS_AND_TEXTURES);
		}
	}

	@OnClick(R.id.count_view_skins)
	void onGoToSkins() {
		if (skinsCount > 0) {
			goToEditingPage(DeleteCustomItemActivity.ItemType.SKINS);
		}
	}

	private void initViews() {
		viewMaps.setTitle(R.string.my_maps);
		viewAddonsAndTextures.setTitle(R.string.my_addon_and_textures);
		viewSkins.setTitle(R.string.my_skins);
		updateMapsCount();
		updateAddonsAndTexturesCount();
		updateSkinsCount();
	}

	/**
	 * Passes the type's folder path under "folder_path", and uses the type's code as the request
	 * code so the return can be matched to one counter.
	 */
	public void goToEditingPage(DeleteCustomItemActivity.ItemType itemType) {
		Bundle bundle = new Bundle();
		bundle.putString("folder_path", itemType.getStringValue());
		Intent editingPage = new Intent(this, DeleteCustomItemActivity.class);
		editingPage.putExtras(bundle);
		startActivityForResult(editingPage, itemType.getCode());
	}

	/**
	 * Counts the sub-directories under minecraftWorlds on external storage.
	 */
	public int getMapsCount() {
		return FoldersParseHelper
				.getAmountOfDirsInAFolder(PATH_TO_EXTERNAL_DIRECTORY + "/games/com.mojang/minecraftWorlds/");
	}

	public int getSkinsCount() {
		// Counts PNG files in the MCPE pictures folder.
		return FoldersParseHelper.getAmountOfPngFilesInAFolder(PATH_TO_EXTERNAL_DIRECTORY + "/pictures/MCPE/");
	}

	public int getAddonsAndTexturesCount() {
		return FoldersParseHelper.getAddonsAndTexturesCount(PATH_TO_EXTERNAL_DIRECTORY + "/games/com.mojang");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Recounts whatever resultCode is, so cancelling the delete screen also refreshes the
		// count. Any other request code is ignored.
		switch (requestCode) {
			case 1: updateMapsCount(); break;
			case 2: updateAddonsAndTexturesCount(); break;
			case 3: updateSkinsCount(); break;
		}
	}

	private void updateAddonsAndTexturesCount() {
		addonsAndTexturesCount = getAddonsAndTexturesCount();
		viewAddonsAndTextures.setCount(addonsAndTexturesCount);
	}

	private void updateSkinsCount() {
		skinsCount = getSkinsCount();
		viewSkins.setCount(skinsCount);
	}

	private void updateMapsCount() {
		mapsCount = getMapsCount();
		viewMaps.setCount(mapsCount);
	}
}
