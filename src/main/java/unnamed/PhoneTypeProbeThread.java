/*
 * Background thread that looks for a system service declaring getPhoneTypeFromProperty, calls it
 * for 0 and 1, and sets the TelephoneEnv phone type from the sum. A missing method or any failure
 * sets type 1. It then increments the env's probe count and, while that count is at most 5, sleeps
 * five seconds and calls probePhoneType again.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.mobilesafe.telephony_qrd.TelephoneEnv;

import java.lang.reflect.Method;

public class PhoneTypeProbeThread extends Thread {

	private final Context context;
	
	final TelephoneEnv telephonyEnv;

	public PhoneTypeProbeThread(TelephoneEnv telephoneEnv, Context context) {
		telephonyEnv = telephoneEnv;
		this.context = context;
	}

	@Override
	public void run() {
		super.run();
		int i = 0;
		Object target = null;
		Method m = null;
		for (; i < TelephoneEnv.getServiceNames().length; i++) {
			target = context.getApplicationContext().getSystemService(TelephoneEnv.getServiceNames()[i]);
			if (target != null) {
				try {
					m = target.getClass().getDeclaredMethod("getPhoneTypeFromProperty", int.class);
				} catch (SecurityException | NoSuchMethodException e) {
					// not available on this service, try the next one
				}
				if (m != null)
					break;
			}
		}

		try {
			if (m != null) {
				m.setAccessible(true);
				int i1 = (Integer) m.invoke(target, 0);
				int i2 = (Integer) m.invoke(target, 1);
				int type = i1 + i2;
				// A sum of 3, for example 1 and 2, maps to type 2. A sum of 2, and any other sum,
				// maps to type 1.
				if (type == 2)
					TelephoneEnv.setPhoneType(telephonyEnv, 1);
				else if (type == 3)
					TelephoneEnv.setPhoneType(telephonyEnv, 2);
				else TelephoneEnv.setPhoneType(telephonyEnv, 1);
			} else TelephoneEnv.setPhoneType(telephonyEnv, 1);
		} catch (Exception e) {
			TelephoneEnv.setPhoneType(telephonyEnv, 1);
		}
		TelephoneEnv.setProbeCount(telephonyEnv, TelephoneEnv.getProbeCount(telephonyEnv) + 1);
		if (TelephoneEnv.getProbeCount(telephonyEnv) <= 5) {
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			TelephoneEnv.probePhoneType(telephonyEnv, context);
		}
	}
}
