/*
 * Item-click listener for the history list that forwards all four arguments unchanged to the
 * static CloudHistoryActivity.dispatchItemClick, with the activity it was built for.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.pe.ui.CloudHistoryActivity;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final CloudHistoryActivity activity;

	public HistoryItemClickListener(CloudHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CloudHistoryActivity.dispatchItemClick(activity, parent, view, position, id);
	}
}
