/*
 * Picks a device-specific adapter once by testing the phone's model name and brand, and caches it
 * in a static field. The base class returns fixed key names and passes SIM slot numbers through
 * unchanged. Each adapter chosen for a listed device is a subclass of it.
 */
package unnamed;

import android.os.SystemProperties;
import android.text.TextUtils;

public class DeviceAdapter {
	private static DeviceAdapter instance;

	DeviceAdapter() {
	}

	/**
	 * Later calls return the cached instance without testing again. Tests run top to bottom and
	 * the first match wins, so the ZTE and Huawei brand tests take precedence over every model
	 * test below them.
	 */
	public static DeviceAdapter getInstance() {
		if (instance != null) {
			return instance;
		}

		if (DeviceModelChecker.isDeviceModel("Lenovo S680")) {
			instance = new LenovoS680Adapter();
		}

		else if (isZte()) {
			instance = new ZteAdapter();
		}

		else if (DeviceModelChecker.isDeviceModel("K-Touch W619",
				"K-Touch E619")) {
			instance = new KTouchW619Adapter();

		}

		else if (DeviceModelChecker.isDeviceModel("K-Touch W806+")) {
			instance = new KTouchW806Adapter();
		}

		else if (isHuawei()) {
			instance = new HuaweiAdapter();
		}

		else if (DeviceModelChecker.isDeviceModel("GT-S7562", "GT-S7562i",
				"GT-I8262D", "GT-S7572")) {
			instance = new GtS7562Adapter();
		}

		else if (DeviceModelChecker.isDeviceModel("MOT-XT788")) {
			instance = new MotXt788Adapter();
		}

		else if (DeviceModelChecker.isDeviceModel("XT685")) {
			instance = new Xt685Adapter();
		}

		else if (DeviceModelChecker.isDeviceModel("ZTE V955")) {
			instance = new ZteV955Adapter();
		}

		else if (DeviceModelChecker.isDeviceModel("Lenovo A765e",
				"Lenovo A580", "Lenovo S850e", "Lenovo S686")) {
			instance = new LenovoA765eAdapter();
		} else {
			instance = new DeviceAdapter();
		}

		return instance;
	}

	/**
	 * Case and surrounding spaces are ignored, so a brand of " HUAWEI" matches. A null or empty
	 * brand property gives false.
	 */
	private static boolean isHuawei() {
		String brand = SystemProperties.get("ro.product.brand");
		return (!TextUtils.isEmpty(brand) && "huawei"
				.equals(brand.toLowerCase().trim()));
	}

	/**
	 * Same rule as isHuawei, compared against "zte".
	 */
	private static boolean isZte() {
		String brand = SystemProperties.get("ro.product.brand");
		return (!TextUtils.isEmpty(brand) && "zte".equals(brand.toLowerCase()
				.trim()));
	}

	public String getSubIdKey() {
		return "sub_id";
	}

	public String getSubIdAlias() {
		return "sub_id";
	}

	public String getSubscriptionKey() {
		return "subscription";
	}

	public String getSubscriptionAlias() {
		return "subscription";
	}

	/**
	 * The default mapping is the identity: slot 1 resolves to 1 for any service type.
	 */
	public int resolveSlot(PhoneServiceType type, int simSlot) {
		return simSlot;
	}

	public int resolveSubId(PhoneServiceType type, int simSlot) {
		return simSlot;
	}

}
