/*
 * Receives the outcome of a user refresh for the call-log activity. Each of the three callbacks
 * first clears the activity's started flag. It then passes the refreshed user, the failure codes
 * or the server message to the matching static handler on that activity.
 */
package unnamed;

import com.qihoo360.pe.ui.CallBuildinLogActivity;

public class CallLogResultHandler implements RefreshUserListener {
	final CallBuildinLogActivity activity;

	public CallLogResultHandler(CallBuildinLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserRefreshed(TokenInfo userResult) {
		activity.started = false;
		CallBuildinLogActivity.handleRefreshedUser(this.activity, userResult);
	}

	@Override
	public void onFailed(int requestType, int errorCode, String msg) {
		activity.started = false;
		CallBuildinLogActivity.handleExpired(this.activity, requestType, errorCode, msg);
	}

	@Override
	public void onServerMessage(String msg) {
		activity.started = false;
		CallBuildinLogActivity.handleExpiredMessage(this.activity, msg);
	}

}
