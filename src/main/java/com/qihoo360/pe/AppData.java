/*
 * Holds one app's device facts, settings, account state and cloud-command timestamps in plain
 * fields, with defaults from the constructor and device facts filled in by init. init must run
 * before getUniqueId or getContext give useful values, since it sets the context and device id,
 * and it ends by uploading cloudCache. Four timestamps keyed by CloudCommandType record when each
 * command was last issued; 0 means none, and isCommandFresh compares them with a 30-minute window.
 * cloudCache is public and edited in place by the push receiver.
 */
package com.qihoo360.pe;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.qihoo360.mobilesafe.service.QihooServiceUtils;

import unnamed.SuggestionIo;
import com.qihoo360.pe.entity.PcAllInfo;
import unnamed.FileUtil;
import unnamed.Md5Util;
import unnamed.Statistics;

public class AppData {
	/**
	 * Selects which of the four timestamp fields setCommandTime, getCommandTime and
	 * resetCommandTime read or write.
	 */
	public enum CloudCommandType {
		COMMAND_CLEAN, COMMAND_SPEED, COMMAND_DEEP_CLEAN, COMMAND_DEEP_SPEED;
	}
	
	private Context context = null;
	
	private VersionNumber versionNumber;
	private boolean notifyEnabled = true;
	private boolean cleanEnabled = true;
	/**
	 * Milliseconds, since isCommandFresh compares it with differences of System.currentTimeMillis;
	 * 1800000 ms is 30 minutes.
	 */
	private long commandTimeout = 1800000;
	/**
	 * These four fields hold epoch milliseconds; 0 is the unset value written by resetCommandTime
	 * and rejected by isCommandFresh.
	 */
	private long lastCleanTime = 0;
	private long lastSpeedTime = 0;
	private long lastDeepCleanTime = 0;
	private long lastDeepSpeedTime = 0;
	private String cloudConfig = "";
	/**
	 * Stays -1 until setCardType is called; isSimOne is true only for the value 1.
	 */
	private int cardType = -1;
	private String channelName = "";
	
	/**
	 * Shared state: init uploads it, and callers edit its uninstall and boot lists in place.
	 */
	public PcAllInfo cloudCache = new PcAllInfo();
	
	private String uniqueId = "";
	private int sdkVersion = 0;
	private String deviceModel = "";
	private String romVersion = "";
	private String deviceId;
	private String nickName = "";
	private String city = "";
	private String district = "";
	private double longitude;
	private double latitude;
	private String manufacturer;
	private String versionName;
	private String channelId;
	private boolean rooted;
	private boolean hasUpdate;
	private boolean newUser;
	private boolean firstRun;
	private boolean background;
	private boolean shown;
	private boolean autoUpdate;
	private boolean autoSync;
	private String remark;
	private boolean autoClean;
	private boolean autoSpeed;
	
	private Map extras;
	private boolean loggedIn;
	private String accountId;
	private String accountToken;

    private String sessionKey;
    /**
     * When the PC binding was last lost; 0 means it never was.
     */
    private long unbindTime = 0;
    
	/**
	 * The defaults leave channelId as 0000 until init reads the asset file, and turn on
	 * autoUpdate, autoSync, autoClean and autoSpeed. Account fields start empty, so isLoggedIn is
	 * false.
	 */
	public AppData() {
		setLatitude(0);
		setLongitude(0);
		manufacturer = "";
		versionName = "";
		channelId = "0000";
		rooted = false;
		hasUpdate = false;
		newUser = false;
		firstRun = false;
		background = false;
		shown = false;
		setAutoUpdate(true);
		setAutoSync(true);
		remark = "";
		autoClean = true;
		autoSpeed = true;
		extras = new HashMap();
		setLoggedIn(false);
		setAccountId("");
		setAccountToken("");
		setSessionKey("");
	}
	
	public void setCardType(int value) {
		cardType = value;
	}
	
	public void setCleanEnabled(boolean value) {
		cleanEnabled = value;
	}
	
	public void setAutoSync(boolean value) {
		autoSync = value;
	}
	
	public void setUniqueId(String value){
		uniqueId = value;
	}
	
	public void setDistrict(String value) {
		district = value;
	}
	
	public void setRemark(String value) {
		remark = value;
	}
	
	public void setNickName(String value) {
		nickName = value;
	}
	
	public void setAccountId(String value) {
		accountId = value;
	}
	
	public void setAccountToken(String value) {
		accountToken = value;
	}
	
	public void setCloudConfig(String value) {
		cloudConfig = value;
	}
	
	/**
	 * Each of the four enum constants has its own case; a null type makes the switch throw
	 * NullPointerException.
	 */
	public void setCommandTime(long time, CloudCommandType type) {
		switch(type) {
            case COMMAND_CLEAN:
                lastCleanTime = time;
                break;
            case COMMAND_DEEP_CLEAN:
                lastDeepCleanTime = time;
                break;
            case COMMAND_DEEP_SPEED:
                lastDeepSpeedTime = time;
                break;
            case COMMAND_SPEED:
                lastSpeedTime = time;
                break;
        }
	}
	
	/**
	 * Example: with a stored time of 1,000,000 and the 1,800,000 timeout, a clock of 2,800,000
	 * gives a difference equal to the timeout and returns true, while 2,800,001 returns false. A
	 * stored 0 returns false whatever the clock.
	 */
	public boolean isCommandFresh(CloudCommandType type) {
		long time = getCommandTime(type);
		if (time == 0) return false;
		long currentTime = System.currentTimeMillis();
		return (currentTime - time <= commandTimeout);
	}
	
	public void setChannelName(String value) {
		channelName = value;
	}
	
	public void setSessionKey(String value) {
		sessionKey = value;
	}
	
