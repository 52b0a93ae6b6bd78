/*
 * Caches the step number, text and picture views of one step row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TuWenHolder {
    public TextView stepView;
    public TextView textView;
    public ImageView imageView;
}
