/*
 * A subclass that inherits everything from DualPhoneStateListener unchanged.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

public class SimStateListener extends DualPhoneStateListener {

}
