/*
 * Lazily creates one shared provider of SIM id key and parameter names, picking a subclass for the
 * GT-I9082 and GT-B9062 device models and this base class otherwise.
 */
package unnamed;

public class SimIdProvider {

    private static SimIdProvider instance;

    public static SimIdProvider getInstance() {
        // The model check runs only on the first call; later calls return the cached instance.
        if (null != instance) {
            return instance;
        }

        if (DeviceModelChecker.isDeviceModel("GT-I9082")) {
            instance = new SimIdProviderGtI9082();
        } else if (DeviceModelChecker.isDeviceModel("GT-B9062")) {
            instance = new DefaultChannelSettings();
        } else {
            instance = new SimIdProvider();
        }

        return instance;
    }

    public String getSimIdKey() {
        return "sim_id";
    }

    public String getSimIdFieldName() {
        return "sim_id";
    }

    public String getSimIdParamName() {
        return "simId";
    }

    public String getSimIdParamKey() {
        return "simId";
    }

    /**
     * Returns the index as given; the subclasses chosen in getInstance can override this.
     */
    public int resolveSimIndex(PhoneServiceType type, int index) {
        return index;
    }

    public int resolveSimIndexFallback(PhoneServiceType mDetectedType, int simIndex) {
        return simIndex;
    }
}
