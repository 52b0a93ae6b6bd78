package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Result pane of a clear task: the garbage the PC cleaned.
 * The record is the one CloudSuccessResultActivity was opened for.
 */
public class ClearFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CloudRecord record = CloudDataManager.getInstance().getRecord(
				getActivity().getIntent().getStringExtra("taskId"));
		TextView view = new TextView(getActivity());
		if (record != null) {
			view.setText("本次为电脑清理垃圾" + Math.max(record.getCleanSize(), 0) + "M");
		}
		return view;
	}
}
