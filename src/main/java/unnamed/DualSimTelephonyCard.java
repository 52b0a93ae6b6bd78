/*
 * Wraps one SIM slot of a dual-SIM phone, identified by subId, and sends each telephony and SMS
 * request to whichever multi-SIM system service the device exposes, found by reflection at run
 * time. The constructor and ensureServices look up the hidden multi-SIM telephony and SMS binder
 * stubs, the "phone_msim" system service and the standard telephony objects. When a multi-SIM
 * object is missing they fall back to the single-SIM phone service or to TelephonyManager. Most
 * queries call ensureServices first and then invoke a per-slot method on phoneMsim through
 * ReflectionInvoker, with subId as the only int argument. Call control tries several hidden method
 * names in turn and turns a final failure into RemoteException, while SMS sending picks a method
 * signature from sendTextMode, which detectSendTextMode fills in once.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.cdma.SmsMessage;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.qihoo360.mobilesafe.telephony_qrd.DoubleTelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DualSimTelephonyCard extends PhoneCardInterface {

	/**
	 * Owner of the shared Context used for system services, the main looper and broadcasts.
	 */
	DoubleTelephonyManager dualTelephony;
	/**
	 * Slot index passed as the int argument to each per-slot hidden method.
	 */
	protected int subId;
	/**
	 * Binder proxy for the multi-SIM telephony service, or the single-SIM ITelephony proxy when
	 * that lookup gives null; target of answer, ringing, silence and the later hang-up fallbacks.
	 */
	protected Object telephonyMsim;
	protected ITelephony telephony;
	protected TelephonyManager telephonyManager;
	/**
	 * Proxy for the multi-SIM SMS binder; stays null if the stub class or the service is not
	 * found.
	 */
	protected Object smsMsim;
	/**
	 * Object returned for the "phone_msim" system service, or TelephonyManager as fallback; target
	 * of the per-slot query methods.
	 */
	protected Object phoneMsim;
	/**
	 * Shared parameter list for reflective lookups of methods whose only argument is the slot
	 * index.
	 */
	protected Class<?>[] intParamTypes = { int.class };
	/**
	 * Each key is set to subId in phoneCall, so a dialer that reads any one of these names sees
	 * the chosen slot.
	 */
	protected String[] subscriptionExtraKeys = {
			"subscription", "Subscription", "simId" };
	protected SmsManager smsManager;
	/**
	 * -1 means not yet detected; 0 selects the 6-argument multi-SIM sendText, 2 the 7-argument
	 * one, and 1 the SmsManager method with the slot index appended.
	 */
	protected int sendTextMode = -1;

	public DualSimTelephonyCard(int subId, DoubleTelephonyManager dual) {
		this.subId = subId;
		dualTelephony = dual;

		try {
			Class<?> c_telMSim = null;

			// From API level 16 the multi-SIM stubs live in the msim subpackage; earlier levels
			// keep them in the telephony package itself.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				c_telMSim = Class
						.forName("com.android.internal.telephony.msim.ITelephonyMSim$Stub");
			} else {
				c_telMSim = Class
						.forName("com.android.internal.telephony.ITelephonyMSim$Stub");
			}

			// checkService returns null instead of waiting when the service is absent, and the
			// generated asInterface turns null into null, so telephonyMsim can stay unset here.
			IBinder b = ServiceManager.checkService("phone_msim");

			Method asInterface = c_telMSim.getMethod("asInterface",
					IBinder.class);

			telephonyMsim = asInterface.invoke(null, b);

		} catch (Exception e) {
			e.printStackTrace();
		}

		smsManager = android.telephony.SmsManager.getDefault();

		phoneMsim = dual.context.getSystemService("phone_msim");

		telephony = ITelephony.Stub.asInterface(ServiceManager
				.checkService("phone"));
		telephonyManager = (TelephonyManager) dual.context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Falls back to the single-SIM phone service so call-control methods still have a target.
		if (telephonyMsim == null) {
			telephonyMsim = telephony;
		}

		try {

			Class<?> c_smsMsim = null;

			if (android.os.Build.VERSION.SDK_INT >= 16) { // 4.1以后的版本
				c_smsMsim = Class
						.forName("com.android.internal.telephony.msim.ISmsMSim$Stub");
			} else { // 4.1以前的版本
				c_smsMsim = Class
						.forName("com.android.internal.telephony.ISmsMSim$Stub");
			}

			IBinder b = ServiceManager.checkService("isms_msim");

			Method asInterface = c_smsMsim.getMethod("asInterface",
					IBinder.class);

			smsMsim = asInterface.invoke(null, b);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs before phoneMsim falls back to TelephonyManager, so a device with no "phone_msim"
		// service is detected as mode 1 and sends through SmsManager.
		try {
			detectSendTextMode();
		} catch (Exception ex) {
			sendTextMode = -1;
		}

		if (phoneMsim == null) {
			phoneMsim = telephonyManager;
		}
	}

	/**
	 * Chooses the SMS call form once per instance. With no "phone_msim" service it picks
	 * SmsManager (mode 1). On API 16 and up, the first declared sendText method of smsMsim decides
	 * by its parameter count: 6 gives mode 0, 7 gives mode 2, any other count gives mode 1. Below
	 * API 16, mode 0 is assumed. If no sendText is declared, the mode stays -1.
	 */
	private void detectSendTextMode() {
		if (sendTextMode != -1) {
			return;
		}
		if (phoneMsim == null) {
			sendTextMode = 1; // SmsManager.sendTextMessage mode
		} else {
			if (Build.VERSION.SDK_INT >= 16) {
				Method[] ms = smsMsim.getClass().getDeclaredMethods();
				for (Method m : ms) {
					if ("sendText".equals(m.getName())) {
						int len = m.getParameterTypes().length;
						if (len == 6) {
							sendTextMode = 0;
						} else if (len == 7) {
							sendTextMode = 2;
						} else {
							sendTextMode = 1;
						}
						return;
					}
				}
			} else {
				sendTextMode = 0;
			}
		}
	}

	/**
	 * Reads the slot's type from the hidden getPhoneTypeFromProperty(int) on phoneMsim, then
	 * forces PHONE_TYPE_CDMA when this slot's SIM operator is "46003". If that lookup or call
	 * throws, it uses getPhoneType(int) through ReflectionInvoker instead, and the operator
	 * override is not applied.
	 */
	@Override
	public int getPhoneType() {
		ensureServices();
		int result = 0;
		try {

			Method getPhoneTypeFromProperty = phoneMsim.getClass()
					.getDeclaredMethod("getPhoneTypeFromProperty", intParamTypes);
			getPhoneTypeFromProperty.setAccessible(true);
			result = (Integer) getPhoneTypeFromProperty.invoke(phoneMsim,
					subId);
			if ("46003".equals(getCardOperator())) {
				result = TelephonyManager.PHONE_TYPE_CDMA;
			}
		} catch (Exception e) {
			result = (Integer) ReflectionInvoker.invokeMethod(phoneMsim,
					"getPhoneType", 0, intParamTypes, subId);
		}

		return result;
	}

	/**
	 * True only when getSimState(int) for this slot reports SIM_STATE_READY.
	 */
	@Override
	public boolean isAvailable() {
		ensureServices();
		int simState = (Integer) ReflectionInvoker.invokeMethod(phoneMsim,
				"getSimState", 0, intParamTypes, subId);
		return simState == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Registers the listener through phoneMsim's listen(PhoneStateListener, int). When phoneMsim
	 * is null, a ListenTask is posted to the main looper to run after 10000 ms, that is 10 seconds
	 * later.
	 */
	@Override
	public void listen(PhoneStateListener listener, int events) {
		ensureServices();

		if (phoneMsim != null) {
			Class<?>[] paramTypes = { PhoneStateListener.class, int.class };
			ReflectionInvoker.invokeMethod(phoneMsim, "listen", null,
					paramTypes, listener, events);
		} else {
			Handler hndl = new Handler(dualTelephony.context.getMainLooper());
			hndl.postDelayed(new ListenTask(this, listener, events), 10000);
		}

	}

	/**
	 * Looks up the single-SIM phone binder on each call instead of returning the cached telephony
	 * field.
	 */
	@Override
	public ITelephony getTelephonyService() {
		return ITelephony.Stub.asInterface(ServiceManager
				.checkService("phone"));
	}

	/**
	 * Device id of this slot, read through the hidden getDeviceId(int).
	 */
	@Override
	public String getIMEI() {
		ensureServices();
		String imei = (String) ReflectionInvoker.invokeMethod(phoneMsim,
				"getDeviceId", "", intParamTypes, subId);

		return imei;
	}

	/**
	 * Subscriber id of this slot, read through the hidden getSubscriberId(int).
	 */
	@Override
	public String getIMSI() {
		ensureServices();
		String imsi = (String) ReflectionInvoker.invokeMethod(phoneMsim,
				"getSubscriberId", "", intParamTypes, subId);

		return imsi;
	}

	/**
	 * Tries three calls in order and stops at the first that does not throw: hangupCall() on the
	 * single-SIM service, then endCall(int) and endCallOnSubscription(int) on the multi-SIM
	 * service with subId. RemoteException is thrown only when all three fail.
	 */
	@Override
	public void endCall() throws RemoteException {
		ensureServices();

		try {
			Method method1 = telephony.getClass().getDeclaredMethod(
					"hangupCall");
			method1.invoke(telephony);
		} catch (Exception ex) {
			try {
				Method method = telephonyMsim.getClass().getDeclaredMethod(
						"endCall", intParamTypes);
				method.setAccessible(true);
				method.invoke(telephonyMsim, subId);
			} catch (Exception ex2) {
				try {
					Method method = telephonyMsim.getClass()
							.getDeclaredMethod("endCallOnSubscription",
									intParamTypes);
					method.setAccessible(true);
					method.invoke(telephonyMsim, subId);
				} catch (Exception ex3) {
					throw new RemoteException();
				}
			}
		}
	}

	/**
	 * Same fallback chain as endCall, but returns the Boolean result of whichever call succeeds; a
	 * null result leaves it false.
	 */
	@Override
	public boolean hangUpCall() throws RemoteException {
		ensureServices();

		boolean b = false;
		try {
			Method method1 = telephony.getClass().getDeclaredMethod(
					"hangupCall");
			Object result = method1.invoke(telephony);
			if (result != null) {
				b = (Boolean) result;
			}
		} catch (Exception ex) {
			try {
				Method method = telephonyMsim.getClass().getDeclaredMethod(
						"endCall", intParamTypes);
				method.setAccessible(true);
				Object result = method.invoke(telephonyMsim, subId);
				if (result != null) {
					b = (Boolean) result;
				}
			} catch (Exception ex2) {
				try {
					Method method = telephonyMsim.getClass()
							.getDeclaredMethod("endCallOnSubscription",
									intParamTypes);
					method.setAccessible(true);
					Object result = method.invoke(telephonyMsim, subId);
					if (result != null) {
						b = (Boolean) result;
					}
				} catch (Exception ex3) {
					throw new RemoteException();
				}
			}
		}
		return b;
	}

	/**
	 * Asks telephonyMsim whether a call is ringing, with no slot argument. It does not call
	 * ensureServices, so it relies on the proxy set by the constructor or an earlier call; any
	 * failure becomes RemoteException.
	 */
	@Override
	public boolean isRinging() throws RemoteException {
		boolean b = false;
		try {
			Method method = telephonyMsim.getClass().getDeclaredMethod(
					"isRinging");
			method.setAccessible(true);
			Object result = method.invoke(telephonyMsim);
			if (result != null) {
				b = (Boolean) result;
			}
		} catch (Exception ex) {
			throw new RemoteException();
		}

		return b;
	}

	/**
	 * Passes the number to the single-SIM service's dial; failures are only logged.
	 */
	@Override
	public void dailPhone(Context context, String number) {
		ensureServices();
		try {
			telephony.dial(number);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * On most devices this starts an ACTION_CALL activity for the number, with the slot index
	 * under every key in subscriptionExtraKeys. On the device model checked below it calls
	 * callOnSubscription(String, int) on the multi-SIM service instead. Returns true once the
	 * activity starts or the call is placed, and false on any exception.
	 */
	@Override
	public boolean phoneCall(Context context, String num) {
		boolean bCalled = false;
		if (!DeviceModelChecker.isDeviceModel("K-Touch E619")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			for (int i = 0; i < subscriptionExtraKeys.length; i++) {
				intent.putExtra(subscriptionExtraKeys[i], subId);
			}
			intent.setData(Uri.parse("tel:" + num));
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				bCalled = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Method method = telephonyMsim.getClass().getDeclaredMethod(
						"callOnSubscription", String.class, int.class);
				method.setAccessible(true);
				method.invoke(telephonyMsim, num, subId);
				bCalled = true;
			} catch (Exception e) {
			}
		}

		return bCalled;
	}

	/**
	 * Calls silenceRinger() without a slot argument; any failure becomes RemoteException.
	 */
	@Override
	public void silenceRinger() throws RemoteException {
		ensureServices();
		try {
			Method method = telephonyMsim.getClass().getDeclaredMethod(
					"silenceRinger");
			method.setAccessible(true);
			method.invoke(telephonyMsim);
		} catch (Exception ex) {
			throw new RemoteException();
		}
	}

	/**
	 * First simulates a press and release of the headset hook key as two ordered
	 * ACTION_MEDIA_BUTTON broadcasts, delivered only to receivers holding CALL_PRIVILEGED. Only if
	 * sending throws does it fall back to answerRingingCall(int) on the multi-SIM service.
	 */
	@Override
	public void answerRingingCall() throws RemoteException {
		ensureServices();

		try {
			// send headset hook key events
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_HEADSETHOOK);
			intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
			dualTelephony.context.sendOrderedBroadcast(intent,
					"android.permission.CALL_PRIVILEGED");

			// The release event follows the press so receivers see a complete key click.
			Intent intent2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_HEADSETHOOK);
			intent2.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent2);
			dualTelephony.context.sendOrderedBroadcast(intent2,
					"android.permission.CALL_PRIVILEGED");
		} catch (Exception e) {
			try {
				Method method = telephonyMsim.getClass().getDeclaredMethod(
						"answerRingingCall", intParamTypes);
				method.setAccessible(true);
				method.invoke(telephonyMsim, subId);
			} catch (Exception ex) {
				throw new RemoteException();
			}
		}

	}

	/**
	 * Builds the reflective parameter list from sendTextMode and returns true once the invoke
	 * returns. Returns false if detection throws, if the mode is still -1 and so matches no
	 * branch, or if one of the caught reflection exceptions occurs.
	 */
	@Override
	public boolean sendTextMessage(String destinationAddress,
			String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		ensureServices();

		try {
			detectSendTextMode();
		} catch (Exception ex) {
			sendTextMode = -1;
			return false;
		}
		// Length 6 for modes 0 and 1 and 7 otherwise; the seventh entry is filled only for mode 2,
		// which passes subId for both trailing ints.
		Class<?>[] paramDefs = new Class[( (sendTextMode == 1
				|| sendTextMode == 0) ? 6 : 7)];
		paramDefs[0] = String.class;
		paramDefs[1] = String.class;
		paramDefs[2] = String.class;
		paramDefs[3] = PendingIntent.class;
		paramDefs[4] = PendingIntent.class;
		paramDefs[5] = int.class;

		if (sendTextMode == 2) {
			paramDefs[6] = int.class;
		}

		try {
			// Mode 1 looks up a sendTextMessage declared on the SmsManager class that takes the
			// slot index as a sixth argument.
			if (sendTextMode == 1) {
				Method method = smsManager.getClass().getDeclaredMethod(
						"sendTextMessage", paramDefs);
				method.invoke(smsManager, destinationAddress, scAddress, text,
						sentIntent, deliveryIntent, subId);
				return true;
			} else if (sendTextMode == 0) {
				Method method = smsMsim.getClass().getDeclaredMethod("sendText",
						paramDefs);
				method.invoke(smsMsim, destinationAddress, scAddress, text,
						sentIntent, deliveryIntent, subId);
				return true;
			} else if (sendTextMode == 2) {
				Method method = smsMsim.getClass().getDeclaredMethod("sendText",
						paramDefs);
				method.invoke(smsMsim, destinationAddress, scAddress, text,
						sentIntent, deliveryIntent, subId, subId);
				return true;
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Uses the same mode-based dispatch as sendTextMessage, always with six parameters. Mode 1
	 * looks up SmsManager.sendMultipartTextMessage with ArrayList types; modes 0 and 2 look up
	 * smsMsim's sendMultipartText with List types. getDeclaredMethod matches declared types
	 * exactly, so the list type must follow the target.
	 */
	@Override
	public boolean sendMultipartTextMessage(String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {

		ensureServices();
		try {
			detectSendTextMode();
		} catch (Exception ex) {
			sendTextMode = -1;
			return false;
		}
		Class<?>[] paramDefs = { String.class, String.class,
				ArrayList.class, ArrayList.class, ArrayList.class, int.class };

		if (sendTextMode == 2 || sendTextMode == 0) {
			paramDefs[2] = List.class;
			paramDefs[3] = List.class;
			paramDefs[4] = List.class;
		}

		try {
			if (sendTextMode == 1) {
				Method method = smsManager.getClass().getDeclaredMethod(
						"sendMultipartTextMessage", paramDefs);
				method.invoke(smsManager, destinationAddress, scAddress, parts,
						sentIntents, deliveryIntents, subId);
				return true;
			} else if (sendTextMode == 0 || sendTextMode == 2) {
				Method method = smsMsim.getClass().getDeclaredMethod(
						"sendMultipartText", paramDefs);
				method.invoke(smsMsim, destinationAddress, scAddress, parts,
						sentIntents, deliveryIntents, subId);
				return true;
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Decodes each raw PDU, cast to byte[], with the CDMA parser when getPhoneType reports
	 * PHONE_TYPE_CDMA, including its operator override, and with the GSM parser otherwise. The
	 * result has the same length as pdus, so an empty input gives an empty array.
	 */
	@Override
	public SmsMessageBase[] getSmsMessage(Object[] pdus) {
		if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
			SmsMessageBase[] messages = new SmsMessage[pdus.length];
			for (int i = 0; i < pdus.length; i++) {
				messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}
			return messages;
		} else {

			SmsMessageBase[] messages = new com.android.internal.telephony.gsm.SmsMessage[pdus.length];
			for (int i = 0; i < pdus.length; i++) {
				messages[i] = com.android.internal.telephony.gsm.SmsMessage
						.createFromPdu((byte[]) pdus[i]);
			}
			return messages;

		}
	}

	/**
	 * Any state other than SIM_STATE_UNKNOWN or SIM_STATE_ABSENT counts as a card, so a SIM
	 * waiting for a PIN still returns true.
	 */
	@Override
	public boolean hasIccCard() {
		ensureServices();

		int cardState = getCardState();
		return cardState != TelephonyManager.SIM_STATE_UNKNOWN &&
				cardState != TelephonyManager.SIM_STATE_ABSENT;
	}

	@Override
	public int getCardState() {
		ensureServices();
		int simState = (Integer) ReflectionInvoker.invokeMethod(phoneMsim,
				"getSimState", 0, intParamTypes, subId);

		return simState;

	}

	/**
	 * SIM operator code of this slot via getSimOperator(int); getPhoneType compares it with
	 * "46003".
	 */
	@Override
	public String getCardOperator() {
		ensureServices();
		String NetworkOperator = (String) ReflectionInvoker.invokeMethod(
				phoneMsim, "getSimOperator", "", intParamTypes, subId);
		return NetworkOperator;
	}

	@Override
	public int getCallState() {
		ensureServices();

		int callState = (Integer) ReflectionInvoker.invokeMethod(phoneMsim,
				"getCallState", 0, intParamTypes, subId);

		return callState;
	}

	@Override
	public int getNetworkType() {
		ensureServices();
		int networkType = (Integer) ReflectionInvoker.invokeMethod(phoneMsim,
				"getNetworkType", 0, intParamTypes, subId);

		return networkType;
	}

	/**
	 * Unlike the other queries, getDataState is looked up with no parameter types and called
	 * without the slot index.
	 */
	@Override
	public int getDataState() {
		ensureServices();

		final int state = (Integer) ReflectionInvoker.invokeMethod(phoneMsim,
				"getDataState", 0, null);

		return state;
	}

	/**
	 * Re-creates each service reference that is still null, using the same lookups and fallbacks
	 * as the constructor. Returns whether telephonyMsim is set, either to the multi-SIM proxy or
	 * to the single-SIM fallback.
	 */
	public boolean ensureServices() {
		if (telephonyMsim == null) {
			try {
				Class<?> c_telMSim = null;

				if (android.os.Build.VERSION.SDK_INT >= 16) {
					c_telMSim = Class
							.forName("com.android.internal.telephony.msim.ITelephonyMSim$Stub");
				} else {
					c_telMSim = Class
							.forName("com.android.internal.telephony.ITelephonyMSim$Stub");
				}

				IBinder b = ServiceManager.checkService("phone_msim");

				Method asInterface = c_telMSim.getMethod("asInterface",
						IBinder.class);

				telephonyMsim = asInterface.invoke(null, b);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (telephony == null) {
			telephony = ITelephony.Stub.asInterface(ServiceManager
					.checkService("phone"));
		}

		if (telephonyMsim == null) {
			telephonyMsim = telephony;
		}
		if (smsMsim == null) {
			try {
				Class<?> c_smsMsim = null;

				if (android.os.Build.VERSION.SDK_INT >= 16) { // 4.1以后的版本
					c_smsMsim = Class
							.forName("com.android.internal.telephony.msim.ISmsMSim$Stub");
				} else { // 4.1以前的版本
					c_smsMsim = Class
							.forName("com.android.internal.telephony.ISmsMSim$Stub");
				}

				IBinder b = ServiceManager.checkService("isms_msim");

				Method asInterface = c_smsMsim.getMethod("asInterface",
						IBinder.class);

				smsMsim = asInterface.invoke(null, b);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) dualTelephony.context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}

		// phoneMsim is re-read on each call, not only when null, and falls back to
		// TelephonyManager when the system service lookup gives null.
		if (dualTelephony != null) {
			phoneMsim = dualTelephony.context.getSystemService("phone_msim");
			if (phoneMsim == null) {
				phoneMsim = telephonyManager;
			}
		}
		return telephonyMsim != null;
	}

}
