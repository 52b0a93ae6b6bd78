/*
 * Runs on its own thread and uses reflection on a system service to read the phone type of SIM
 * slots 0 and 1. It stores type 2 on the given TelephoneEnv when the two types sum to 3, and type
 * 1 otherwise. It then counts the attempt and, while the count is at most 5, asks TelephoneEnv to
 * probe again after five seconds.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.mobilesafe.telephony_qrd.TelephoneEnv;

import java.lang.reflect.Method;

/**
 * Thread that detects the phone type via reflection and schedules a retry
 * while the retry count is at most 5.
 */
public class PhoneTypeDetector extends Thread {

    final TelephoneEnv telephony;

    private final Context context;

    public PhoneTypeDetector(TelephoneEnv telephony, Context context) {
        super();
        this.telephony = telephony;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();

        Method getFirstSubId = null;
        Object simDescriptor = null;

        // Tries each service name in order and stops at the first service whose class declares
        // getPhoneTypeFromProperty(int). simDescriptor keeps that service for the invoke calls
        // below.
        for (int i = 0; i < TelephoneEnv.getServiceNames().length; i++) {
            simDescriptor = context.getApplicationContext().getSystemService(TelephoneEnv.getServiceNames()[i]);
            if (simDescriptor != null) {
                try {
                    getFirstSubId = simDescriptor.getClass().getDeclaredMethod("getPhoneTypeFromProperty", int.class);
                    if (getFirstSubId != null) {
                        break;
                    }
                } catch (SecurityException e) {
                    // try the next service
                } catch (NoSuchMethodException e) {
                    // try the next service
                }
            }
        }

        try {
            if (getFirstSubId != null) {
                getFirstSubId.setAccessible(true);

                int firstSimType = (Integer) getFirstSubId.invoke(simDescriptor, 0);
                int secondSimType = (Integer) getFirstSubId.invoke(simDescriptor, 1);

                // For example, slot types 1 and 2 sum to 3 and give type 2. Types 1 and 1 sum to 2
                // and give type 1, as does any other sum.
                if (firstSimType + secondSimType == 2) {
                    TelephoneEnv.setPhoneType(this.telephony, 1);
                } else if (firstSimType + secondSimType == 3) {
                    TelephoneEnv.setPhoneType(this.telephony, 2);
                } else {
                    TelephoneEnv.setPhoneType(this.telephony, 1);
                }

            } else {
                TelephoneEnv.setPhoneType(this.telephony, 1);
            }

        } catch (Exception e) {
            // A null or non-Integer return, or a failed invoke, also falls back to type 1.
            TelephoneEnv.setPhoneType(this.telephony, 1);
        }

        // The count is read again after the increment, so with a starting count of 0 the retries
        // follow attempts 1 through 5.
        TelephoneEnv.setProbeCount(this.telephony, TelephoneEnv.getProbeCount(this.telephony) + 1);
        if (TelephoneEnv.getProbeCount(this.telephony) <= 5) {
            try {
                Thread.sleep(5000L); // wait and retry
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            TelephoneEnv.probePhoneType(this.telephony, this.context);
        }
    }
}
