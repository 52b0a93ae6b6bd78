/*
 * Click handler for one suggestion row. It reads the row's text at click time and passes it to the
 * popup window's listener, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

class SuggestionItemClickListener implements View.OnClickListener {
    final SuggestionPopupAdapter adapter;
    final SuggestionViewHolder holder;

    SuggestionItemClickListener(SuggestionPopupAdapter adapter, SuggestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String sug = holder.textView.getText().toString();
        if (adapter.popupWindow.listener != null) {
            adapter.popupWindow.listener.onSuggestionClick(sug);
        }
    }
}
