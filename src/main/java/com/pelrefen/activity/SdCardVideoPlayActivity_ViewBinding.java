/*
 * Binds the views of an SdCardVideoPlayActivity to its fields by resource id and clears them again
 * on unbind. Either constructor looks each view up under a source view, casts it to the field's
 * type and stores it in the activity. unbind then nulls the same ten fields and drops the activity
 * reference, so it can run once per binding.
 */
package com.pelrefen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevan.lgwifilib.lgEyeView;
import com.pelrefen.R;

public class SdCardVideoPlayActivity_ViewBinding implements Unbinder {
    private SdCardVideoPlayActivity target;

    public SdCardVideoPlayActivity_ViewBinding(SdCardVideoPlayActivity target) {
        // With no source given, the lookup root is the window's decor view, so the activity's
        // content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SdCardVideoPlayActivity_ViewBinding(SdCardVideoPlayActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view is not of the given class; the
        // quoted text names the field in that error.
        target.sdglview = Utils.findRequiredViewAsType(source, R.id.sdglview, "field 'sdglview'", lgEyeView.class);
        target.reviewvideobackBtn = Utils.findRequiredViewAsType(source, R.id.reviewvideoback_btn, "field 'reviewvideobackBtn'", ImageView.class);
        target.videonames = Utils.findRequiredViewAsType(source, R.id.reviewvideonames, "field 'videonames'", TextView.class);
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.reviewvideo_top_layout, "field 'mTopView'", RelativeLayout.class);
        target.mPlay = Utils.findRequiredViewAsType(source, R.id.reviewplay_btn, "field 'mPlay'", ImageView.class);
        target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.reviewplay_time, "field 'mPlayTime'", TextView.class);
        target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.reviewtotal_time, "field 'mDurationTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.reviewseekbar, "field 'mSeekBar'", SeekBar.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.reviewvideo_bottom_layout, "field 'mBottomView'", RelativeLayout.class);
        target.videolayout = Utils.findRequiredViewAsType(source, R.id.reviewvideolayout, "field 'videolayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SdCardVideoPlayActivity target = this.target;
        // The target is cleared before the fields, so a second unbind finds null here and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdglview = null;
        target.reviewvideobackBtn = null;
        target.videonames = null;
        target.mTopView = null;
        target.mPlay = null;
        target.mPlayTime = null;
        target.mDurationTime = null;
        target.mSeekBar = null;
        target.mBottomView = null;
        target.videolayout = null;
    }
}
