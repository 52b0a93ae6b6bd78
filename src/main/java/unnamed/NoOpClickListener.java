/*
 * Click handler that ignores every click; it stores the AboutActivity reference but never reads
 * it.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.AboutActivity;

/**
 * 什么都不做
 *
 */
public class NoOpClickListener implements View.OnClickListener {
	final AboutActivity activity;

	public NoOpClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}

}
