/*
 * Holds one session row's layout, icon, name, time and content views together with a BadgeView,
 * for reuse while binding.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

class DeletableSessionHolder {
    public RelativeLayout layout;
    public ImageView icon;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public BadgeView badge;
}
