/*
 * Caches one row's views for the suggestion adapter. The background view takes the clicks and the
 * text view shows the item.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class SuggestionViewHolder {
    final SuggestionPopupAdapter adapter;
    View backgroundView;
    TextView textView;

    SuggestionViewHolder(SuggestionPopupAdapter adapter) {
        this.adapter = adapter;
    }
}
