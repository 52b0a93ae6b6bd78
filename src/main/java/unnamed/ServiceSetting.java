/*
 * A BaseInfo with keyword, description and remark fields, all starting as empty strings, plus
 * shared status and label values.
 */
package unnamed;

public class ServiceSetting extends BaseInfo {
    private String keyword;
    private String desc;
    private String remark;
    public static String statusZero;
    public static String statusDefault;
    public static String statusOne;
    public static String labelFirst;
    public static String labelSecond;

    static {
        // These statics are public and not final, so any code can reassign them for every
        // instance; statusZero and statusDefault hold the same value "0".
        ServiceSetting.statusZero = "0";
        ServiceSetting.statusDefault = "0";
        ServiceSetting.statusOne = "1";
        ServiceSetting.labelFirst = "禁止启动";
        ServiceSetting.labelSecond = "恢复启动";
    }

    public ServiceSetting() {
        this.remark = "";
        this.setKeyword("");
        this.setDesc("");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
