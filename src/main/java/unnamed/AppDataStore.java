/*
 * Saves and restores the DeviceProfile held in SharedStores.pushCounter as a properties file named
 * by DATA_FILE under APP_DIR. save() copies profile fields into a fresh Properties under fixed
 * keys and writes it with FileUtil.saveProperties. load() reads that file and writes each key back
 * into the same profile, so the key strings in both methods must match. Both return the FileUtil
 * result. The loaded flag is separate from both: only setLoaded changes it.
 */
package unnamed;

import java.util.Properties;

public class AppDataStore {

    private static final String TAG = AppDataStore.class.getSimpleName();

    static final String DATA_FILE = "app.data";
    static final String APP_DIR = "/data/data/com.qihoo360.pe";

    /**
     * Read by both isLoaded and hasContent.
     */
    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean hasContent() {
        return loaded;
    }

    /**
     * Fields are applied even when reading fails: props is then empty and each getter falls back
     * to its default, so most fields keep their current values. The returned boolean reflects the
     * file read only, not whether any key was found.
     */
    public boolean load() {
        final Properties props = new Properties();
        final PropertiesStore store = new PropertiesStore(props);

        // Same object as SharedStores.pushCounter, so a default read through config is the
        // profile's current value.
        final DeviceProfile config = SharedStores.pushCounter;

        final boolean result = FileUtil.loadProperties(APP_DIR,
                DATA_FILE, props);

        SharedStores.pushCounter.setToolIndicatorShown(store.getBoolean("isToolIndicatorShown", SharedStores.pushCounter.isToolIndicatorShown()));
        SharedStores.pushCounter.setToolPopHintClicked(store.getBoolean("isToolPopHintClicked", SharedStores.pushCounter.isToolPopHintClicked()));
        SharedStores.pushCounter.setFirstLaunch(store.getBoolean("isFirstLaunch", SharedStores.pushCounter.isFirstLaunch()));
        SharedStores.pushCounter.setFloatingHideClicked(store.getBoolean("isFloatingHideClicked", SharedStores.pushCounter.isFloatingHideClicked()));
        SharedStores.pushCounter.setFloatingShowClicked(store.getBoolean("isFloatingShowClicked", SharedStores.pushCounter.isFloatingShowClicked()));
        SharedStores.pushCounter.setFloatingWindowHintClicked(store.getBoolean("isFloatingWindowHintClicked", SharedStores.pushCounter.isFloatingWindowHintClicked()));
        SharedStores.pushCounter.setUserExpChecked(store.getBoolean("isUserExpChecked", SharedStores.pushCounter.isUserExpChecked()));
        SharedStores.pushCounter.setIgnoreUpdateVerName(store.getString("ignoreUpdateVerName", SharedStores.pushCounter.getIgnoreUpdateVerName()));
        SharedStores.pushCounter.setUnreadFlag(store.getBoolean("isUnreadFlag", SharedStores.pushCounter.isUnreadFlag()));
        SharedStores.pushCounter.setMsgNotification(store.getBoolean("isMsgNotification", SharedStores.pushCounter.isMsgNotification()));
        SharedStores.pushCounter.setCloudNotification(store.getBoolean("isCloudNotification", SharedStores.pushCounter.isCloudNotification()));
        SharedStores.pushCounter.setVersionCode(store.getInt("versionCode", SharedStores.pushCounter.getVersionCode()));

        // Unlike most keys, these five and phoneMid default to an empty string, so a file without
        // them clears them. For example, if city was empty at save time, none of the five were
        // written, and this load sets all five to "".
        SharedStores.pushCounter.setCity(store.getString("city", ""));
        SharedStores.pushCounter.setCityCode(store.getString("cityCode", ""));
        SharedStores.pushCounter.setAreaCode(store.getString("areaCode", ""));
        SharedStores.pushCounter.setDistrict(store.getString("district", ""));
        SharedStores.pushCounter.setProvince(store.getString("province", ""));

		// The stored key names differ from the setter names (modelNickName, modelBand,
		// modelServiceId) and must stay in step with save().
		SharedStores.pushCounter.setNickName(store.getString("modelNickName", SharedStores.pushCounter.getNickName()));
        SharedStores.pushCounter.setBand(store.getString("modelBand", config.getBand()));
        SharedStores.pushCounter.setCommonName(store.getString("commonName", config.getCommonName()));
        SharedStores.pushCounter.setServiceId(store.getString("modelServiceId", config.getServiceId()));

        // Coordinates are stored under the short keys lati and longi.
        SharedStores.pushCounter.setLatitude(store.getDouble("lati", SharedStores.pushCounter.getLatitude()));
        SharedStores.pushCounter.setLongitude(store.getDouble("longi", SharedStores.pushCounter.getLongitude()));

        // The default comes from isBindPc, which is true only if the raw flag is set and pcUserId
        // and pcMid are non-empty at this moment, before the ids below are loaded.
        SharedStores.pushCounter.setBindPc(store.getBoolean("isBindPc", config.isBindPc()));
        SharedStores.pushCounter.setPcUserId(store.getString("pcUserId", config.getPcUserId()));
        SharedStores.pushCounter.setPcMid(store.getString("pcMid", config.getPcMid()));
        SharedStores.pushCounter.setPcBindId(store.getString("pcBindId", config.getPcBindId()));
        SharedStores.pushCounter.setPhoneMid(store.getString("phoneMid", ""));

        SharedStores.pushCounter.setWendaUnreadCount(store.getInt("wendaUnreadCount", config.getWendaUnreadCount()));

        return result;
    }

