/*
 * Binds the seven view fields of FlyDatasSettingActivity from its layout and clears them again
 * under Butter Knife's Unbinder contract. The one-argument constructor searches the window's decor
 * view, so setContentView must run first, as onCreate does before ButterKnife.bind. unbind nulls
 * every field and then refuses a second call with IllegalStateException.
 */
package com.pelrefen.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.R;

public class FlyDatasSettingActivity_ViewBinding implements Unbinder {
  private FlyDatasSettingActivity target;

  public FlyDatasSettingActivity_ViewBinding(FlyDatasSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlyDatasSettingActivity_ViewBinding(FlyDatasSettingActivity target, View source) {
    this.target = target;

    target.icBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'icBack'", ImageView.class);
    target.seek01 = Utils.findRequiredViewAsType(source, R.id.seek01, "field 'seek01'", SeekBar.class);
    target.settingJuli = Utils.findRequiredViewAsType(source, R.id.setting_juli, "field 'settingJuli'", TextView.class);
    target.seek02 = Utils.findRequiredViewAsType(source, R.id.seek02, "field 'seek02'", SeekBar.class);
    target.settingGaodu = Utils.findRequiredViewAsType(source, R.id.setting_gaodu, "field 'settingGaodu'", TextView.class);
    // sw is cast to SwitchCompat, so the layout must use that widget class or the required lookup
    // throws.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", SwitchCompat.class);
    target.icSave = Utils.findRequiredViewAsType(source, R.id.ic_save, "field 'icSave'", TextView.class);
  }

  @Override
  public void unbind() {
    FlyDatasSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above catch any repeated unbind.
    this.target = null;

    target.icBack = null;
    target.seek01 = null;
    target.settingJuli = null;
    target.seek02 = null;
    target.settingGaodu = null;
    target.sw = null;
    target.icSave = null;
  }
}
