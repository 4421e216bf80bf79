/*
 * Draws expanding, fading rings centred in the view. While running, a self-reposting runnable
 * records a start time roughly every SPEED ms. onDraw turns each start time into a ring whose
 * radius and opacity follow how much of DURATION has passed, and drops rings that are finished. It
 * keeps redrawing every 16 ms while any ring is left. Set the radii, colour and style before
 * start; stop cancels the runnable and clears every ring at once.
 */
package com.pelrefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple drawn under the finger in gravity mode: while running, a new ring starts at the initial
 * radius every SPEED ms and grows to the maximum radius over DURATION ms, fading as it grows.
 */
public class WaveView extends View {
    private static final long DURATION = 2000;
    private static final long SPEED = 500;

    private float mInitialRadius;
    private float mMaxRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in milliseconds, oldest first; each one is a ring until DURATION has passed
     * since it.
     */
    private final List<Long> mStarts = new ArrayList<>();
    /**
     * Reset to zero in start, so the first run always adds a ring at once.
     */
    private long mLastCreateTime;
    public boolean mIsRunning;

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                long now = System.currentTimeMillis();
                // Skips a new ring when the last one is under SPEED ms old.
                if (now - mLastCreateTime >= SPEED) {
                    mStarts.add(now);
                    mLastCreateTime = now;
                }
                invalidate();
                // Reposts itself. The loop ends when stop clears mIsRunning and removes the
                // pending post.
                postDelayed(mCreateCircle, SPEED);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // now minus zero is always at least SPEED, so start shows its first ring immediately
            // instead of after one period.
            mLastCreateTime = 0;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
        mStarts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // The paint's own alpha is saved here and put back after the loop, because each ring
        // overwrites it.
        int alpha = mPaint.getAlpha();
        Iterator<Long> iterator = mStarts.iterator();
        while (iterator.hasNext()) {
            // Example: a ring started 500 ms ago gives 500 / 2000 = 0.25, so its alpha is 255 ×
            // 0.75 = 191. With radii 20 and 100, its radius is 20 + 80 × 0.25 = 40.
            float fraction = (now - iterator.next()) / (float) DURATION;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            mPaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    mInitialRadius + (mMaxRadius - mInitialRadius) * fraction, mPaint);
        }
        mPaint.setAlpha(alpha);
        if (!mStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
