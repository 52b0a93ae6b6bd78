package unnamed;

import com.qihoo360.pe.ui.CloudBindActivity;

/**
 * Binds the phone number to the PC showing the code. On success the bound PC is queried at once,
 * so an open cloud tab shows it, and the bind screen closes; a failure shows the server's message.
 */
public class CloudBindTask implements TaskCallback {
	private final CloudBindActivity activity;
	private final String phone;
	private final String verifyCode;

	public CloudBindTask(CloudBindActivity activity, String phone, String verifyCode) {
		this.activity = activity;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}

	@Override
	public BusinessResult compute() {
		return CloudBindActivity.getBindHelper(activity).bind(phone, verifyCode);
	}

	@Override
	public void onResult(BusinessResult br) {
		CloudBindActivity.getLoadingDialog(activity).dismiss();
		if (br.isSuccess()) {
			UiUtils.showToast(activity, "绑定成功");
			BindManager.getInstance().queryPcStatus(true);
			activity.finish();
		} else {
			UiUtils.showToast(activity, br.getMsg());
		}
	}
}
