package unnamed;

import android.view.View;

import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.ui.ResultActivity;

/**
 * The tapped row's tag is the index of its tool in the loaded solutions.
 */
public class ResultToolClickListener implements View.OnClickListener {
	final ResultActivity activity;

	public ResultToolClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Tool tool = ResultActivity.getBusiness(activity).getTools().get((Integer) v.getTag());
		ResultActivity.dispatchTool(activity, tool);
	}
}
