package unnamed;

/**
 * Process-wide app data and the store that loads and saves it: the same objects as SharedStores,
 * since both read and write app.data under the same keys.
 */
public class AppDataHolder {
    public static final DeviceProfile appData = SharedStores.pushCounter;
    public static final AppDataStore config = SharedStores.pushContentStore;
}
