/*
 * Runs as a TaskCallback. compute builds and sends the forbid instruction off the main thread from
 * the selected map and the ids in SharedStores.pushCounter. onResult then records the command
 * time, tags the items and hands over to CloudSendCommandActivity, closing the speedup screen.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.pe.AppData;
import com.qihoo360.pe.AppData.CloudCommandType;
import com.qihoo360.pe.entity.PcBootInfo;
import com.qihoo360.pe.entity.PcInstructInfo;
import com.qihoo360.pe.entity.PcOperateItems;
import com.qihoo360.pe.ui.CloudDeepSpeedupActivity;
import com.qihoo360.pe.ui.CloudSendCommandActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the autorun command for the selected items with their forbid modes. Once the server has
 * it, the items are marked as pending and the sending page shows the manage command.
 */
public class SpeedupTask implements TaskCallback {
	private final CloudDeepSpeedupActivity activity;
	private final Map<PcBootInfo, String> selectedItems;

	public SpeedupTask(CloudDeepSpeedupActivity activity, Map<PcBootInfo, String> selectedItems) {
		this.activity = activity;
		this.selectedItems = selectedItems;
	}

	@Override
	public BusinessResult compute() {
		List<PcOperateItems> items = new ArrayList<PcOperateItems>();
		for (Map.Entry<PcBootInfo, String> entry : selectedItems.entrySet()) {
			// Each map entry becomes one operate item: the key gives the soft id and name, and the
			// value is its forbid mode.
			items.add(new PcOperateItems(entry.getKey().getSoftId(), entry.getKey().getSoftName(), entry.getValue()));
		}
		DeviceProfile p = SharedStores.pushCounter;
		return CloudDeepSpeedupActivity.getStatistics(activity).executeInstruction(new PcInstructInfo(
				p.getPcUserId(), p.getPcMid(), p.getPhoneMid(), PcInstructInfo.ACTION_FORBID, items));
	}

	@Override
	public void onResult(BusinessResult br) {
		// On failure only the server's message is shown, and nothing is tagged or opened, so the
		// user stays on the speedup screen.
		if (!br.isSuccess()) {
			UiUtils.showToast(activity, br.getMsg());
			return;
		}
		AppData appData = AppContextHolder.appData;
		// Read before setCommandTime below, so it reflects the previous command's time. Swapping
		// the two lines would test the time just set.
		boolean pending = appData.isCommandFresh(CloudCommandType.COMMAND_DEEP_SPEED);
		appData.setCommandTime(System.currentTimeMillis(), CloudCommandType.COMMAND_DEEP_SPEED);
		for (PcBootInfo item : selectedItems.keySet()) {
			item.setTag("处理中");
		}
		Intent intent = new Intent(activity, CloudSendCommandActivity.class);
		intent.putExtra("type", CloudSendCommandActivity.TYPE_MANAGE);
		intent.putExtra("show_send_sms", pending);
		activity.startActivity(intent);
		activity.finish();
	}
}
