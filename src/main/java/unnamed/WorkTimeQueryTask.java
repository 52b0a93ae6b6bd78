/*
 * Background task that fills the fragment's shared workTime through fetchWorkTime, which
 * isWorkingTime later reads. On success it only logs the loaded work time.
 */
package unnamed;

import android.util.Log;

class WorkTimeQueryTask implements TaskCallback {
	final RemoteServiceFragment fragment;

	WorkTimeQueryTask(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public BusinessResult compute() {
		// Writes into the same RemoteWorkTime instance the fragment holds, so no assignment is
		// needed in onResult.
		return fragment.workTimeQuery.fetchWorkTime(fragment.workTime);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (result.isSuccess()) {
			Log.d(RemoteServiceFragment.TAG, "work time--->" + fragment.workTime.toString());
		}
	}
}
