/*
 * Click handler for open service rows: passes the RemoteServiceItem stored in the clicked view's
 * tag to the adapter's selection listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.entity.RemoteServiceItem;

class ServiceOpenClickListener implements View.OnClickListener {

	final RemoteServiceAdapter adapter;

	ServiceOpenClickListener(RemoteServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.serviceSelectListener != null) {
			adapter.serviceSelectListener
					.onServiceSelected((RemoteServiceItem) v.getTag());
		}
	}
}
