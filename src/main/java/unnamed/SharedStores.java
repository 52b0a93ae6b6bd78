/*
 * Two process-wide shared stores, created once when the class loads.
 */
package unnamed;

public class SharedStores {
	public static final DeviceProfile pushCounter = new DeviceProfile();
	public static final AppDataStore pushContentStore = new AppDataStore();
}
