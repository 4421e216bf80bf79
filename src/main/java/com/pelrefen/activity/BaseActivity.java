package com.pelrefen.activity;

import android.app.Activity;

/**
 * Common base of the app's screens. Each screen sets its own layout, orientation and listeners.
 */
public class BaseActivity extends Activity {
}
