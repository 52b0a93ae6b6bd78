/*
 * Plain holder of five strings, each with a getter and setter. Nothing is checked, so any field
 * may be null or empty, and the setters change this instance in place.
 */
package unnamed;

/**
 * The signed-in user as AccountManager keeps it: name, qid, the Q and T cookies and the avatar
 * URL.
 */
public class UserAccount {
    private String userName;
    private String qid;
    private String qToken;
    private String token;
    private String url;

    /**
     * Arguments come in field order: name, qid, Q cookie, T cookie, avatar URL. The two cookie
     * strings are adjacent, so swapping them still compiles.
     */
    public UserAccount(String userName, String qid, String qToken, String token, String url) {
        this.userName = userName;
        this.qid = qid;
        this.qToken = qToken;
        this.token = token;
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQToken() {
        return qToken;
    }

    public void setQToken(String qToken) {
        this.qToken = qToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
