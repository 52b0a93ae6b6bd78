/*
 * Runs as a TaskCallback. compute stores a new Business on the activity and passes it, with query
 * and source, to the tool data holder's sendBusinessWithSource. onResult closes the loading
 * dialog, then shows the solutions or a network toast.
 */
package unnamed;

import com.qihoo360.pe.entity.Business;
import com.qihoo360.pe.ui.ResultActivity;

/**
 * Fetches the solutions for the query and shows them on the result screen.
 */
public class LoadSolutionsTask implements TaskCallback {
	final ResultActivity activity;
	final String query;
	final String source;

	public LoadSolutionsTask(ResultActivity activity, String query, String source) {
		this.activity = activity;
		this.query = query;
		this.source = source;
	}

	@Override
	public BusinessResult compute() {
		Business business = ResultActivity.setBusiness(activity, new Business());
		return ResultActivity.getToolDataHolder(activity).sendBusinessWithSource(business, query, source);
	}

	@Override
	public void onResult(BusinessResult result) {
		// Dismissed first, so the dialog closes on failure too.
		activity.loadingDialog.dismiss();
		if (result.isSuccess()) {
			ResultActivity.displaySolutions(activity);
		} else {
			UiUtils.showToast(ResultActivity.getContext(activity), "网络问题,请检查网络状态");
		}
	}
}
