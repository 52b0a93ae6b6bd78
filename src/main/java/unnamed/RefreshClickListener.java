/*
 * A click asks the CloudFragment to request the PC status again; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.CloudFragment;

public class RefreshClickListener implements View.OnClickListener {
	private final CloudFragment fragment;

	public RefreshClickListener(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CloudFragment.requestPcStatusFrom(fragment);
	}
}
