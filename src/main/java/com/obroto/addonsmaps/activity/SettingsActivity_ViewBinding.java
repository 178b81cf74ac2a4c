/*
 * Links SettingsActivity's three MapsCountView fields to their layout views and sends each view's
 * clicks to the matching handler. The constructor looks up each required view, casts it, and
 * stores it both in the activity and in a private field here, then attaches a debouncing click
 * listener. unbind undoes all of that and can only run once; a second call throws because target
 * is already null.
 */
package com.obroto.addonsmaps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obroto.addonsmaps.R;
import com.obroto.addonsmaps.utils.MapsCountView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Each bound view is kept here so unbind can detach its listener after the activity's field has
   * been cleared.
   */
  private View view2131230775;

  private View view2131230776;

  private View view2131230777;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first, as
    // it does in SettingsActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.count_view_addons_and_textures, "field 'viewAddonsAndTextures' and method 'onGoToTextures'");
    target.viewAddonsAndTextures = Utils.castView(view, R.id.count_view_addons_and_textures, "field 'viewAddonsAndTextures'", MapsCountView.class);
    view2131230775 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the delete screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToTextures();
      }
    });
    view = Utils.findRequiredView(source, R.id.count_view_maps, "field 'viewMaps' and method 'onGoToMaps'");
    target.viewMaps = Utils.castView(view, R.id.count_view_maps, "field 'viewMaps'", MapsCountView.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToMaps();
      }
    });
    view = Utils.findRequiredView(source, R.id.count_view_skins, "field 'viewSkins' and method 'onGoToSkins'");
    target.viewSkins = Utils.castView(view, R.id.count_view_skins, "field 'viewSkins'", MapsCountView.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSkins();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // The guard makes a repeated unbind fail loudly instead of calling into listeners that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAddonsAndTextures = null;
    target.viewMaps = null;
    target.viewSkins = null;

    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}
