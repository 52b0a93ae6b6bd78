/*
 * Loads the hourly availability for a date and rebuilds the fragment's 11-slot grid: labels,
 * enabled flags, dot markers and timeValues. It clears any earlier time choice, then auto-selects
 * the first bookable slot.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderTimeInfo;

import java.util.ArrayList;
import java.util.List;

class TimeSlotTask implements TaskCallback {
	final AppointmentBookingFragment owner;
	final String date;
	final String time;
	final int startHour;
	List<OrderTimeInfo> timeSlots;
	
	TimeSlotTask(AppointmentBookingFragment bookingFragment, String selectedDate, String selectedTime,
			int startHour) {
		owner = bookingFragment;
		date = selectedDate;
		time = selectedTime;
		this.startHour = startHour;
		timeSlots = new ArrayList<OrderTimeInfo>();
	}

	@Override
	public BusinessResult compute() {
		return owner.orderApi.queryTimeRange(timeSlots, date, time, startHour);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (owner.isAdded()) {
		owner.progressDialog.dismiss();
			// The tip and selectedTime are reset before parsing, so a failed or short response
			// leaves no slot chosen.
			owner.timeTipView.setText("您还没选择时间");
			if (result.isSuccess()) {
				int selectedItem = -1;
				boolean itemSelected = false;
				owner.selectedTime = "";
				// At least 20 entries are needed because position i reads entry startIndex + i,
				// i.e. 9..19 with startIndex 9; a shorter list leaves the grid as it was.
				if (timeSlots != null && timeSlots.size() >= 20) { 
					List<String> times = new ArrayList<String>();
					List<Boolean> dots = new ArrayList<Boolean>();
					List<Boolean> enabledItems = new ArrayList<Boolean>();
					for (int i = 0; i < 11; i++) {
						times.add(i, timeSlots.get(owner.startIndex + i).getTxt());
						owner.timeValues[i] = timeSlots.get(owner.startIndex + i).gettVal();
						dots.add(i, false);
						enabledItems.add(i, true);

						// hours that have already begun today cannot be booked
						if (owner.selectedDate.equals(owner.todayDate) && (owner.startIndex + i) < (owner.currentHour + 1)) {
							// With currentHour 10 on today's date, hours 9 and 10 (i 0 and 1) are
							// disabled and hour 11 is the first that may open.
							dots.set(i, false);
							enabledItems.set(i, false);
						} else if (timeSlots.get(owner.startIndex + i).getNumLeft() - timeSlots.get(owner.startIndex + i).getNumOrdered() > 0) {
							dots.set(i, false);
							enabledItems.set(i, true);
							if (!itemSelected) {
								owner.selectedTime = owner.timeValues[i];
								owner.showSelectedTime(i);
								itemSelected = true;
								selectedItem = i;
							}
						} else {
							// A full slot gets a dot only when someone has booked it; one with
							// nothing ordered stays plain.
							if (timeSlots.get(owner.startIndex + i).getNumOrdered() != 0) {
								dots.set(i, true);
							} else {
								dots.set(i, false);
							}
							enabledItems.set(i, false);
						}
					}
					// selectedItem stays -1 when no slot is open; notifyDataSetChanged redraws the
					// grid with all four updates.
					owner.timeAdapter.setEnabledFlags(enabledItems);			
					owner.timeAdapter.setExtraVisible(dots);
					owner.timeAdapter.setTimes(times);
					owner.timeAdapter.selectItem(selectedItem);
					owner.timeAdapter.notifyDataSetChanged();
				}
		} else {
			result.getErrCode();
			UiUtils.showToast(owner.mContext, "网络问题，请检查网络");
		}
		}
		
	}
}