    /**
     * Props starts empty, so only the keys put below reach saveProperties.
     */
    public boolean save() {
        final Properties props = new Properties();
        final PropertiesStore store = new PropertiesStore(props);

        final DeviceProfile config = SharedStores.pushCounter;

        store.putBoolean("isToolPopHintClicked", SharedStores.pushCounter.isToolPopHintClicked());
        store.putBoolean("isToolIndicatorShown", SharedStores.pushCounter.isToolIndicatorShown());
        store.putBoolean("isFirstLaunch", SharedStores.pushCounter.isFirstLaunch());
        store.putBoolean("isFloatingHideClicked", SharedStores.pushCounter.isFloatingHideClicked());
        store.putBoolean("isFloatingShowClicked", SharedStores.pushCounter.isFloatingShowClicked());
        store.putBoolean("isFloatingWindowHintClicked", SharedStores.pushCounter.isFloatingWindowHintClicked());
        store.putBoolean("isUserExpChecked", SharedStores.pushCounter.isUserExpChecked());
        store.putBoolean("isUnreadFlag", SharedStores.pushCounter.isUnreadFlag());
        store.putBoolean("isMsgNotification", SharedStores.pushCounter.isMsgNotification());
        store.putBoolean("isCloudNotification", SharedStores.pushCounter.isCloudNotification());
        store.putString("ignoreUpdateVerName", SharedStores.pushCounter.getIgnoreUpdateVerName());

        // The whole location group is written only for a non-null, non-empty city, so cityCode,
        // areaCode, district and province are not saved when city is empty.
        if (!StringUtils.isNullOrEmpty(SharedStores.pushCounter.getCity())) {
            store.putString("city", SharedStores.pushCounter.getCity());
            store.putString("cityCode", SharedStores.pushCounter.getCityCode());
            store.putString("areaCode", SharedStores.pushCounter.getAreaCode());
            store.putString("district", SharedStores.pushCounter.getDistrict());
            store.putString("province", SharedStores.pushCounter.getProvince());
        }

        store.putDouble("lati", SharedStores.pushCounter.getLatitude());
        store.putDouble("longi", SharedStores.pushCounter.getLongitude());

        store.putString("modelNickName", SharedStores.pushCounter.getNickName());
        store.putString("modelBand", SharedStores.pushCounter.getBand());
        store.putString("commonName", SharedStores.pushCounter.getCommonName());
        store.putString("modelServiceId", SharedStores.pushCounter.getServiceId());

        store.putInt("versionCode", SharedStores.pushCounter.getVersionCode());

        // Saves the derived binding state rather than the raw flag: with the flag set but pcMid
        // empty, false is written.
        store.putBoolean("isBindPc", SharedStores.pushCounter.isBindPc());
        store.putString("pcUserId", SharedStores.pushCounter.getPcUserId());
        store.putString("pcMid", SharedStores.pushCounter.getPcMid());
        store.putString("pcBindId", SharedStores.pushCounter.getPcBindId());
        // getPhoneMid builds and caches the id if it is still empty, so saving can fill it in.
        store.putString("phoneMid", SharedStores.pushCounter.getPhoneMid());

        store.putInt("wendaUnreadCount", config.getWendaUnreadCount());

        return FileUtil.saveProperties(APP_DIR, DATA_FILE,
                props);
    }

}
