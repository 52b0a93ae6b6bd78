/*
 * Finishes the given AboutActivity when the view is clicked, closing that screen.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.AboutActivity;

public class CloseClickListener implements View.OnClickListener {
	final AboutActivity activity;

	public CloseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
