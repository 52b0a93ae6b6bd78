/*
 * Routes app-internal broadcast actions to the main activity: each action string picks one branch
 * that asks a question in the chat, opens a settings or tool box screen, or shows a toast. Intent
 * extras carry the text or Tool to act on. The whole body sits in a catch that ignores every
 * exception, so a null action, a missing extra or a failed start ends silently.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.settings.NetWorkLinkActivity;
import com.qihoo360.pe.settings.TonePickerActivity;
import com.qihoo360.pe.ui.MainActivity;
import com.qihoo360.pe.ui.ToolBoxActivity;

public class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;
    public MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // One shared intent; only the branches that call setClass on it use it.
            Intent mIntent = new Intent();
            if (action.equals("action.customToolName")) {
                String name = intent.getStringExtra("toolName");
                MainActivity.askQuestion(activity, name);
            } else if (action.equals("action.ringToneSetting")) {
                // The tone picker opens only while external storage is mounted; otherwise a toast
                // is shown.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    mIntent.setClass(activity, TonePickerActivity.class);
                    activity.startActivity(mIntent);
                } else {
                    UiUtils.showToast(MainActivity.getContext(activity), "\u8bf7\u786e\u8ba4\u5df2\u7ecf\u63d2\u5165SD\u5361");
                }
            } else if (action.equals("action.usbLink_Setting")) {
                AppNavigator.openAdbSettings(activity);
            } else if (action.equals("action.apn.link.setting")) {
                mIntent.setClass(activity, NetWorkLinkActivity.class);
                activity.startActivity(mIntent);
            } else if (action.equals("action.phoneFix")) {
                MainActivity.askQuestion(activity, "\u624b\u673a\u7ef4\u4fee");
            } else if (action.equals("action.toolDispatch")) {
                Bundle bundle = intent.getExtras();
                // A null extras bundle throws a NullPointerException here, which the outer catch
                // absorbs.
                Tool tool = (Tool) bundle.getSerializable("toolBundle");
                MainActivity.dispatchTool(activity, tool);
            } else if (action.equals("action.suggestion")) {
                String query = intent.getStringExtra("suggestion");
                MainActivity.askQuestion(activity, query);
            } else if (action.equals("action.recognitionResult")) {
                String ret = intent.getStringExtra("recognition");
                // An absent or empty recognition result shows a fixed toast instead of asking a
                // blank question.
                if ((ret == null) || ret.equals("")) {
                    ret = "\u6211\u6ca1\u6709\u542c\u6e05\u695a\uff0c\u60a8\u80fd\u518d\u8bf4\u4e00\u904d\u4e48\uff1f\u7528\u666e\u901a\u8bdd\u54e6\uff1a\uff09";
                    UiUtils.showToast(MainActivity.getContext(activity), ret);
                } else {
                    MainActivity.askQuestion(activity, ret);
                }
            } else if (action.equals("action.suggestionTools")) {
                String toolName = intent.getStringExtra("suggToolName");
                // A name equal to this string resource opens the tool box screen; any other name
                // is asked as a question. A null name throws and is absorbed by the catch.
                if (toolName.equals(activity.getString(2131165417))) {
                    Intent toolIntent = new Intent(activity, ToolBoxActivity.class);
                    activity.startActivity(toolIntent);
                } else {
                    MainActivity.askQuestion(activity, toolName);
                }
            }
        } catch (Exception e) {
        }
    }
}
