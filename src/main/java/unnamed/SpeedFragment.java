package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.pe.entity.PcOperateItems;

/**
 * Result pane of a speed-up task: what the PC optimised.
 * The record is the one CloudSuccessResultActivity was opened for.
 */
public class SpeedFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CloudRecord record = CloudDataManager.getInstance().getRecord(
				getActivity().getIntent().getStringExtra("taskId"));
		TextView view = new TextView(getActivity());
		if (record == null) {
			return view;
		}
		StringBuilder text = new StringBuilder("电脑加速完成");
		for (PcOperateItems item : record.getItems()) {
			text.append("\n已优化：").append(item.getName());
		}
		view.setText(text);
		return view;
	}
}
