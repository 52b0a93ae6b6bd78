package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Once a record has been seen, its result notification (tagged with the task id) goes away.
 */
public class RecordDeleter {
	private final Context context;

	public RecordDeleter(Context context) {
		this.context = context;
	}

	public void delete(String taskId) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(taskId, 0);
	}
}
