/*
 * Click listener for a conversation photo: it opens AskImageActivity through the adapter's
 * context, passing the photo path and a source value of 2 as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.AskImageActivity;

class AskImageClickListener implements View.OnClickListener {
	final AskConverAdapter panel;

	final String photoPath;

	AskImageClickListener(AskConverAdapter panel,
			String photoPath) {
		this.panel = panel;
		this.photoPath = photoPath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(panel.mContext,
				AskImageActivity.class);

		intent.putExtra("ask_photo", photoPath);
		intent.putExtra("ask_photo_from", 2);

		panel.mContext.startActivity(intent);
	}
}