	/**
	 * Writing 0 marks the command as not pending, so isCommandFresh returns false for it until
	 * setCommandTime is called again.
	 */
	public void resetCommandTime(CloudCommandType type) {
		switch(type) {
            case COMMAND_CLEAN:
                lastCleanTime = 0;
                break;
            case COMMAND_DEEP_CLEAN:
                lastDeepCleanTime = 0;
                break;
            case COMMAND_DEEP_SPEED:
                lastDeepSpeedTime = 0;
                break;
            case COMMAND_SPEED:
                lastSpeedTime = 0;
                break;
        }
	}
	
	public long getCommandTime(CloudCommandType type) {
		long time = 0;
		switch(type) {
            case COMMAND_CLEAN:
                time = lastCleanTime;
                break;
            case COMMAND_DEEP_CLEAN:
                time = lastDeepCleanTime;
                break;
            case COMMAND_DEEP_SPEED:
                time = lastDeepSpeedTime;
                break;
            case COMMAND_SPEED:
                time = lastSpeedTime;
                break;
        }
		return time;
	}
	
	public String getUniqueId(){
		// Computed on first use from the MD5 of deviceId joined with the app's signature digest,
		// then cached. It therefore relies on init having set context and deviceId. A non-empty
		// value from setUniqueId is returned unchanged.
		if(uniqueId==null||uniqueId.equals("")){
			uniqueId = Md5Util.md5(deviceId+QihooServiceUtils.getSignatureMd5(context));
		}
		return uniqueId;
	}
	
	public String getDeviceId2(){
		return deviceId;
	}
	
	public int getSdkVersion(){
		return sdkVersion;
	}
	
	public String getDeviceModel(){
		return deviceModel;
	}
	
	public String getRomVersion(){
		return romVersion;
	}
	
	public String getManufacturer(){
		return manufacturer;
	}
	
	public boolean isAutoClean(){
		return autoClean;
	}
	
	public boolean isRooted(){
		return rooted;
	}
	
	public boolean isNewUser(){
		return newUser;
	}
	
	public boolean isFirstRun(){
		return firstRun;
	}
	
	public boolean hasUpdate(){
		return hasUpdate;
	}
	
	public boolean isBackground(){
		return background;
	}
	
	public boolean isAutoSpeed(){
		return autoSpeed;
	}
	
	/**
	 * Uploads the whole cloudCache in one call; init triggers it once after reading device facts.
	 */
	public void syncCloudData(){
		Statistics s = new Statistics();
		s.upload(cloudCache);
	}
	
	public String getRemark() {
		return remark;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public String getChannelId(){
		return channelId;
	}
	
	public boolean isShown() {
		return shown;
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}
	
	public String getAccountId(){return accountId;}
	
	public String getAccountToken() {return accountToken;}
	
	/**
	 * The flag alone is not enough: an empty account id or token also reports logged out.
	 */
	public boolean isLoggedIn(){
		return loggedIn && !TextUtils.isEmpty(accountId) &&
				!TextUtils.isEmpty(accountToken);
	}
	
	public String getCloudConfig() {
		return cloudConfig;
	}
	
	public boolean isSimOne() {
		return cardType == 1;
	}
	
	public int getCardType() {
		return cardType;
	}
	
	public String getChannelName() {
		return channelName;
	}
	
	public boolean isNotifyEnabled(){
		return notifyEnabled;
	}
	
	public boolean isCleanEnabled() {
		return cleanEnabled;
	}
	
	public boolean isAutoSync() {
		return autoSync;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}
	
	/**
	 * Any positive time counts as a recorded unbind; 0 or a negative value does not.
	 */
	public boolean hasUnbindInfo() {
		return unbindTime > 0;
	}
	
	public long getUnbindInfo() {
		return unbindTime;
	}
	
	public void setUnbindInfo(long time) {
		unbindTime = time;
	}
	
	public String getCity() {
		return city;
	}
	
	public Context getContext() {
		return context;
	}
	
	public String getDistrict() {
		return district;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	/**
	 * A null context leaves every field at its default. The application context is stored, not the
	 * caller's. Device id, SDK level, model and manufacturer come from the system, and version
	 * name and channel id from the app; then cloudCache is uploaded.
	 */
	public void init(Context context) {
		if(context!=null) {
			this.context = context.getApplicationContext();
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			sdkVersion = Build.VERSION.SDK_INT;
			deviceModel = Build.MODEL;
			manufacturer = Build.MANUFACTURER;
			versionNumber = new VersionNumber(1, 1, "120112-1944");
			versionName = SuggestionIo.getAppVersionName(context);
			// Replaces the 0000 default with the text of the channel_id.txt asset.
			channelId = FileUtil.readAssetText(context, "channel_id.txt");
			syncCloudData();
		}
	}
	
	public void setAutoClean(boolean value){
		autoClean = value;
	}
	
	public void setNewUser(boolean value){
		newUser = value;
	}
	
	public void setFirstRun(boolean value){
		firstRun = value;
	}
	
	public void setRooted(boolean value){
		rooted = value;
	}
	
	public void setCity(String value){
		city = value;
	}
	
	public void setLatitude(double value){
		latitude = value;
	}
	
	public void setLongitude(double value){
		longitude = value;
	}
	
	public void setHasUpdate(boolean value){
		hasUpdate = value;
	}
	
	public void setBackground(boolean value){
		background = value;
	}
	
	public void setAutoSpeed(boolean value){
		autoSpeed = value;
	}

	public void setShown(boolean value) {
		shown = value;
	}
	
	public void setAutoUpdate(boolean value) {
		autoUpdate = value;
	}
	
	public void setLoggedIn(boolean value){
		loggedIn = value;
	}
	
	public void setNotifyEnabled(boolean value){
		notifyEnabled = value;
	}
	
}
