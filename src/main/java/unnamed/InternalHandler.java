package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.pe.task.ParallelAsyncTask;

/**
 * Finishes ParallelAsyncTasks on the main thread.
 */
public class InternalHandler extends Handler {

	public InternalHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;
		// 1: result posted; ParallelAsyncTask posts nothing else
		if (msg.what == 1) {
			ParallelAsyncTask.finishTask(result.task, result.data);
		}
	}
}
