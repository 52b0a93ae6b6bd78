/*
 * Keeps the booking fragment's selectedDate in step with its three date buttons and reloads the
 * time slots on every change.
 */
package unnamed;

import android.widget.RadioGroup;

class DateCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AppointmentBookingFragment owner;
	
	DateCheckedListener(AppointmentBookingFragment bookingFragment) {
		owner = bookingFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons and dateValues share indexes; an id matching none of the three keeps the old
		// date but still reloads.
		if (checkedId == owner.dateButtons[0].getId()) {
			owner.selectedDate = owner.dateValues[0];
		} else if (checkedId == owner.dateButtons[1].getId()) {
			owner.selectedDate = owner.dateValues[1];
		} else if (checkedId == owner.dateButtons[2].getId()) {
			owner.selectedDate = owner.dateValues[2];
		}
		owner.loadTimeSlots(owner.startHour, owner.selectedDate, owner.dateIndex);
	}
}
