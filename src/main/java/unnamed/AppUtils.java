package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.qihoo360.pe.AppData;
import com.qihoo360.pe.AppData.CloudCommandType;
import com.qihoo360.pe.entity.PcInstructInfo;
import com.qihoo360.pe.ui.CloudSendCommandActivity;

public class AppUtils {

    /** The application label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Sends the clean command to the bound PC and shows the sending page. */
    public static void startCloudClean(Context context) {
        sendCloudCommand(context, CloudCommandType.COMMAND_CLEAN, PcInstructInfo.ACTION_CLEAR,
                CloudSendCommandActivity.TYPE_CLEAN);
    }

    /** Sends the speed-up command to the bound PC and shows the sending page. */
    public static void startCloudSpeedup(Context context) {
        sendCloudCommand(context, CloudCommandType.COMMAND_SPEED, PcInstructInfo.ACTION_SPEED,
                CloudSendCommandActivity.TYPE_SPEED);
    }

    /**
     * A command of the same type sent within AppData's timeout has no answer yet, so the page
     * offers the SMS reminder. A failed send shows the server's message and forgets the time.
     */
    private static void sendCloudCommand(final Context context, final CloudCommandType type,
            final String action, int pageType) {
        final AppData appData = AppContextHolder.appData;
        boolean pending = appData.isCommandFresh(type);
        appData.setCommandTime(System.currentTimeMillis(), type);
        new TaskRunner().execute(new TaskCallback() {
            @Override
            public BusinessResult compute() {
                DeviceProfile p = SharedStores.pushCounter;
                return new Statistics().executeInstruction(
                        new PcInstructInfo(p.getPcUserId(), p.getPcMid(), p.getPhoneMid(), action));
            }

            @Override
            public void onResult(BusinessResult br) {
                if (!br.isSuccess()) {
                    appData.resetCommandTime(type);
                    UiUtils.showToast(context, br.getMsg());
                }
            }
        });
        Intent intent = new Intent(context, CloudSendCommandActivity.class);
        intent.putExtra("type", pageType);
        intent.putExtra("show_send_sms", pending);
        context.startActivity(intent);
    }

    /** The remark name given to the bound PC, "我的电脑" until one is given. */
    public static String getPcName(Context context) {
        return PreferenceHelper.getString(context, "cloudOtherName", "我的电脑");
    }

    /** The account the bound PC is signed in with, as the bind info gives it. */
    public static String getUserName(Context context) {
        return SharedStores.pushCounter.getPcUserId();
    }

    /** What a successful task did, for the share text, e.g. "电脑清理了120M垃圾". */
    public static String getRecordSummary(CloudRecord record) {
        String action = record.getAction();
        if (action.equals("clear")) {
            return "电脑清理了" + Math.max(record.getCleanSize(), 0) + "M垃圾";
        } else if (action.equals("speed")) {
            return "电脑加速了" + record.getItems().size() + "项";
        } else if (action.equals("uninstall")) {
            return "电脑卸载了" + record.getItems().size() + "个软件";
        }
        return "电脑管理了" + record.getItems().size() + "个启动项";
    }

    /** The unbind info is the time the binding was lost, shown as date and time. */
    public static String formatUnbindInfo(Context context, long unbindTime) {
        return DateUtils.formatDateTime(context, unbindTime,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
