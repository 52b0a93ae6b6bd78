package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.pe.entity.PcOperateItems;

/**
 * Result pane of an uninstall task: the software the PC removed.
 * The record is the one CloudSuccessResultActivity was opened for.
 */
public class UninstallFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UninstallRecord record = (UninstallRecord) CloudDataManager.getInstance().getRecord(
				getActivity().getIntent().getStringExtra("taskId"));
		TextView view = new TextView(getActivity());
		if (record == null) {
			return view;
		}
		StringBuilder text = new StringBuilder("已卸载" + record.getUninstallItems().size() + "个软件");
		for (PcOperateItems item : record.getUninstallItems()) {
			text.append("\n").append(item.getName());
		}
		view.setText(text);
		return view;
	}
}
