/*
 * Implements ViewHost by forwarding each call to an AddAccountActivity, so code written against
 * ViewHost can read that screen's fields, views and states without holding the activity itself.
 * Most accessors go through static helpers on AddAccountActivity that take the instance. The
 * activity itself is returned as both the login callback and the result listener, and the dialog
 * helper is read straight from its field.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.ui.a.AddAccountActivity;

public class AddAccountBridge implements ViewHost {
	final AddAccountActivity activity;

	public AddAccountBridge(final AddAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public LoginResultCallback getLoginCallback() {
		return activity;
	}

	@Override
	public ResultListener getResultListener() {
		return activity;
	}

	@Override
	public Looper getLooper() {
		// Returns the activity's main looper, so handlers built on it run on the UI thread.
		return activity.getMainLooper();
	}

	@Override
	public ApiRequest getAccountApi() {
		return AddAccountActivity.getAccountApi(activity);
	}

	@Override
	public String getAccountName() {
		return AddAccountActivity.getAccountName(activity);
	}

	@Override
	public View getPasswordView() {
		return AddAccountActivity.getPasswordView(activity);
	}

	@Override
	public View getCaptchaView() {
		return AddAccountActivity.getCaptchaView(activity);
	}

	@Override
	public void setStatus(final int what) {
		AddAccountActivity.setStatus(activity, what);
	}

	@Override
	public CaptchaCountdown getDialogHelper() {
		return activity.dialogHelper;
	}

	@Override
	public boolean isLoading() {
		return AddAccountActivity.isLoading(activity);
	}

	@Override
	public boolean isVerifying() {
		return AddAccountActivity.isVerifying(activity);
	}

	@Override
	public boolean isSaving() {
		return AddAccountActivity.isSaving(activity);
	}

	@Override
	public View getUsernameView() {
		return AddAccountActivity.getUsernameView(activity);
	}

	@Override
	public View getSubmitButton() {
		return AddAccountActivity.getSubmitButton(activity);
	}

	@Override
	public View getClearButton() {
		return AddAccountActivity.getClearButton(activity);
	}

	@Override
	public View getSwitchView() {
		return AddAccountActivity.getSwitchView(activity);
	}
}
