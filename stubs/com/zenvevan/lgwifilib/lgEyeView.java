package com.zenvevan.lgwifilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the drone Wi-Fi library's video view (the real one is not served by any registry).
 * It draws the last YUV420 (I420) frame given to DrawYUV, scaled to the view's size.
 */
public class lgEyeView extends View {
    public boolean EnableTouches = true;
    private int eyeModle;
    private Bitmap frame;
    private int[] argb;

    public lgEyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEyeModle(int modle) {
        eyeModle = modle;
    }

    /**
     * Converts the frame to ARGB and redraws; may be called from any thread.
     */
    public void DrawYUV(byte[] yuv, int width, int height) {
        int[] pixels = LogicWiFi.toArgb(yuv, width, height, argb);
        synchronized (this) {
            argb = pixels;
            if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
                frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            frame.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
