package unnamed;

import com.qihoo360.pe.ui.CloudFragment;

/**
 * Removes the binding on the server; on success the fragment learns of it through the cloud
 * manager's onUnbind.
 */
public class UnbindTask implements TaskCallback {
	private final CloudFragment fragment;
	private final String pcMid = SharedStores.pushCounter.getPcMid();

	public UnbindTask(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public BusinessResult compute() {
		return CloudFragment.getStatistics(fragment).unbind();
	}

	@Override
	public void onResult(BusinessResult br) {
		CloudFragment.getLoadingDialog(fragment).dismiss();
		if (br.isSuccess()) {
			CloudFragment.getCloudManager(fragment).setBindState(pcMid, false);
		} else {
			CloudFragment.showErrorFrom(fragment, br.getErrCode());
		}
	}
}
