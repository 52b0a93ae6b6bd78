package unnamed;

import android.content.Intent;

import com.qihoo360.pe.ui.ScanActivity;
import com.qihoo360.pe.ui.ScanResultActivity;

/**
 * Runs 8 to 15 seconds apart: once the scan has a result it shows it in place of the scan screen,
 * otherwise it waits for the next round.
 */
public class ScanTickRunnable implements Runnable {
	final ScanActivity activity;

	public ScanTickRunnable(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScanResultHolder result = ScanActivity.getScanResultHolder(activity);
		if (result == null) {
			ScanActivity.postNextUpdate(activity);
			return;
		}
		Intent intent = new Intent(ScanActivity.getContext(activity), ScanResultActivity.class);
		intent.putParcelableArrayListExtra("scan_result", result.problems);
		intent.putStringArrayListExtra("phone_info", result.phoneInfo);
		activity.startActivity(intent);
		activity.finish();
	}
}
