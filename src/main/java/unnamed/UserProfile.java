/*
 * Holds a user's profile: three integer fields and seven text fields with plain getters and
 * setters. The constructor sets every text field to an empty string while the int fields start at
 * 0, and isValid treats a profile as valid once code is non-empty.
 */
package unnamed;

public class UserProfile {
    private int status;
    private int level;
    private int count;
    private String code;
    private String nickname;
    private String avatar;
    private String address;
    private String region;
    private String extra;
    private String mobile;

    public UserProfile() {
        this.code = "";
        this.nickname = "";
        this.avatar = "";
        this.address = "";
        this.region = "";
        this.extra = "";
        this.mobile = "";
    }

    /**
     * Calls equals on code, so after setCode(null) this method throws NullPointerException. For
     * example, code "" gives false and "a1" gives true.
     */
    public boolean isValid() {
        return !this.code.equals("");
    }

    public String getCode() {
        return this.code;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getRegion() {
        return this.region;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getStatus() {
        return this.status;
    }

    public int getLevel() {
        return this.level;
    }

    public int getCount() {
        return this.count;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Setting code decides what isValid returns; this setter and the others accept any value, null
     * included.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
