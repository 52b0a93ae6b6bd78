/*
 * Holds the device and app settings shared through SharedStores.pushCounter: device facts filled
 * by init, UI hint flags, notification switches, location, PC binding data and counters. The
 * constructor sets defaults, init(Context) fills the device fields from the platform and the app's
 * assets, and AppDataStore copies most fields to and from a properties file. Most accessors
 * plainly read or write one field. The exceptions are getPhoneMid, which builds and caches an id
 * on first use; isBindPc, which derives its answer from three fields; and the alias methods that
 * share the floating-window flags.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo360.pe.entity.PcAllInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备配置
 */
public class DeviceProfile {
    /**
     * Application context stored by init, and null until init gets a non-null context. getPhoneMid
     * reads it.
     */
    private Context context = null;

    /**
     * Telephony device id set by init, and part of the input to phoneMid.
     */
    private String deviceId;
    private int sdkVersion;
    private String model = "";
    private String sysVersion = "";
    private String manufacturer;
    private Version config;
    private String versionName;
    private String nickName = "";
    /**
     * Starts as "0000" and is replaced in init by the text of the channel_id.txt asset.
     */
    private String channelId;
    private boolean toolPopHintClicked;
    private boolean toolIndicatorShown;
    private boolean floatingHideClicked;
    private boolean floatingShowClicked;
    private boolean floatingWindowHintClicked;
    private String band = "";
    private String commonName = "";
    private String serviceId = "";
    private String cityCode = "";
    private String areaCode = "";
    private boolean userExpChecked;
    private String ignoreUpdateVerName;
    private int versionCode = 0;
    private double latitude;
    private double longitude;
    private String city = "";
    private String province = "";
    private String district = "";
    private boolean unreadFlag;
    private boolean firstLaunch;
    private boolean msgNotification;
    private boolean cloudNotification;
    private boolean bindPc;
    private String pcUserId;
    private String pcMid;
    private String pcBindId;
    /**
     * Backs getWendaUnreadCount and setWendaUnreadCount.
     */
    private int unreadCount;
    private Map<String, Integer> badgeCounts;
    public PcAllInfo pcInfo = new PcAllInfo();
    /**
     * Empty until setPhoneMid sets it or getPhoneMid derives it.
     */
    private String phoneMid = "";

    /**
     * Defaults for a profile with no saved data: notifications on, firstLaunch and userExpChecked
     * true, hint flags false, PC binding off with empty ids, coordinates 0.0. Fields not set here
     * keep their initializers or Java defaults, such as null strings and zero ints.
     */
    public DeviceProfile() {
        setLatitude(0.0);
        setLongitude(0.0);
        manufacturer = "";
        versionName = "";
        channelId = "0000";
        toolPopHintClicked = false;
        toolIndicatorShown = false;
        floatingHideClicked = false;
        floatingShowClicked = false;
        floatingWindowHintClicked = false;
        unreadFlag = false;
        setMsgNotification(true);
        setCloudNotification(true);
        ignoreUpdateVerName = "";
        firstLaunch = true;
        userExpChecked = true;
        badgeCounts = new HashMap<String, Integer>();
        setBindPc(false); // 默认未绑定
        setPcUserId(""); // 已绑定的电脑信息
        setPcMid("");
        setPcBindId("");
    }

    public Context getContext() {
        return context;
    }

    public void setPhoneMid(String phoneMid) {
        this.phoneMid = phoneMid;
    }

