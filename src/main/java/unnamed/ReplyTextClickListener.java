/*
 * Debounced row click that shows the clicked view's string tag as a toast; AskReplyAdapter sets
 * this tag for statuses 2, 3 and 4.
 */
package unnamed;

import android.view.View;

class ReplyTextClickListener extends
		DebouncedClickListener {
	final AskReplyAdapter adapter;

	ReplyTextClickListener(AskReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDebouncedClick(View view) {
		String tagString = (String) view.getTag();
		UiUtils.showToast(adapter.mContext, tagString);
	}
}
