/*
 * Assigns the select-all icon, count label, back and delete icons and list view of
 * FlightDatasActivity from a root view, and nulls them again on unbind.
 */
package com.pelrefen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.R;

public class FlightDatasActivity_ViewBinding implements Unbinder {
  private FlightDatasActivity target;

  public FlightDatasActivity_ViewBinding(FlightDatasActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FlightDatasActivity_ViewBinding(FlightDatasActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or has another view type; the quoted
    // text names the field in that error.
    target.ivSelecteall = Utils.findRequiredViewAsType(source, R.id.iv_selecteall, "field 'ivSelecteall'", ImageView.class);
    target.tvSelectecounts = Utils.findRequiredViewAsType(source, R.id.tv_selectecounts, "field 'tvSelectecounts'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivDelecte = Utils.findRequiredViewAsType(source, R.id.iv_delecte, "field 'ivDelecte'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    FlightDatasActivity target = this.target;
    // Unbinding twice throws; the target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelecteall = null;
    target.tvSelectecounts = null;
    target.ivBack = null;
    target.ivDelecte = null;
    target.listview = null;
  }
}
