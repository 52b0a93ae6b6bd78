/*
 * Runnable that, when run, registers the stored PhoneStateListener with the stored events value
 * through telephony.listen, so the registration can be posted to run later.
 */
package unnamed;

import android.telephony.PhoneStateListener;

class ListenTask implements Runnable {

	final DualSimTelephonyCard telephony;
	private final PhoneStateListener listener;
	private final int events;

	ListenTask(final DualSimTelephonyCard telephony, final PhoneStateListener listener, final int events) {
		this.telephony = telephony;
		this.listener = listener;
		this.events = events;
	}

	@Override
	public void run() {
		telephony.listen(listener, events);
	}

}
