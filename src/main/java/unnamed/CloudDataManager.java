package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cloud task records that arrive by push (in memory), the PC's remark name and the
 * bind state, and tells its listeners about unbinds and remark changes.
 */
public class CloudDataManager {
	private static final CloudDataManager instance = new CloudDataManager();

	private final List<CloudRecord> records = new ArrayList<CloudRecord>();
	private final List<CloudListener> listeners = new ArrayList<CloudListener>();
	private final Gson gson = new Gson();

	public static CloudDataManager getInstance() {
		return instance;
	}

	public void addListener(CloudListener listener) {
		listeners.add(listener);
	}

	public void removeListener(CloudListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Reads one pushed task {taskId, action, result, pcMid, pushTime, cleanSize, items:[{id, name,
	 * forbidMode}]} as a new unread record and keeps it. A missing pushTime becomes now.
	 */
	public CloudRecord parse(String json) {
		CloudRecord record = gson.fromJson(json, CloudRecord.class);
		if (record.getAction().equals("uninstall")) {
			record = gson.fromJson(json, UninstallRecord.class);
		} else if (record.getAction().equals("forbid")) {
			record = gson.fromJson(json, ForbidRecord.class);
		}
		if (record.getPushTime() == 0) {
			record.setPushTime(System.currentTimeMillis());
		}
		records.add(record);
		return record;
	}

	public List<CloudRecord> getRecords() {
		return records;
	}

	public CloudRecord getRecord(String taskId) {
		for (CloudRecord record : records) {
			if (record.getTaskId().equals(taskId)) {
				return record;
			}
		}
		return null;
	}

	/**
	 * MB cleaned by all successful clear tasks.
	 */
	public long getTotalCleanSpace() {
		long total = 0;
		for (CloudRecord record : records) {
			if (isCleanResult(record) && record.getCleanSize() > 0) {
				total += record.getCleanSize();
			}
		}
		return total;
	}

	/**
	 * MB cleaned by the newest successful clear task, -1 when there is none.
	 */
	public long getLastCleanSpace() {
		CloudRecord last = null;
		for (CloudRecord record : records) {
			if (isCleanResult(record) && (last == null || record.getPushTime() >= last.getPushTime())) {
				last = record;
			}
		}
		return last == null ? -1 : last.getCleanSize();
	}

	private boolean isCleanResult(CloudRecord record) {
		return record.getAction().equals("clear") && record.getResult().equals("success");
	}

	/**
	 * Losing the binding keeps its time as the unbind info and tells the listeners.
	 */
	public void setBindState(String pcMid, boolean bound) {
		SharedStores.pushCounter.setBindPc(bound);
		SharedStores.pushContentStore.save();
		if (!bound) {
			AppContextHolder.appData.setUnbindInfo(System.currentTimeMillis());
			for (CloudListener listener : new ArrayList<CloudListener>(listeners)) {
				listener.onUnbind(pcMid, true);
			}
		}
	}

	/**
	 * The remark name is kept on the phone only; AppUtils.getPcName reads it.
	 */
	public void setRemark(Context context, String pcMid, String remark) {
		PreferenceHelper.putString(context, "cloudOtherName", remark);
		for (CloudListener listener : new ArrayList<CloudListener>(listeners)) {
			listener.onRemarkChanged(pcMid, remark);
		}
	}
}
