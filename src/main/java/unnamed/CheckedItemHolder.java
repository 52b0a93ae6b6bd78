/*
 * Keeps a list row's CheckedTextView together with the RingtoneListAdapter passed in.
 */
package unnamed;

import android.widget.CheckedTextView;

public class CheckedItemHolder {
	final RingtoneListAdapter helper;
	CheckedTextView checkedText;

	public CheckedItemHolder(RingtoneListAdapter helper) {
		this.helper = helper;
	}

}
