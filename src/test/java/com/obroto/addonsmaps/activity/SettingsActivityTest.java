/*
 * Robolectric tests of the settings screen on Robolectric's external storage. fillStorage makes
 * two items of each type next to decoys. The tests read each count view's title and count, open
 * the delete screen for each type, and press the up arrow. COUNT_VIEWS follows the ItemType order,
 * so index i goes with request code i + 1.
 */
package com.obroto.addonsmaps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obroto.addonsmaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static final int[] COUNT_VIEWS = {R.id.count_view_maps,
			R.id.count_view_addons_and_textures, R.id.count_view_skins};

	/** Two of each type, beside files that are none of them. */
	private void fillStorage() throws Exception {
		String mojang = "games/com.mojang/", worlds = mojang + "minecraftWorlds/";
		// In the worlds folder, a and b are folders, while level.dat and notes.txt are files that
		// the map count skips. c.txt is skipped by the skin count.
		for (String path : new String[] {worlds + "a/db/", worlds + "b/db/", "pictures/MCPE/",
				mojang + "behavior_packs/a/", mojang + "resource_packs/b/", worlds + "a/level.dat",
				worlds + "notes.txt", "pictures/MCPE/a.png", "pictures/MCPE/b.png",
				"pictures/MCPE/c.txt"}) {
			File file = new File(Environment.getExternalStorageDirectory(), path);
			// Each folder entry comes before the files inside it, so createNewFile finds its
			// parent already made by mkdirs.
			assertTrue(path.endsWith("/") ? file.mkdirs() : file.createNewFile());
		}
	}

	private String shown(SettingsActivity settings, int child) {
		String shown = "";
		for (int id : COUNT_VIEWS) {
			ViewGroup view = settings.findViewById(id);
			// Child 0 is the title and child 1 the count, in the order MapsCountView adds them.
			shown += ((TextView) view.getChildAt(child)).getText() + ",";
		}
		return shown;
	}

	private void click(SettingsActivity settings, int id) {
		settings.findViewById(id).performClick();
		// Lets work that the click posted to the main looper run before the test checks what
		// started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsOpensFromDrawerAndCountsStoredItems() throws Exception {
		fillStorage();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		StartApp.awaitLoad(main);
		((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
				.performIdentifierAction(R.id.nav_settings, 0);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("My maps,My add-ons and textures,My skins,", shown(settings, 0));
		assertEquals("2,2,2,", shown(settings, 1));
	}

	@Test
	public void tappingCountOpensDeleteScreenThatDeletesChosenItem() throws Exception {
		fillStorage();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		for (int i = 0; i < 3; i++) {
			click(settings, COUNT_VIEWS[i]);
			IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
			// Maps, add-ons and skins open with codes 1, 2 and 3.
			assertEquals(i + 1, started.requestCode);
			ViewGroup content = Robolectric.buildActivity(DeleteCustomItemActivity.class,
					started.intent).setup().get().findViewById(android.R.id.content);
			ListView list = (ListView) content.getChildAt(0);
			assertEquals(2, list.getCount());
			// Tapping row 0 deletes that item from storage, and delivering a result makes settings
			// recount, so each count drops from 2 to 1.
			shadowOf(list).performItemClick(0);
			shadowOf(settings).receiveResult(started.intent, 0, null);
		}
		assertEquals("1,1,1,", shown(settings, 1));
	}

	@Test
	public void emptyStorageCountsZeroAndOpensNothing() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// With nothing stored every count is zero, and tapping a zero count starts no activity.
		assertEquals("0,0,0,", shown(settings, 1));
		for (int id : COUNT_VIEWS) {
			click(settings, id);
		}
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void upReturnsToScreenBefore() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// home reaches BackButtonActivity's handler, whose onBackPressed finishes the screen.
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}
}
