/*
 * Click listener on the cloud fragment that opens CloudBindActivity; it is started through the
 * fragment, with the fragment's activity as the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.CloudBindActivity;
import com.qihoo360.pe.ui.CloudFragment;

public class GotoBindClickListener implements View.OnClickListener {
	private final CloudFragment fragment;

	public GotoBindClickListener(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), CloudBindActivity.class));
	}
}
