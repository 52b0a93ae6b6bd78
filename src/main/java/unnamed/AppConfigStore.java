/*
 * Copies the process-wide settings in AppDataHolder.appData to a properties file and back. load
 * fills a fresh Properties from the file and wraps it in PropertyStore, then reads each key as a
 * typed value and passes it to the matching appData setter. save does the reverse, collecting each
 * getter into a fresh Properties for FileStorage to write. Both methods use the same path and key
 * names, so renaming a key in one method but not the other makes its value fall back to its
 * default on the next load. load and save neither read nor change the dirty flag.
 */
package unnamed;

import com.qihoo360.pe.AppData;
import com.qihoo360.pe.AppData.CloudCommandType;

import java.util.Properties;

public class AppConfigStore {
    private static final String TAG = AppConfigStore.class.getSimpleName();
    /**
     * Starts false for each instance; only setDirty changes it.
     */
    private boolean dirty = false;

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Every key falls back to a default when absent, so a missing or partial file keeps values.
     * Most defaults are the field's current value. city, cityCode, areaCode, district, province
     * and phoneMid default to "", and cloudLastUnbindedBy defaults to -1.
     */
    public boolean load() {
        // A new Properties on each call keeps keys from an earlier load from leaking into this
        // one.
        Properties properties = new Properties();
        PropertyStore store = new PropertyStore(properties);

        String dir = "/data/data/com.qihoo360.pe";
        String fileName = "app.data";
        // result only says whether the file was read. The steps below run either way, so when the
        // file gives no keys, most fields keep their values and the ones with "" or -1 defaults
        // are reset.
        boolean result = FileStorage.load(dir, fileName, properties);
        String key = "isToolIndicatorShown";
        // Each block takes the field's current value, lets the store replace it when the key is
        // present, and writes the result back.
        boolean flag = AppDataHolder.appData.isToolIndicatorShown();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setToolIndicatorShown(flag);

        key = "isToolPopHintClicked";
        flag = AppDataHolder.appData.isToolPopHintClicked();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setToolPopHintClicked(flag);

        key = "isFirstLaunch";
        flag = AppDataHolder.appData.isFirstLaunch();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setFirstLaunch(flag);

        key = "isFloatingHideClicked";
        flag = AppDataHolder.appData.isFloatingHideClicked();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setFloatingHideClicked(flag);

        key = "isFloatingShowClicked";
        flag = AppDataHolder.appData.isFloatingShowClicked();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setFloatingShowClicked(flag);

        key = "isFloatingWindowHintClicked";
        flag = AppDataHolder.appData.isFloatingWindowHintClicked();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setFloatingWindowHintClicked(flag);

        key = "isUserExpChecked";
        flag = AppDataHolder.appData.isUserExpChecked();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setUserExpChecked(flag);

        key = "ignoreUpdateVerName";
        // String keys follow the same pattern through readString.
        String text = AppDataHolder.appData.getIgnoreUpdateVerName();
        text = store.readString(key, text);
        AppDataHolder.appData.setIgnoreUpdateVerName(text);

        key = "isUnreadFlag";
        flag = AppDataHolder.appData.isUnreadFlag();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setUnreadFlag(flag);

        key = "isMsgNotification";
        flag = AppDataHolder.appData.isMsgNotification();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setMsgNotification(flag);

        key = "isCloudNotification";
        flag = AppDataHolder.appData.isCloudNotification();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setCloudNotification(flag);

        key = "versionCode";
        // Stored as an int; save writes it back with writeInt under the same key.
        int versionCode = AppDataHolder.appData.getVersionCode();
        versionCode = store.readInt(key, versionCode);
        AppDataHolder.appData.setVersionCode(versionCode);

        // These five default to "" rather than their current value, so a file without them clears
        // them. save omits them whenever city is empty, so an empty city also empties the other
        // four on the next load.
        key = "city";
        text = "";
        text = store.readString(key, text);
        AppDataHolder.appData.setCity(text);

        key = "cityCode";
        text = "";
        text = store.readString(key, text);
        AppDataHolder.appData.setCityCode(text);

        key = "areaCode";
        text = "";
        text = store.readString(key, text);
        AppDataHolder.appData.setAreaCode(text);

        key = "district";
        text = "";
        text = store.readString(key, text);
        AppDataHolder.appData.setDistrict(text);

        key = "province";
        text = "";
        text = store.readString(key, text);
        AppDataHolder.appData.setProvince(text);

        // The four model fields keep their current values when their keys are absent, unlike the
        // location fields above.
        key = "modelNickName";
        text = AppDataHolder.appData.getModelNickName();
        text = store.readString(key, text);
        AppDataHolder.appData.setModelNickName(text);

        key = "modelBand";
        text = AppDataHolder.appData.getModelBand();
        text = store.readString(key, text);
        AppDataHolder.appData.setModelBand(text);

        key = "commonName";
        text = AppDataHolder.appData.getCommonName();
        text = store.readString(key, text);
        AppDataHolder.appData.setCommonName(text);

        key = "modelServiceId";
        text = AppDataHolder.appData.getModelServiceId();
        text = store.readString(key, text);
        AppDataHolder.appData.setModelServiceId(text);

        key = "lati";
        // The coordinates use the short keys lati and longi, which save must match exactly.
        double coordinate = AppDataHolder.appData.getLatitude();
        coordinate = store.readDouble(key, coordinate);
        AppDataHolder.appData.setLatitude(coordinate);

        key = "longi";
        coordinate = AppDataHolder.appData.getLongitude();
        coordinate = store.readDouble(key, coordinate);
        AppDataHolder.appData.setLongitude(coordinate);

        // The PC binding flag and its three id strings are read separately, so load does not clear
        // the ids when isBindPc is false.
        key = "isBindPc";
        flag = AppDataHolder.appData.isBindPc();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setBindPc(flag);

        key = "pcUserId";
        text = AppDataHolder.appData.getPcUserId();
        text = store.readString(key, text);
        AppDataHolder.appData.setPcUserId(text);

        key = "pcMid";
        text = AppDataHolder.appData.getPcMid();
        text = store.readString(key, text);
        AppDataHolder.appData.setPcMid(text);

        key = "pcBindId";
        text = AppDataHolder.appData.getPcBindId();
        text = store.readString(key, text);
        AppDataHolder.appData.setPcBindId(text);


        key = "cloudOtherName";
        text = AppDataHolder.appData.getCloudOtherName();
        text = store.readString(key, text);
        AppDataHolder.appData.setCloudOtherName(text);

        key = "cloudLastUnbindedBy";
        // With -1 as the default instead of the current value, a file without this key resets the
        // field to -1.
        int number = -1;
        number = store.readInt(key, number);
        AppDataHolder.appData.setCloudLastUnbindedBy(number);

        key = "cloudLastUnbindedPcName";
        text = AppDataHolder.appData.getCloudLastUnbindedPcName();
        text = store.readString(key, text);
        AppDataHolder.appData.setCloudLastUnbindedPcName(text);

        key = "cloudCleanSendedTime";
        // One send time per CloudCommandType, each under its own key. The getter takes only the
        // type, while the setter takes the time first and then the type.
        long time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_CLEAN);
        time = store.readLong(key, time);
        CloudCommandType type = CloudCommandType.COMMAND_CLEAN;
        AppDataHolder.appData.setCloudSendedTime(time, type);

