/*
 * Shared base of the app's screens. It offers a toggle for the layout's progress bar and a check
 * of write access to external storage that also starts the system request.
 */
package com.obroto.addonsmaps.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obroto.addonsmaps.R;

public class BaseActivity extends AppCompatActivity {

	/** Shows or hides the layout's progress bar. */
	protected void showProgress(boolean show) {
		// Needs a view with id progress in the current layout; without one, findViewById gives
		// null and this call throws.
		findViewById(R.id.progress).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Whether storage may be written; asks for it when not. */
	public boolean isStoragePermissionGranted() {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(this, permission)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// The user's answer arrives later under request code 1, so false here means only "not
		// granted yet", not "refused".
		ActivityCompat.requestPermissions(this, new String[] {permission}, 1);
		return false;
	}
}
