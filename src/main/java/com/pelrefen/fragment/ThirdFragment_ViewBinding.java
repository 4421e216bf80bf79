/*
 * Looks up the fragment's five views by id in the inflated layout and stores them in its fields,
 * failing if one is absent or of the wrong type; ButterKnife.bind in the fragment creates it, and
 * unbind sets those fields back to null.
 */
package com.pelrefen.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.R;
import com.pelrefen.widget.MyVideoView;

public class ThirdFragment_ViewBinding implements Unbinder {
  private ThirdFragment target;

  public ThirdFragment_ViewBinding(ThirdFragment target, View source) {
    this.target = target;

    target.foldertoogloPhoto = Utils.findRequiredViewAsType(source, R.id.foldertooglo_photo, "field 'foldertoogloPhoto'", ImageView.class);
    target.foldertoogloVideo = Utils.findRequiredViewAsType(source, R.id.foldertooglo_video, "field 'foldertoogloVideo'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.vv = Utils.findRequiredViewAsType(source, R.id.vv, "field 'vv'", MyVideoView.class);
  }

  @Override
  public void unbind() {
    ThirdFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foldertoogloPhoto = null;
    target.foldertoogloVideo = null;
    target.line = null;
    target.gridview = null;
    target.vv = null;
  }
}
