/*
 * Plain holder with a single TextView reference that callers set and read.
 */
package unnamed;

import android.widget.TextView;

class TextViewHolder {
  TextViewHolder() {
  }

  TextView textView;
}
