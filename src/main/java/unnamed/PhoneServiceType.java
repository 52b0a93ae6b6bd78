package unnamed;

/**
 * 手机卡服务类型
 */
public enum PhoneServiceType {
    /**
     * 通话
     */
    CALL,
    /**
     * 短信
     */
    SMS,
    /**
     * 彩信
     */
    MMS
}
