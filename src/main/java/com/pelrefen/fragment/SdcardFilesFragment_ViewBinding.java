/*
 * Binds the four views of the SD-card files screen into a SdcardFilesFragment's fields by resource
 * id, and clears them again in unbind. The constructor does the lookups, so the fields are usable
 * only between construction and unbind, and each binding can be unbound just once.
 */
package com.pelrefen.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.R;

public class SdcardFilesFragment_ViewBinding implements Unbinder {
  private SdcardFilesFragment target;

  public SdcardFilesFragment_ViewBinding(SdcardFilesFragment target, View source) {
    this.target = target;

    target.icPhoto = Utils.findRequiredViewAsType(source, R.id.ic_photo, "field 'icPhoto'", ImageView.class);
    target.icVideo = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'icVideo'", ImageView.class);
    target.layoutPhSd = Utils.findRequiredViewAsType(source, R.id.layout_ph_sd, "field 'layoutPhSd'", LinearLayout.class);
    target.fileGridview = Utils.findRequiredViewAsType(source, R.id.file_gridview, "field 'fileGridview'", GridView.class);
  }

  @Override
  public void unbind() {
    SdcardFilesFragment target = this.target;
    // A second unbind throws, because the first call nulls the stored target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icPhoto = null;
    target.icVideo = null;
    target.layoutPhSd = null;
    target.fileGridview = null;
  }
}
