/*
 * Bound to one problem string from the scan result screen; a click opens the search result screen
 * for that string through AppNavigator, using the activity's context.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.ScanResultActivity;

/**
 * Looks up solutions for one problem found by the scan.
 */
public class ProblemQueryClickListener implements View.OnClickListener {
	final ScanResultActivity activity;
	final String problem;

	public ProblemQueryClickListener(ScanResultActivity activity, String problem) {
		this.activity = activity;
		this.problem = problem;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.startSearchResult(ScanResultActivity.getContext(activity), problem);
	}
}
