/*
 * Caches the five views of one question row so QuestionAdapter can rebind a recycled row without
 * repeated lookups.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionViewHolder {
    final QuestionAdapter adapter;

    public LinearLayout container;
    public TextView titleView;
    public TextView timeView;
    public TextView replyCountView;
    public TextView statusView;

    QuestionViewHolder(QuestionAdapter adapter) {
        this.adapter = adapter;
    }
}