    /**
     * Builds the id once as the MD5 of deviceId followed by the Android id, then caches it until
     * setPhoneMid replaces it. Call init first, since deviceId and context come from there. A null
     * or empty value triggers the rebuild, so setPhoneMid("") forces a fresh id on the next read.
     */
    public String getPhoneMid() {
        if (phoneMid == null || phoneMid.equals("")) {
            phoneMid = Md5Util.md5(deviceId + SuggestionIo.getAndroidId(context));
        }
        return phoneMid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getModel() {
        return model;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public boolean isToolPopHintClicked() {
        return toolPopHintClicked;
    }

    public boolean isFloatingHideClicked() {
        return floatingHideClicked;
    }

    public void setFloatingHideClicked(boolean floatingHideClicked) {
        this.floatingHideClicked = floatingHideClicked;
    }

    public boolean isFloatingShowClicked() {
        return floatingShowClicked;
    }

    public void setFloatingShowClicked(boolean floatingShowClicked) {
        this.floatingShowClicked = floatingShowClicked;
    }

    public void setToolPopHintClicked(boolean toolPopHintClicked) {
        this.toolPopHintClicked = toolPopHintClicked;
    }

    public boolean isToolIndicatorShown() {
        return toolIndicatorShown;
    }

    public void setToolIndicatorShown(boolean toolIndicatorShown) {
        this.toolIndicatorShown = toolIndicatorShown;
    }

    public boolean isFloatingWindowHintClicked() {
        return floatingWindowHintClicked;
    }

    public void setFloatingWindowHintClicked(boolean floatingWindowHintClicked) {
        this.floatingWindowHintClicked = floatingWindowHintClicked;
    }

    // The floating window's hints under the names its callers use: "缩小至桌面" used, the
    // edge icon's arrow clicked, the hide hint clicked.
    public boolean isEnabled() {
        return floatingWindowHintClicked;
    }

    /**
     * The alias setters write the same fields as the floating setters, so AppDataStore saves their
     * values under the isFloating keys.
     */
    public void setPushEnabled(boolean enabled) {
        this.floatingWindowHintClicked = enabled;
    }

    public boolean isArrowClicked() {
        return floatingShowClicked;
    }

    public void setArrowClicked(boolean clicked) {
        this.floatingShowClicked = clicked;
    }

    public boolean isCloseClicked() {
        return floatingHideClicked;
    }

    public void setCloseClicked(boolean clicked) {
        this.floatingHideClicked = clicked;
    }

    public boolean isUserExpChecked() {
        return userExpChecked;
    }

    public void setUserExpChecked(boolean userExpChecked) {
        this.userExpChecked = userExpChecked;
    }

    /**
     * Does nothing for a null context. It stores the application context rather than the one
     * passed in, so the profile does not hold the caller's context. Reading the device id through
     * TelephonyManager needs the phone-state permission on Android.
     */
    public void init(Context context1) {
        if (null != context1) {
            this.context = context1.getApplicationContext();

            TelephonyManager tm = (TelephonyManager) context1.getSystemService(Context.TELEPHONY_SERVICE);
            this.deviceId = tm.getDeviceId();
            this.sdkVersion = Build.VERSION.SDK_INT;
            this.model = Build.MODEL;
            this.manufacturer = Build.MANUFACTURER;
            this.config = new Version(1, 1, "120112-1944");
            this.versionName = SuggestionIo.getAppVersionName(context1);
            this.channelId = FileUtil.readAssetText(context1, "channel_id.txt");
        }
    }

    public String getIgnoreUpdateVerName() {
        return ignoreUpdateVerName;
    }

    public void setIgnoreUpdateVerName(String ignoreUpdateVerName) {
        this.ignoreUpdateVerName = ignoreUpdateVerName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChannelId() {
        return channelId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isUnreadFlag() {
        return unreadFlag;
    }

    public void setUnreadFlag(boolean unreadFlag) {
        this.unreadFlag = unreadFlag;
    }

    public boolean isMsgNotification() {
        return msgNotification;
    }

    public void setMsgNotification(boolean msgNotification) {
        this.msgNotification = msgNotification;
    }

    public String getPcUserId() {
        return pcUserId;
    }

    public void setPcUserId(String pcUserId) {
        this.pcUserId = pcUserId;
    }

    public String getPcMid() {
        return pcMid;
    }

    public void setPcMid(String pcMid) {
        this.pcMid = pcMid;
    }

    public boolean isBindPc() {
        // Example: bindPc true with pcMid "" gives false. pcBindId is not checked.
        return bindPc && !TextUtils.isEmpty(pcUserId) && !TextUtils.isEmpty(pcMid);
    }

    public void setBindPc(boolean bindPc) {
        this.bindPc = bindPc;
    }

    public boolean isCloudNotification() {
        return cloudNotification;
    }

    public void setCloudNotification(boolean cloudNotification) {
        this.cloudNotification = cloudNotification;
    }

    public String getPcBindId() {
        return pcBindId;
    }

    public void setPcBindId(String pcBindId) {
        this.pcBindId = pcBindId;
    }

    public int getWendaUnreadCount() {
        return unreadCount;
    }

    public void setWendaUnreadCount(int count) {
        unreadCount = count;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

}
