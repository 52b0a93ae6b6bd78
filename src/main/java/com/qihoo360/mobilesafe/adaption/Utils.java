/*
 * Static helpers for joining path segments, getting system services through the application
 * context, taking MD5 digests and sending SMS through a chosen phone card, with long messages sent
 * in parts.
 */
package com.qihoo360.mobilesafe.adaption;

import android.app.PendingIntent;
import android.content.Context;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.util.ArrayList;

import unnamed.Md5Util;

public class Utils {

	/**
	 * A slash is added only when the parent lacks a trailing one, so "a/b" or "a/b/" with "c" both
	 * give "a/b/c"; a leading slash on the child is kept.
	 */
	public static String pathAppend(String parent, String child) {
		StringBuffer buffer = new StringBuffer(parent);
		if (!parent.endsWith("/")) {
			buffer.append('/');
		}
		buffer.append(child);
		return buffer.toString();
	}

	public static Object getSystemService(Context ctx, String serviceName) {
		return ctx.getApplicationContext().getSystemService(serviceName);
	}

	public static byte[] MD5(byte[] src) {
		if (src == null)
			return null;
		return Md5Util.md5(src);
	}

	/**
	 * Null input gives an empty string here, whereas MD5 returns null.
	 */
	public static String getMD5(byte[] buffer) {
		String s = "";
		if (buffer == null)
			return s;
		else
			return Md5Util.md5Hex(buffer);
	}


	public static void sendSms(Context context, String number, String message, PendingIntent sentIntent, int mCurrentNetWorkCard) {
    	PhoneCardInterface phoneCard = OperatorInterface.getPhoneCardsList_card(context, mCurrentNetWorkCard);
        try {
            ArrayList<String> text = (ArrayList<String>)OperatorInterface.getDefault(context).getSmsFragmentText(message);
            // With more than one fragment, the same sent intent is repeated once per fragment;
            // otherwise the unsplit message is sent singly.
            if(text != null && text.size() > 1) {
                ArrayList<PendingIntent> sentIntentList = null;
                if(sentIntent != null) {
                    sentIntentList = new ArrayList<PendingIntent>();
                    for(int i=0; i<text.size(); i++) {
                        sentIntentList.add(sentIntent);
                    }
                }

                // An unavailable card means nothing is sent and no error is raised.
                if (phoneCard.isAvailable()) {
                	phoneCard.sendMultipartTextMessage(number, null, text, sentIntentList, null);
                }

            } else {
                if (phoneCard.isAvailable()) {
                	phoneCard.sendTextMessage(number, null, message, sentIntent, null);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null phone card, is only printed.
            e.printStackTrace();
        }
    }
}
