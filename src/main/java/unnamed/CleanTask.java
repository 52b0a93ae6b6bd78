/*
 * The constructor takes a snapshot of the selection. compute sends one uninstall instruction built
 * from that snapshot. onResult then either shows the server's message, or tags the software and
 * opens the pac-man page.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.pe.AppData;
import com.qihoo360.pe.AppData.CloudCommandType;
import com.qihoo360.pe.entity.PcInstructInfo;
import com.qihoo360.pe.entity.PcOperateItems;
import com.qihoo360.pe.entity.PcUninstallInfo;
import com.qihoo360.pe.ui.CloudDeepCleanActivity;
import com.qihoo360.pe.ui.CloudPecManCleanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the uninstall command for the selected software. Once the server has it, the software is
 * marked as being uninstalled and the pac-man page eats the first five icons.
 */
public class CleanTask implements TaskCallback {
	private final CloudDeepCleanActivity activity;
	/**
	 * A copy is made at construction, so later changes to the activity's selection do not change
	 * what is sent or tagged.
	 */
	private final List<PcUninstallInfo> softs = new ArrayList<PcUninstallInfo>();

	public CleanTask(CloudDeepCleanActivity activity) {
		this.activity = activity;
		for (Object soft : CloudDeepCleanActivity.getSelectedSet(activity)) {
			// Each selected element is cast here, so an element that is not a PcUninstallInfo
			// throws ClassCastException.
			softs.add((PcUninstallInfo) soft);
		}
	}

	@Override
	public BusinessResult compute() {
		List<PcOperateItems> items = new ArrayList<PcOperateItems>();
		for (PcUninstallInfo soft : softs) {
			// The third argument is null, so each item carries only the software's id and name.
			items.add(new PcOperateItems(soft.getSoftId(), soft.getSoftName(), null));
		}
		DeviceProfile p = SharedStores.pushCounter;
		return CloudDeepCleanActivity.getStatistics(activity).executeInstruction(new PcInstructInfo(
				p.getPcUserId(), p.getPcMid(), p.getPhoneMid(), PcInstructInfo.ACTION_UNINSTALL, items));
	}

	@Override
	public void onResult(BusinessResult br) {
		if (!br.isSuccess()) {
			UiUtils.showToast(activity, br.getMsg());
			return;
		}
		AppData appData = AppContextHolder.appData;
		// This is read before setCommandTime below, so pending reflects the previous deep-clean
		// command time, not the one just stored.
		boolean pending = appData.isCommandFresh(CloudCommandType.COMMAND_DEEP_CLEAN);
		appData.setCommandTime(System.currentTimeMillis(), CloudCommandType.COMMAND_DEEP_CLEAN);
		// There are always five slots. Two selected items give [icon0, icon1, null, null, null];
		// items past the fifth are tagged but get no icon.
		String[] icons = new String[5];
		for (int i = 0; i < softs.size(); i++) {
			softs.get(i).setTag("卸载中");
			if (i < icons.length) {
				icons[i] = softs.get(i).getSoftIcon();
			}
		}
		Intent intent = new Intent(activity, CloudPecManCleanActivity.class);
		intent.putExtra("show_send_sms", pending);
		intent.putExtra("soft_icon_", icons);
		activity.startActivity(intent);
		// Finishing means that leaving the pac-man page does not return to the deep-clean screen.
		activity.finish();
	}
}
