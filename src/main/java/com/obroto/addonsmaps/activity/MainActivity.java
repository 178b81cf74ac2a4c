/*
 * Hosts the main screen: a side drawer chooses which catalogue to fetch, and a tab pager shows one
 * tab for all items plus one tab per category. onCreate binds the views, sets up the drawer, then
 * loads the maps catalogue. Each drawer pick of maps, mods or skins calls loadData, whose success
 * callback first fills mCategories from the DataManager singleton and only then builds the pager.
 * A broadcast with BROADCAST_ACTION makes the activity rebuild DataManager's all-items array and
 * tell the listening fragments to refresh. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.obroto.addonsmaps.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.obroto.addonsmaps.R;
import com.obroto.addonsmaps.fragments.OnDataChangedListener;
import com.obroto.addonsmaps.fragments.OneFragment;
import com.obroto.addonsmaps.helpers.DataHelper;
import com.obroto.addonsmaps.manager.AdsManager;
import com.obroto.addonsmaps.manager.DataManager;
import com.obroto.addonsmaps.manager.DownloadManager;
import com.obroto.addonsmaps.models.Map;
import com.obroto.addonsmaps.utils.LoadingListener;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Action that UpdateReceiver is registered for; any broadcast with it reloads the all-items
	 * array and notifies the fragments.
	 */
	public static final String BROADCAST_ACTION = "notify_all_fragments_action";

	/**
	 * Category names from the last successful load, and null before it. Tab i (i ≥ 1) shows
	 * mCategories[i - 1].
	 */
	private String[] mCategories;
	/**
	 * Set only inside initViewPager, so notifyFragments does nothing until the first load has
	 * succeeded.
	 */
	private FragmentManager mFragManager;

	private DrawerLayout mDrawerLayout;
	private NavigationView mNavigationView;

	@BindView(R.id.tabs) TabLayout mTabLayout;
	@BindView(R.id.view_pager) ViewPager mViewPager;
	private UpdateReceiver mUpdateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the ad SDK before the tab listener can call StartAppAd.showAd.
		StartAppSDK.init(this, getString(R.string.startapp_app_id), true);

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		mUpdateReceiver = new UpdateReceiver();
		initDrawer();

		// The first load is the maps catalogue, which matches the drawer item that initDrawer
		// marks as checked.
		loadData(DownloadManager.ListOfUrls.MAPS_RU.getFullUrl(),
				DownloadManager.ListOfUrls.MAPS.getFullUrl(),
				DownloadManager.ListOfUrls.MAPS_RU.getMapType());

		loadAds();
		isStoragePermissionGranted();

		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's lifetime.
		registerReceiver(mUpdateReceiver, new IntentFilter(BROADCAST_ACTION));
	}

	@Override
	protected void onDestroy() {
		if (mUpdateReceiver != null) {
			this.unregisterReceiver(mUpdateReceiver);
		}
		super.onDestroy();
	}

	private void initDrawer() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final View contentView = findViewById(R.id.main_layout);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
				mDrawerLayout,
				toolbar,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// The content shrinks by slideOffset × (1 − END_SCALE). With END_SCALE 0.85, a
				// fully open drawer (offset 1) gives scale 0.85, and halfway gives 1 − 0.075 =
				// 0.925.
				float diffScaledOffset = slideOffset * (1 - END_SCALE);
				float offsetScale = 1 - diffScaledOffset;
				contentView.setScaleX(offsetScale);
				contentView.setScaleY(offsetScale);

				// Translate the View, accounting for the scaled width
				float xOffset = drawerView.getWidth() * slideOffset;
				// Scaling keeps the view's centre fixed, so its left edge moves inward by half the
				// lost width. Subtracting that keeps the shrunken content against the drawer's
				// edge. For example, a 300 px drawer and 1000 px content, fully open, give 300 −
				// 1000 × 0.15 / 2 = 225.
				float xOffsetDiff = contentView.getWidth() * diffScaledOffset / 2;
				float xTranslation = xOffset - xOffsetDiff;
				contentView.setTranslationX(xTranslation);
			}
		};

		// With no darkening scrim, the scaled content stays fully visible beside the drawer.
		mDrawerLayout.setScrimColor(Color.TRANSPARENT);
		mDrawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		mNavigationView = findViewById(R.id.nav_view);
		mNavigationView.setNavigationItemSelectedListener(this);
		mNavigationView.getMenu().getItem(0).setChecked(true);
	}

	private void initViewPager() {

		// Posted to the UI thread so the pager and tabs are touched there, whichever thread the
		// load callback runs on. Each call installs a new adapter, which replaces the previous
		// catalogue's tabs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFragManager = getSupportFragmentManager();
				mViewPager.setAdapter(new ViewPagerAdapter(mFragManager));
				// Clearing first stops repeated loads from stacking ad listeners. It also removes
				// the pager's own tab listener, which setupWithViewPager below adds back, so that
				// call has to come last.
				mTabLayout.clearOnTabSelectedListeners();
				mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						// Selecting any tab except the first "All" tab shows an ad one second
						// later.
						if (tab.getPosition() != 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											StartAppAd.showAd(MainActivity.this);
										}
									});
								}
							}, 1000);
						}
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {

					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {

					}
				});
				mTabLayout.setupWithViewPager(mViewPager);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer instead of leaving the activity.
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Each catalogue passes a Russian URL and an English URL, and loadData picks one by
		// locale. Skins pass the same URL twice, so locale makes no difference for them.
		if (id == R.id.nav_maps) {
			loadData(DownloadManager.ListOfUrls.MAPS_RU.getFullUrl(),
					DownloadManager.ListOfUrls.MAPS.getFullUrl(),
					DownloadManager.ListOfUrls.MAPS_RU.getMapType());
		} else if (id == R.id.nav_mods) {
			loadData(DownloadManager.ListOfUrls.ADDONS_RU.getFullUrl(),
					DownloadManager.ListOfUrls.ADDONS_EN.getFullUrl(),
					DownloadManager.ListOfUrls.ADDONS_RU.getMapType());
		} else if (id == R.id.nav_skins) {
			loadData(DownloadManager.ListOfUrls.SKINS.getFullUrl(),
					DownloadManager.ListOfUrls.SKINS.getFullUrl(),
					DownloadManager.ListOfUrls.SKINS.getMapType());
		} else if (id == R.id.nav_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (id == R.id.nav_share) {
			share();
		} else if (id == R.id.nav_send) {
			send();
		}

		// The drawer closes after every item, including settings, share and send.
		mDrawerLayout.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Shows progress, picks urlRu or urlEng with isRussian, and asks DataManager to load mapType
	 * from that URL. On failure a toast appears and the existing pager is left unchanged. Progress
	 * is hidden in both branches.
	 */
	private void loadData(String urlRu, String urlEng, Map.MapType mapType) {
		showProgress(true);
		String url = isRussian()
				? urlRu
				: urlEng;
		DataManager.instance(MainActivity.this).loadData(new DataManager.DataLoadListener() {
			@Override
			public void onSuccess() {
				// Categories are recomputed and the all-items array is prepared before
				// initViewPager, so the new adapter gets the new tab count.
				mCategories = DataHelper.countCategories(DataManager
						.instance(MainActivity.this)
						.getMaps());
				DataManager.instance(MainActivity.this).prepareAllMapsArray();
				initViewPager();
				showProgress(false);
			}

			@Override
			public void onFailed() {
				Toast.makeText(MainActivity.this, R.string.data_load_failed, Toast.LENGTH_SHORT)
						.show();
				showProgress(false);
			}
		}, mapType, url);
	}

	private void loadAds() {
		// Both listener callbacks are empty, so the result of loading ads never changes this
		// screen.
		AdsManager.instance().loadAds(this, new LoadingListener() {
			@Override
			public void loadingFinished() {
			}

			@Override
			public void onFailure() {
			}
		});
	}

	/**
	 * Calls onDataChanged on each top-level fragment that implements OnDataChangedListener and
	 * whose child fragment manager returns a non-null list. Every other fragment is skipped.
	 */
	private void notifyFragments() {
		if (mFragManager != null) {

			List<Fragment> fragments = mFragManager.getFragments();
			for (Fragment frag : fragments) {
				if (frag != null && frag.getChildFragmentManager() != null
						&& frag.getChildFragmentManager().getFragments() != null
						&& frag instanceof OnDataChangedListener) {
					((OnDataChangedListener) frag).onDataChanged();
				}
			}
		}
	}

	/**
	 * Returns true when the configured locale or its language code matches one of the listed
	 * values, which include "ru" and "uk". Any other locale makes loadData use the English URL.
	 */
	private boolean isRussian() {
		Configuration config = getResources().getConfiguration();
		Locale locale = config.locale;
		String language = locale.getLanguage();

		return locale.equals("русский") || locale.equals("ru") || locale.equals("ru_RU")
				|| locale.equals(new Locale("ru")) || locale.equals(new Locale("ru_RU"))
				|| language.equals("русский") || locale.getLanguage().equals("ru_RU")
				|| language.equals("ru") || language.equals("uk") || language.equals("uk_UA")
				|| language.equals("UA");
	}

	/**
	 * Shares plain text made of the share message with this package name appended, offered through
	 * a chooser.
	 */
	private void share() {
		final String appPackageName = getPackageName();
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.share_app_text) + appPackageName;
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app_via)));
	}

	/**
	 * Opens a chooser for an email to the support address in resources, with a fixed subject and
	 * empty body.
	 */
	private void send() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.admin_email)});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_title));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		try {
			startActivity(Intent.createChooser(emailIntent, getString(R.string.send_support_email)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(MainActivity.this, R.string.no_email_clients, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rebuilds the all-items array before notifying fragments, so their onDataChanged sees the
	 * updated data.
	 */
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DataManager.instance(MainActivity.this).prepareAllMapsArray();
			notifyFragments();
		}
	}

	class ViewPagerAdapter extends FragmentStatePagerAdapter {
		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the "allmaps" page, and later positions shift back by one into
			// mCategories. With categories {a, b}, positions 1 and 2 show a and b.
			return position == 0
					? OneFragment.newInstance("allmaps")
					: OneFragment.newInstance(mCategories[position - 1]);
		}

		@Override
		public int getCount() {
			// One more than the number of categories, to make room for the All tab. Zero before
			// any load, so the pager stays empty.
			return mCategories == null
					? 0
					: mCategories.length + 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			return position == 0
					? "All".toUpperCase()
					: mCategories[position - 1].toUpperCase(l);
		}
	}

	/**
	 * Scale of the content when the drawer is fully open; onDrawerSlide moves from 1 down to this
	 * value.
	 */
	private static final float END_SCALE = 0.85f;
}
