package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.entity.Url;
import com.qihoo360.pe.ui.DetailUrlWebActivity;
import com.qihoo360.pe.ui.ResultActivity;

/**
 * Opens the solution page of the tapped row; its tag is the index of the link in the loaded
 * solutions.
 */
public class UrlItemClickListener implements View.OnClickListener {
	final ResultActivity activity;

	public UrlItemClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Url url = ResultActivity.getBusiness(activity).getUrls().get((Integer) v.getTag());
		if (StringUtils.isNullOrEmpty(url.getUrlLink())) {
			UiUtils.showToast(ResultActivity.getContext(activity), "网址为空，不可访问！");
			return;
		}
		Intent intent = new Intent(ResultActivity.getContext(activity), DetailUrlWebActivity.class);
		intent.putExtra("detailUrl", url.getUrlLink());
		intent.putExtra("userQuery", ResultActivity.getQuery(activity));
		activity.startActivity(intent);
	}
}