        key = "cloudSpeedSendedTime";
        time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_SPEED);
        time = store.readLong(key, time);
        type = CloudCommandType.COMMAND_SPEED;
        AppDataHolder.appData.setCloudSendedTime(time, type);

        key = "cloudDeepCleanSendedTime";
        time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_DEEP_CLEAN);
        time = store.readLong(key, time);
        type = CloudCommandType.COMMAND_DEEP_CLEAN;
        AppDataHolder.appData.setCloudSendedTime(time, type);

        key = "cloudDeepSpeedSendedTime";
        time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_DEEP_SPEED);
        time = store.readLong(key, time);
        type = CloudCommandType.COMMAND_DEEP_SPEED;
        AppDataHolder.appData.setCloudSendedTime(time, type);

        // Both cloud flags keep their current values when absent.
        key = "isCloudVersion";
        flag = AppDataHolder.appData.isCloudVersion();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setCloudVersion(flag);

        key = "isCloudNew";
        flag = AppDataHolder.appData.isCloudNew();
        flag = store.readBoolean(key, flag);
        AppDataHolder.appData.setCloudNew(flag);

        // Read inline with a "" default, so a file without phoneMid clears it.
        AppDataHolder.appData.setPhoneMid(store.readString("phoneMid", ""));
        key = "wendaUnreadCount";
        AppData appData = AppDataHolder.appData;
        number = appData.getWendaUnreadCount();
        appData.setWendaUnreadCount(store.readInt(key, number));
        // Returns the outcome of the file read, not whether any key was found.
        return result;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * The file is rebuilt from scratch on every call, so a field not written here drops out of the
     * file and comes back as its default on the next load.
     */
    public boolean save()  {
        Properties properties = new Properties();
        PropertyStore store = new PropertyStore(properties);

        // The write order differs from load's order, which does not matter because Properties is a
        // keyed map.
        String key = "isToolPopHintClicked";
        boolean flag = AppDataHolder.appData.isToolPopHintClicked();
        store.writeBoolean(key, flag);

        key = "isToolIndicatorShown";
        flag = AppDataHolder.appData.isToolIndicatorShown();
        store.writeBoolean(key, flag);

        key = "isFirstLaunch";
        flag = AppDataHolder.appData.isFirstLaunch();
        store.writeBoolean(key, flag);

        key = "isFloatingHideClicked";
        flag = AppDataHolder.appData.isFloatingHideClicked();
        store.writeBoolean(key, flag);

        key = "isFloatingShowClicked";
        flag = AppDataHolder.appData.isFloatingShowClicked();
        store.writeBoolean(key, flag);

        key = "isFloatingWindowHintClicked";
        flag = AppDataHolder.appData.isFloatingWindowHintClicked();
        store.writeBoolean(key, flag);

        key = "isUserExpChecked";
        flag = AppDataHolder.appData.isUserExpChecked();
        store.writeBoolean(key, flag);

        key = "isUnreadFlag";
        flag = AppDataHolder.appData.isUnreadFlag();
        store.writeBoolean(key, flag);

        key = "isMsgNotification";
        flag = AppDataHolder.appData.isMsgNotification();
        store.writeBoolean(key, flag);

        key = "isCloudNotification";
        flag = AppDataHolder.appData.isCloudNotification();
        store.writeBoolean(key, flag);

        key = "ignoreUpdateVerName";
        String text = AppDataHolder.appData.getIgnoreUpdateVerName();
        store.writeString(key, text);

        text = AppDataHolder.appData.getCity();
        // With a non-empty city all five fields are written, including empty ones: city "X" with
        // district "" saves district as "", and load reads it back as "".
        boolean cityEmpty = StringUtils.isEmpty(text);
        if (!cityEmpty) {
            key = "city";
            text = AppDataHolder.appData.getCity();
            store.writeString(key, text);

            key = "cityCode";
            text = AppDataHolder.appData.getCityCode();
            store.writeString(key, text);

            key = "areaCode";
            text = AppDataHolder.appData.getAreaCode();
            store.writeString(key, text);

            key = "district";
            text = AppDataHolder.appData.getDistrict();
            store.writeString(key, text);

            key = "province";
            text = AppDataHolder.appData.getProvince();
            store.writeString(key, text);
        }

        // Coordinates are written even when city is empty, so they survive the next load while the
        // place names are cleared.
        key = "lati";
        double coordinate = AppDataHolder.appData.getLatitude();
        store.writeDouble(key, coordinate);

        key = "longi";
        coordinate = AppDataHolder.appData.getLongitude();
        store.writeDouble(key, coordinate);

        key = "modelNickName";
        text = AppDataHolder.appData.getModelNickName();
        store.writeString(key, text);

        key = "modelBand";
        text = AppDataHolder.appData.getModelBand();
        store.writeString(key, text);

        key = "commonName";
        text = AppDataHolder.appData.getCommonName();
        store.writeString(key, text);

        key = "modelServiceId";
        text = AppDataHolder.appData.getModelServiceId();
        store.writeString(key, text);

        // versionCode is always written, so load falls back to the current value only when the
        // file lacks the key.
        key = "versionCode";
        int number = AppDataHolder.appData.getVersionCode();
        store.writeInt(key, number);

        key = "isBindPc";
        flag = AppDataHolder.appData.isBindPc();
        store.writeBoolean(key, flag);

        key = "pcUserId";
        text = AppDataHolder.appData.getPcUserId();
        store.writeString(key, text);

        key = "pcMid";
        text = AppDataHolder.appData.getPcMid();
        store.writeString(key, text);

        key = "pcBindId";
        text = AppDataHolder.appData.getPcBindId();
        store.writeString(key, text);

        key = "cloudOtherName";
        text = AppDataHolder.appData.getCloudOtherName();
        store.writeString(key, text);

        // Always written, even as -1, so load's -1 default applies only to a file that lacks the
        // key.
        key = "cloudLastUnbindedBy";
        number = AppDataHolder.appData.getCloudLastUnbindedBy();
        store.writeInt(key, number);

        key = "cloudLastUnbindedPcName";
        text = AppDataHolder.appData.getCloudLastUnbindedPcName();
        store.writeString(key, text);

        // The four send times are written by command type under the same keys load reads.
        key = "cloudCleanSendedTime";
        long time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_CLEAN);
        store.writeLong(key, time);

        key = "cloudSpeedSendedTime";
        time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_SPEED);
        store.writeLong(key, time);

        key = "cloudDeepCleanSendedTime";
        time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_DEEP_CLEAN);
        store.writeLong(key, time);

        key = "cloudDeepSpeedSendedTime";
        time = AppDataHolder.appData.getCloudSendedTime(CloudCommandType.COMMAND_DEEP_SPEED);
        store.writeLong(key, time);

        key = "isCloudVersion";
        flag = AppDataHolder.appData.isCloudVersion();
        store.writeBoolean(key, flag);

        key = "isCloudNew";
        flag = AppDataHolder.appData.isCloudNew();
        store.writeBoolean(key, flag);

        // Literal keys here must match the ones in load.
        text = AppDataHolder.appData.getPhoneMid();
        store.writeString("phoneMid", text);

        AppData appData = AppDataHolder.appData;
        int wendaCount = appData.getWendaUnreadCount();
        store.writeInt("wendaUnreadCount", wendaCount);

        String dir = "/data/data/com.qihoo360.pe";
        String fileName = "app.data";
        // Returns whether the write succeeded; appData keeps its values in memory either way.
        return FileStorage.save(dir, fileName, properties);
    }
}
