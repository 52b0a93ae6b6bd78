package unnamed;

import com.qihoo360.pe.ui.CloudPecManCleanActivity;

import java.util.TimerTask;

/**
 * Each run hands one step of the pac-man to the main thread.
 */
public class PecManTimerTask extends TimerTask {
	private final CloudPecManCleanActivity activity;

	public PecManTimerTask(CloudPecManCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CloudPecManCleanActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
