/*
 * Process-wide mutable settings: access key, secret key, version code and channel id.
 */
package com.qihoo360.accounts.api;

public class CoreConstant {

	public static String accessKey;
	public static String secretKey;
	
	public static int versionCode;
	public static String channelId;
}
