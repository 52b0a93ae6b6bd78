/*
 * Dispatches task messages on its Looper: what 1 finishes the task with its single result, and
 * what 2 passes all data to onProgressUpdate. Other values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TaskMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		TaskMessage result = (TaskMessage) msg.obj;
		// 1: result posted, 2: progress update
		switch (msg.what) {
		case 1:
			result.task.finish(result.mData[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.mData);
		}
	}
}
