package com.pelrefen.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Logs facts about the phone the app runs on.
 */
public class lgUtil {
    private static final String TAG = "lgUtil";

    /**
     * Logs the device model, the Android version and the screen size in pixels and density.
     */
    public static void lgShowDevInFo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Log.i(TAG, "device: " + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + ", screen " + dm.widthPixels + "x" + dm.heightPixels + " px, density " + dm.density);
    }
}
