/*
 * Fills the five view fields of FilesActivity from a root view and clears them again on unbind;
 * ButterKnife.bind(this) in the activity is what creates it.
 */
package com.pelrefen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.R;

public class FilesActivity_ViewBinding implements Unbinder {
  private FilesActivity target;

  public FilesActivity_ViewBinding(FilesActivity target) {
    // Searches the window's decor view, so the content view must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public FilesActivity_ViewBinding(FilesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.icSelectall = Utils.findRequiredViewAsType(source, R.id.ic_selectall, "field 'icSelectall'", ImageView.class);
    target.icIp = Utils.findRequiredViewAsType(source, R.id.ic_ip, "field 'icIp'", ImageView.class);
    target.icSd = Utils.findRequiredViewAsType(source, R.id.ic_sd, "field 'icSd'", ImageView.class);
    target.icBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'icBack'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FilesActivity target = this.target;
    // A second unbind throws instead of doing nothing; the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icSelectall = null;
    target.icIp = null;
    target.icSd = null;
    target.icBack = null;
    target.layoutContent = null;
  }
}
