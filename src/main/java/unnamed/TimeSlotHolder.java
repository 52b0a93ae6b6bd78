/*
 * Caches the radio button and extra label of one TimeSlotAdapter row.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TimeSlotHolder
{
	public RadioButton radioButton;
	public TextView label;

	final TimeSlotAdapter owner;

	public TimeSlotHolder(TimeSlotAdapter adapter)
	{
		this.owner = adapter;
	}
}
