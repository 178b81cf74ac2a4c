/*
 * Robolectric tests of the main screen against a local HTTP server that serves stubs/catalogue.
 * Before each test the server starts and MainActivity is launched and run until its first load
 * hides the progress bar; after each test the server stops. Helpers open drawer items, let the
 * drawer animation finish, join the tab titles, and read the log lines of the ads stubs, which
 * count ad loads and shows.
 */
package com.obroto.addonsmaps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.obroto.addonsmaps.R;
import com.obroto.addonsmaps.manager.DataManager;
import com.obroto.addonsmaps.models.Map;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private HttpServer server;
	private MainActivity activity;
	private DrawerLayout drawer;

	@Before
	public void start() throws Exception {
		server = StartApp.serve("stubs/catalogue");
		launch();
	}

	private void launch() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		// The download runs on a real background thread, so the main looper must be idled until
		// the result is posted back.
		StartApp.awaitLoad(activity);
		drawer = activity.findViewById(R.id.drawer_layout);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void select(int itemId) throws Exception {
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
				.performIdentifierAction(itemId, 0);
		// A drawer item may start a new load, which is awaited before the drawer is left to
		// settle.
		StartApp.awaitLoad(activity);
		settleDrawer();
	}

	/** The drawer slides only when drawn. */
	private void settleDrawer() {
		// One second of looper time runs the close animation. computeScroll then moves the drawer,
		// since nothing draws it in this environment.
		idleFor(1000);
		drawer.computeScroll();
		idleFor(0);
	}

	private String tabs() {
		String tabs = "";
		for (int i = 0; i < activity.mTabLayout.getTabCount(); i++) {
			// Titles are joined by spaces and trimmed, for example "ALL MOBS".
			tabs += activity.mTabLayout.getTabAt(i).getText() + " ";
		}
		return tabs.trim();
	}

	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private List<ShadowLog.LogItem> ads() {
		return ShadowLog.getLogsForTag("StartAppAd");
	}

	private Intent chosen() {
		// The started intent is a chooser, so the intent the test checks sits inside it under
		// EXTRA_INTENT.
		return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void startShowsCategoryTabsOfEnglishMaps() {
		assertEquals("ALL ADVENTURE PARKOUR CITY", tabs());
		// Page 0 is the ALL tab with all four English maps, and page 1 is the first category,
		// adventure.
		assertEquals(4, StartApp.rows(activity, 0).getCount());
		assertEquals("Lost Temple\nadventure", StartApp.rows(activity, 1).getItem(1).toString());
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// One init line and one load line are expected; the stub load fails but is still logged.
		assertEquals(1, ShadowLog.getLogsForTag("StartAppSDK").size());
		assertEquals(1, ads().size());
	}

	@Test
	public void russianAndUkrainianDevicesLoadRussianMaps() throws Exception {
		for (String language : new String[] {"ru", "uk"}) {
			// Each language gets a fresh launch, and both must give the tabs of the Russian
			// catalogue.
			RuntimeEnvironment.setQualifiers(language);
			launch();
			assertEquals("ALL ПРИКЛЮЧЕНИЯ ПАРКУР", tabs());
		}
	}

	@Test
	public void drawerItemsLoadTheirCatalogue() throws Exception {
		drawer.openDrawer(GravityCompat.START, false);
		// An open drawer scales the main layout down to 0.85.
		assertEquals(0.85f, activity.findViewById(R.id.main_layout).getScaleX(), 0.001f);
		select(R.id.nav_mods);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals("ALL MOBS WEAPONS BLOCKS", tabs());
		select(R.id.nav_skins);
		assertEquals("ALL HEROES MOBS", tabs());
	}

	@Test
	public void brokenOrMissingCatalogueShowsToastAndKeepsTabs() throws Exception {
		server.stop(0);
		// The new server has a new port, and serve points baseUrl at it before the next load.
		server = StartApp.serve("src/test/resources"); // a broken addons_en.json, no skins.json
		select(R.id.nav_mods);
		select(R.id.nav_skins);
		// There is one toast for each failed load, and the tabs of the earlier successful load
		// stay.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Could not load the catalogue", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.progress).isShown());
		assertEquals("ALL ADVENTURE PARKOUR CITY", tabs());
	}

	@Test
	public void tabOtherThanFirstShowsAdOneSecondLater() throws Exception {
		select(R.id.nav_mods);
		activity.mTabLayout.getTabAt(2).select();
		// At 999 ms only the load line exists; the show is logged at exactly 1000 ms.
		idleFor(999);
		assertEquals(1, ads().size());
		idleFor(1);
		assertEquals("showAd", ads().get(1).msg);
		activity.mTabLayout.getTabAt(0).select();
		// Selecting tab 0 shows no ad, so after two more seconds the count is still two.
		idleFor(2000);
		assertEquals(2, ads().size());
	}

	@Test
	public void broadcastRefreshesPages() {
		// Adds to the live list without a load; the broadcast must rebuild the pages, taking page
		// 0 from four rows to five.
		DataManager.instance(activity).getMaps().add(new Map("Sky", "city"));
		activity.sendBroadcast(new Intent(MainActivity.BROADCAST_ACTION));
		idleFor(0);
		assertEquals(5, StartApp.rows(activity, 0).getCount());
	}

	@Test
	public void shareAndSupportMailOpenChoosers() throws Exception {
		select(R.id.nav_share);
		assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith("=com.obroto.addonsmaps"));
		select(R.id.nav_send);
		assertEquals("support@example.com", chosen().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// checkActivities makes a start with no matching app throw, so the second mail attempt
		// must end in the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		select(R.id.nav_send);
		assertEquals("There is no e-mail app installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesOpenDrawerElseLeaves() {
		drawer.openDrawer(GravityCompat.START, false);
		// The first back closes the open drawer, and only the second finishes the activity.
		activity.onBackPressed();
		settleDrawer();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
