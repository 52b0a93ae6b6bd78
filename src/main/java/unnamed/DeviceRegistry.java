/*
 * Looks up device names in a fixed table mapping each name to a group and id pair, filled once
 * when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DeviceRegistry
{

	private static Map<String, DeviceInfo> deviceInfos = new HashMap<String, DeviceInfo>();
	
	
	static
	{
		deviceInfos.put("iphone5s", new DeviceInfo(10, 18));
		deviceInfos.put("iphone5c", new DeviceInfo(10, 19));
		deviceInfos.put("iphone5", new DeviceInfo(10, 20));
		deviceInfos.put("iphone4s", new DeviceInfo(10, 21));
		deviceInfos.put("iphone4", new DeviceInfo(10, 22));
		
		deviceInfos.put("s4", new DeviceInfo(11, 23));
		deviceInfos.put("s3", new DeviceInfo(11, 24));
		deviceInfos.put("note3", new DeviceInfo(11, 25));
		deviceInfos.put("note2", new DeviceInfo(11, 26));
	}
	
	public static boolean containsDevice(String deviceName)
	{
		// Keys are stored in lower case, so lookups ignore case: "iPhone5S" becomes "iphone5s" and
		// matches. A null name throws NullPointerException.
		deviceName = deviceName.toLowerCase();
		return deviceInfos.containsKey(deviceName);
	}
	
	public static DeviceInfo getDevice(String deviceName)
	{
		deviceName = deviceName.toLowerCase();
		// Unknown names give null, e.g. "s5"; "note3" gives group 11, id 25.
		return deviceInfos.containsKey(deviceName) ? deviceInfos.get(deviceName) : null;
	}
}
