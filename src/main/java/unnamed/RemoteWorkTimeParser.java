/*
 * Copies the toast text and the start and end hour and minute from a response into a
 * RemoteWorkTime; the list overload does nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.RemoteWorkTime;

import java.util.List;

class RemoteWorkTimeParser implements ObjectLoader<RemoteWorkTime, JsonReader> {

    @Override
    public void load(List<RemoteWorkTime> objList, JsonReader reader) {
    }

    @Override
    public void load(RemoteWorkTime time, JsonReader reader) {
        if (time != null && reader != null) {
        	// Each lookup passes the current value as the fallback for that field.
        	time.setToastString(reader.getString("toast_string", time.getToastString()));
        	time.setStartHour(reader.getInt("start_hour", time.getStartHour()));
        	time.setStartMinute(reader.getInt("start_minute", time.getStartMinute()));
        	time.setEndHour(reader.getInt("end_hour", time.getEndHour()));
        	time.setEndMinute(reader.getInt("end_minute", time.getEndMinute()));
        }
    }
}
