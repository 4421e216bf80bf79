/*
 * Shows a drawable through an image matrix that the user can pinch-zoom and drag. On the first
 * draw or touch after the drawable or the view size changes, fit() rebuilds the matrix from
 * scratch. With a ratio from setPicZoomHeightWidth, the picture is stretched to the view's width
 * at that height:width ratio. Without one, the whole picture is scaled evenly and centred. Pinches
 * then scale the same matrix about the fingers, with the total zoom kept between 1 and MAX_ZOOM,
 * and one-finger scrolls translate it. The subclass can clear zoomable to hand touches back to
 * ImageView.
 */
package com.pelrefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user zooms with a pinch (up to MAX_ZOOM times its fitted size) and moves with a
 * finger. The picture first fits the view: to its width, with the height:width ratio given by
 * setPicZoomHeightWidth, or, without a ratio, whole and centred.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_ZOOM = 3f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * The drawable the matrix was last fitted to; null forces a refit on the next draw or touch.
     */
    private Drawable mFitted;
    /**
     * Total zoom relative to the fitted picture, always within 1 to MAX_ZOOM.
     */
    private float mZoom = 1f;
    private int mPicHeight;
    private int mPicWidth;
    protected boolean zoomable = true;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed, or setImageMatrix would have no effect on drawing.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at zoom 2.5, a scale factor of 1.5 asks for 3.75, which is clamped to
                // 3. The matrix is then scaled by only 3 / 2.5 = 1.2.
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                float factor = zoom / mZoom;
                mZoom = zoom;
                // Scaling about the focus keeps the point between the fingers still on screen.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move with the finger. Panning has no bounds.
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * Shows the picture as height:width, as wide as the view.
     */
    public void setPicZoomHeightWidth(int height, int width) {
        mPicHeight = height;
        mPicWidth = width;
        mFitted = null;
        invalidate();
    }

    private void fit() {
        Drawable d = getDrawable();
        mFitted = d;
        mZoom = 1f;
        mMatrix.reset();
        // Before layout, the width is 0, and some drawables report no intrinsic size. In those
        // cases the matrix stays at identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            float sx = getWidth() / (float) d.getIntrinsicWidth();
            if (mPicWidth > 0 && mPicHeight > 0) {
                // Example: in a 1080-wide view with a 9:16 ratio, the target height is 607.5. A
                // 1920×1080 drawable then gets sx 0.5625 and sy 607.5 / 1080 = 0.5625, drawn from
                // the top-left corner.
                mMatrix.setScale(sx, getWidth() * mPicHeight / (float) mPicWidth / d.getIntrinsicHeight());
            } else {
                // Example: a 2000×1000 picture in a 1080×1920 view uses min(0.54, 1.92) = 0.54.
                // That makes it 1080×540, moved down by (1920 − 540) / 2 = 690.
                float s = Math.min(sx, getHeight() / (float) d.getIntrinsicHeight());
                mMatrix.setScale(s, s);
                mMatrix.postTranslate((getWidth() - s * d.getIntrinsicWidth()) / 2f,
                        (getHeight() - s * d.getIntrinsicHeight()) / 2f);
            }
        }
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates the fit, because both scale branches depend on the view's width
        // and height.
        mFitted = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is compared by identity, so setting a different image refits lazily and
        // also resets any zoom.
        if (mFitted != getDrawable()) {
            fit();
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) {
            return super.onTouchEvent(event);
        }
        // A refit here lets a gesture on a fresh picture start from the fitted matrix rather than
        // the old one.
        if (mFitted != getDrawable()) {
            fit();
        }
        mScaleDetector.onTouchEvent(event);
        // Scrolls are ignored while a pinch is in progress, so moving two fingers does not also
        // pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // It always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
