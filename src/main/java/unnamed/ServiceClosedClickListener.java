/*
 * Click handler for rows of services not yet open; it only shows the limit_toast string through
 * the adapter's context.
 */
package unnamed;

import android.view.View;

class ServiceClosedClickListener implements View.OnClickListener {

	final RemoteServiceAdapter adapter;

	ServiceClosedClickListener(RemoteServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		UiUtils.showToast(adapter.mContext,
				adapter.mContext.getString(R.string.limit_toast));
	}
}
