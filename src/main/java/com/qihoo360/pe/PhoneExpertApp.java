package com.qihoo360.pe;

import android.app.Application;

import unnamed.RequestQueue;
import unnamed.SharedStores;

/**
 * Process-wide start-up: the device profile and the app data stored in app.data, and the queue
 * that DataRequest sends its requests on.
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
	}
}
