/*
 * Binds the twelve left and right view fields of FlyVRActivity from its layout and clears them
 * again under Butter Knife's Unbinder contract. The constructors assign each field, and unbind
 * nulls them all once and then refuses further calls.
 */
package com.pelrefen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevan.lgwifilib.lgEyeView;
import com.pelrefen.R;

public class FlyVRActivity_ViewBinding implements Unbinder {
  private FlyVRActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public FlyVRActivity_ViewBinding(FlyVRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlyVRActivity_ViewBinding(FlyVRActivity target, View source) {
    this.target = target;

    // Each right-hand control has its own id with a _right suffix. Every id is required, and a
    // missing or wrongly typed view makes the lookup throw with the quoted field name.
    target.lgviewLeft = Utils.findRequiredViewAsType(source, R.id.lgview_left, "field 'lgviewLeft'", lgEyeView.class);
    target.lgviewRight = Utils.findRequiredViewAsType(source, R.id.lgview_right, "field 'lgviewRight'", lgEyeView.class);
    target.wifistate = Utils.findRequiredViewAsType(source, R.id.wifistate, "field 'wifistate'", ImageView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    target.tvGpsnum = Utils.findRequiredViewAsType(source, R.id.tv_gpsnum, "field 'tvGpsnum'", TextView.class);
    target.icBattery = Utils.findRequiredViewAsType(source, R.id.ic_battery, "field 'icBattery'", ImageView.class);
    target.icBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'icBack'", ImageView.class);
    target.wifistateRight = Utils.findRequiredViewAsType(source, R.id.wifistate_right, "field 'wifistateRight'", ImageView.class);
    target.ivGpsRight = Utils.findRequiredViewAsType(source, R.id.iv_gps_right, "field 'ivGpsRight'", ImageView.class);
    target.tvGpsnumRight = Utils.findRequiredViewAsType(source, R.id.tv_gpsnum_right, "field 'tvGpsnumRight'", TextView.class);
    target.icBatteryRight = Utils.findRequiredViewAsType(source, R.id.ic_battery_right, "field 'icBatteryRight'", ImageView.class);
    target.icBackRight = Utils.findRequiredViewAsType(source, R.id.ic_back_right, "field 'icBackRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlyVRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind meets the null check and throws
    // instead of running again.
    this.target = null;

    // Besides onDestroy, this is a second place where the eye views become null, which
    // CallbackStream's null checks tolerate.
    target.lgviewLeft = null;
    target.lgviewRight = null;
    target.wifistate = null;
    target.ivGps = null;
    target.tvGpsnum = null;
    target.icBattery = null;
    target.icBack = null;
    target.wifistateRight = null;
    target.ivGpsRight = null;
    target.tvGpsnumRight = null;
    target.icBatteryRight = null;
    target.icBackRight = null;
  }
}
