/*
 * Gives its subclasses an action-bar up arrow that acts as the back key. onCreate turns the arrow
 * on, and onOptionsItemSelected sends a press of it to onBackPressed, passing every other menu
 * item to the superclass.
 */
package com.obroto.addonsmaps.activity;

import android.os.Bundle;
import android.view.MenuItem;

/** A screen with an up arrow in its action bar that returns to the screen before. */
public class BackButtonActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
