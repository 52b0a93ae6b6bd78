/*
 * Lazily created singleton that picks a device-specific subclass by model name, falling back to
 * this default with sub_id names and unchanged slot numbers.
 */
package unnamed;

public class SimSlotConfig {
	private static SimSlotConfig instance;
	
	/**
	 * The first call decides the instance; later calls return it without checking the model again.
	 */
	public static SimSlotConfig getInstance() {
		if (instance != null) {
			return instance;
		}
		
		if (DeviceModelChecker.isDeviceModel("HS-U8", "EPHONE W8")) {
			instance = new SimFlagReflector();
		} else if (DeviceModelChecker.isDeviceModel("S8600")) {
			instance = new SubscriptionTypeMapper();
		} else if (DeviceModelChecker.isDeviceModel("HUAWEI Y210-0010", "HUAWEI Y210-2010")) {
			instance = new SubscriptionSlotMapper();
		} else {
			// normal settings
			instance = new SimSlotConfig();
		}
		return instance;
	}
	
	/**
	 * Package-private, so only this package and its subclasses create instances.
	 */
	SimSlotConfig() {
	}
	
	public String getSubIdColumn() {
		return "sub_id";
	}
	
	public String getSubIdField() {
		return "sub_id";
	}
	
	public String getSubscriptionName() {
		return "Subscription";
	}
	
	public String getSubIdKey() {
		return "sub_id";
	}
	
	/**
	 * The default maps each slot to itself, so slot 1 stays 1; the model-specific subclasses can
	 * override this.
	 */
	public int mapSimSlot(PhoneServiceType phoneServiceType, int simSlot) {
		return simSlot;
	}
	
	public int mapSubId(PhoneServiceType phoneServiceType, int simSlot) {
		return simSlot;
	}
}
