/*
 * The background step builds one ScanResultHolder from five phone-info lines and the problems
 * ProblemSelector picks. The post-execute step runs on the UI thread and passes that holder to the
 * activity through setScanResultHolder.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.pe.entity.ProblemEntity;
import com.qihoo360.pe.task.ParallelAsyncTask;
import com.qihoo360.pe.ui.ScanActivity;

import java.util.ArrayList;

/**
 * Scans the phone in the background and leaves the result on the activity for ScanTickRunnable.
 */
public class ScanAsyncTask extends ParallelAsyncTask {
	final ScanActivity activity;

	public ScanAsyncTask(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(Object... params) {
		Context context = ScanActivity.getContext(activity);
		ArrayList<String> phoneInfo = new ArrayList<String>();
		// Each line joins a label, a colon, the value and its unit; for example, a CPU reported at
		// 1500 MHz gives a label followed by "1500MHz".
		phoneInfo.add("CPU频率:" + SystemInfo.getMaxCpuFreqMhz() + "MHz");
		phoneInfo.add("内存总量:" + SystemInfo.getTotalMemoryMb() + "MB");
		phoneInfo.add("可用内存:" + SystemInfo.getAvailableMemoryMb(context) + "MB");
		phoneInfo.add("SD卡总量:" + SystemInfo.getExternalStorageTotal() + "MB");
		phoneInfo.add("SD卡剩余:" + SystemInfo.getExternalStorageAvailable() + "MB");
		// The selected problems are copied into a new ArrayList, which is the type that
		// ScanResultHolder stores and that putParcelableArrayListExtra accepts later.
		return new ScanResultHolder(new ArrayList<ProblemEntity>(new ProblemSelector(context).selectProblems()),
				phoneInfo);
	}

	@Override
	public void onPostExecute(Object result) {
		ScanActivity.setScanResultHolder(activity, (ScanResultHolder) result);
	}
}
