/*
 * Holder pairing an icon view with a title view for one row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
	ImageView iconView;
	TextView titleView;
}
