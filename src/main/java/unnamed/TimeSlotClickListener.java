/*
 * Handles taps on the time grid: taps on disabled slots are ignored, otherwise the slot is marked,
 * its server value stored as selectedTime and the tip text updated.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class TimeSlotClickListener implements AdapterView.OnItemClickListener {
	final AppointmentBookingFragment owner;
	
	TimeSlotClickListener(AppointmentBookingFragment bookingFragment) {
		owner = bookingFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		if (owner.timeAdapter.isItemEnabled(position)) {
			owner.timeAdapter.clickItem(position);
			owner.selectedTime = owner.timeValues[position];
			owner.showSelectedTime(position);
		}
	}
}
