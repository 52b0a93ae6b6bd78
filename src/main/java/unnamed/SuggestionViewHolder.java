package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Cached views of one row, stored as that row's tag.
 */
class SuggestionViewHolder {
    final SuggestionAdapter2 adapter;
    View backgroundView;
    TextView textView;

    SuggestionViewHolder(SuggestionAdapter2 adapter) {
        this.adapter = adapter;
    }
}
