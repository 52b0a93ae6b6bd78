/*
 * Mutable holder for a user's token and profile data, filled field by field (as RefreshUserTask
 * does) and convertible to a QihooAccount.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONObject;

public class TokenInfo {
	public String clientId;
	public String qid;
	public String username;
	public String loginEmail;
	public String secMobile;

	public String q;
	public String t;

	public String nickname;
	public boolean avatarFlag;
	public String avatarUrl;

	public String mobileRegion;
	public String extraInfo;
	public JSONObject extraJson;

	@Override
	public String toString() {
		// Only qid, q and t appear in the text.
		return "token info={qid=" + this.qid + ", q=" + this.q + ", t=" + this.t + "}";
	}

	public QihooAccount toQihooAccount(){
		// Profile fields go into a Bundle under fixed keys, with the avatar flag stored as the
		// string "1" or "0".
		Bundle extra = new Bundle();
		extra.putString("key_username", username);
		extra.putString("key_loginemail", this.loginEmail);
		extra.putString("key_secmobile", this.secMobile);
		extra.putString("key_nickname", this.nickname);
		extra.putString("key_avatorurl", this.avatarUrl);
		extra.putString("key_avatorflag", avatarFlag ? "1" : "0");
		// mobileRegion, extraInfo and extraJson are not carried over; the fifth argument is always
		// false.
		QihooAccount account = new QihooAccount(this.clientId, this.qid, this.q, this.t, false, extra);
		return  account;
	}
}
