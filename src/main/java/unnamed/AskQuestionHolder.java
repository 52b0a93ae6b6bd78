/*
 * Caches the views of one question row, so rebinding a row skips findViewById.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class AskQuestionHolder {
    public LinearLayout container;
    public TextView titleView;
    public TextView timeView;
    public TextView countView;
    public TextView statusView;
}
