/*
 * Click listener on the cloud fragment that opens CloudHistoryActivity, started through the
 * fragment with the fragment's activity as the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.CloudFragment;
import com.qihoo360.pe.ui.CloudHistoryActivity;

public class HistoryClickListener implements View.OnClickListener {
	private final CloudFragment fragment;

	public HistoryClickListener(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), CloudHistoryActivity.class));
	}
}
