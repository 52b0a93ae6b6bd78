/*
 * Base state for SMS registration: the constructor's context and listener, a Handler bound to the
 * constructing thread's looper, and a phone number and verify code for subclasses to fill.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;

import unnamed.LogConfig;
import unnamed.SmsRegisterListener;

public abstract class BaseSmsRegister {

	public static final boolean DEBUG = LogConfig.DEBUG;

	public SmsRegisterListener listener;
	public Handler mHandler = new Handler();
	public Context mContext;
	protected String phoneNumber;
	public String verifyCode;

	public BaseSmsRegister(Context c, SmsRegisterListener l) {
		mContext = c;
		listener = l;
	}

}
