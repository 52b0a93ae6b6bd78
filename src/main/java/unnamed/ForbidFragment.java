package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.pe.entity.PcOperateItems;

/**
 * Result pane of an autorun task: each item forbidden or allowed to start again.
 * The record is the one CloudSuccessResultActivity was opened for.
 */
public class ForbidFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ForbidRecord record = (ForbidRecord) CloudDataManager.getInstance().getRecord(
				getActivity().getIntent().getStringExtra("taskId"));
		TextView view = new TextView(getActivity());
		if (record == null) {
			return view;
		}
		StringBuilder text = new StringBuilder("启动项管理完成");
		for (PcOperateItems item : record.getForbidItems()) {
			text.append("\n").append(item.getName()).append(ForbidRecord.MODE_FORBID.equals(item.getForbidMode())
					? "：已禁止启动" : "：已恢复启动");
		}
		view.setText(text);
		return view;
	}
}
