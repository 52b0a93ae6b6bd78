/*
 * Caches the five views of one reply row so MyReplyAdapter can rebind a recycled row without
 * looking them up again.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class MyReplyViewHolder {
    final MyReplyAdapter adapter;

    public LinearLayout container;
    public TextView titleView;
    public TextView timeView;
    public TextView replyCountView;
    public TextView statusView;

    MyReplyViewHolder(MyReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
