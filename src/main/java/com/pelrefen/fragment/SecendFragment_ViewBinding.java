/*
 * Binder for SecendFragment: the constructor looks up the thirteen image views by id and stores
 * them in the fragment's fields, and unbind clears them. Every lookup goes through
 * findRequiredViewAsType, so a layout missing any of these ids, or holding a non-ImageView under
 * one, fails at bind time rather than later in initLayout.
 */
package com.pelrefen.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.R;

public class SecendFragment_ViewBinding implements Unbinder {
  private SecendFragment target;

  public SecendFragment_ViewBinding(SecendFragment target, View source) {
    this.target = target;

    target.mWebTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mWebTitle'", ImageView.class);
    target.mWebConnect = Utils.findRequiredViewAsType(source, R.id.web_connect, "field 'mWebConnect'", ImageView.class);
    target.mFaceTitle = Utils.findRequiredViewAsType(source, R.id.face_title, "field 'mFaceTitle'", ImageView.class);
    target.mFaceConnect = Utils.findRequiredViewAsType(source, R.id.face_connect, "field 'mFaceConnect'", ImageView.class);
    target.mEmailTitle = Utils.findRequiredViewAsType(source, R.id.email_title, "field 'mEmailTitle'", ImageView.class);
    // The eight email views bound here are the ones onClick maps to webPath[2] through webPath[9].
    target.mEmail1 = Utils.findRequiredViewAsType(source, R.id.email1, "field 'mEmail1'", ImageView.class);
    target.mEmail2 = Utils.findRequiredViewAsType(source, R.id.email2, "field 'mEmail2'", ImageView.class);
    target.mEmail3 = Utils.findRequiredViewAsType(source, R.id.email3, "field 'mEmail3'", ImageView.class);
    target.mEmail4 = Utils.findRequiredViewAsType(source, R.id.email4, "field 'mEmail4'", ImageView.class);
    target.mEmail5 = Utils.findRequiredViewAsType(source, R.id.email5, "field 'mEmail5'", ImageView.class);
    target.mEmail6 = Utils.findRequiredViewAsType(source, R.id.email6, "field 'mEmail6'", ImageView.class);
    target.mEmail7 = Utils.findRequiredViewAsType(source, R.id.email7, "field 'mEmail7'", ImageView.class);
    target.mEmail8 = Utils.findRequiredViewAsType(source, R.id.email8, "field 'mEmail8'", ImageView.class);
  }

  @Override
  public void unbind() {
    SecendFragment target = this.target;
    // unbind works once: the stored target is nulled first, so a repeated call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view tree after
    // onDestroyView.
    target.mWebTitle = null;
    target.mWebConnect = null;
    target.mFaceTitle = null;
    target.mFaceConnect = null;
    target.mEmailTitle = null;
    target.mEmail1 = null;
    target.mEmail2 = null;
    target.mEmail3 = null;
    target.mEmail4 = null;
    target.mEmail5 = null;
    target.mEmail6 = null;
    target.mEmail7 = null;
    target.mEmail8 = null;
  }
}
