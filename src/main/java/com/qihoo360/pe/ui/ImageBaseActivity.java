package com.qihoo360.pe.ui;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the full-screen image screens: holds the loader that fills their image views.
 */
public class ImageBaseActivity extends Activity {

	protected ImageLoader imageLoader;
}
