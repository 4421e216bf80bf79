package com.syviza;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrefen.widget.ZoomImageView;

/**
 * The photo viewer's image: a ZoomImageView whose pinch zoom can be switched on and off.
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
