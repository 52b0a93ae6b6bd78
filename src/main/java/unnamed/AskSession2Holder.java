/*
 * Caches the views of one reply-session row, including its self-reply marker.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AskSession2Holder {
    RelativeLayout layout;
    ImageView icon;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView selfMark;
}
