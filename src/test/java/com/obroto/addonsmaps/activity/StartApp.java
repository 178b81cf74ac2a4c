/*
 * Shared helpers for the activity tests, plus one runnable entry. serve starts a local server on a
 * free port and points DownloadManager at it, awaitLoad idles the main looper until the catalogue
 * load ends, and rows reads a page's list adapter. start chains these, prints the tabs and the
 * current page's rows, and renders the window with native graphics into a PNG.
 */
package com.obroto.addonsmaps.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obroto.addonsmaps.R;
import com.obroto.addonsmaps.manager.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host (mvn test -Dtest=StartApp), not a test: serves stubs/catalogue,
 * starts MainActivity, prints its tabs and rows and draws it to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	static HttpServer serve(String folder) throws Exception {
		HttpServer server = ContentServer.start(new File(folder), 0);
		// Port 0 lets the system choose, so the real port is read back from the server's address.
		DownloadManager.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
		return server;
	}

	/** Runs the main looper until the load hides the progress bar. */
	static void awaitLoad(MainActivity activity) throws Exception {
		// Polls at most 400 times at 10 ms, about four seconds. If the load has not ended by then
		// it returns anyway, and the caller's assertions decide.
		for (int i = 0; i < 400 && activity.findViewById(R.id.progress).isShown(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static ListAdapter rows(MainActivity activity, int page) {
		// Asks the pager's adapter for the fragment at that index; its view must already exist for
		// the cast below.
		Fragment fragment = (Fragment) activity.mViewPager.getAdapter()
				.instantiateItem(activity.mViewPager, page);
		return ((ListView) fragment.getView()).getAdapter();
	}

	@Test
	public void start() throws Exception {
		serve("stubs/catalogue");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		awaitLoad(activity);
		for (int i = 0; i < activity.mTabLayout.getTabCount(); i++) {
			System.out.println("tab: " + activity.mTabLayout.getTabAt(i).getText());
		}
		ListAdapter rows = rows(activity, activity.mViewPager.getCurrentItem());
		for (int i = 0; i < rows.getCount(); i++) {
			// A row is two lines, title and category; the newline becomes a space so each row
			// prints on one line.
			System.out.println("row: " + rows.getItem(i).toString().replace('\n', ' '));
		}
		View screen = activity.getWindow().getDecorView();
		// Uses the laid-out size of the decor view, which setupActivity has made visible.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main.png"));
	}
}
