package com.qihoo360.pe;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.AccountManager;
import unnamed.CrashHandler;
import unnamed.RequestQueue;
import unnamed.SharedStores;
import unnamed.SsoManager;

/**
 * Process-wide start-up: the device profile and the app data stored in app.data, the crash
 * handler, the image loader, the accounts, and the queue that DataRequest sends its requests on.
 */
public class PhoneExpertApp extends Application {
	private static final RequestQueue sharedHelper = new RequestQueue();

	public static RequestQueue getSharedHelper() {
		return sharedHelper;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// AppDataHolder.appData and AppDataHolder.config are these same two objects.
		SharedStores.pushCounter.init(this);
		SharedStores.pushContentStore.load();
		CrashHandler.getInstance().init(this);
		// The lists show images through the shared loader, which must be set up once per process.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// The account service connection needs the SSO manager first; both run on the main thread.
		SsoManager.getInstance().init(this);
		AccountManager.getInstance().init(this);
	}
}
