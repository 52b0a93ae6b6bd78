/*
 * Starts settings screens from a stored Context. openByCode maps a numeric code to one of four
 * private openers, and each opener launches an explicit activity intent. openMoreWebPage launches
 * a web page screen with the given URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.qihoo360.pe.settings.AdbActivity;
import com.qihoo360.pe.settings.NetWorkGprsActivity;
import com.qihoo360.pe.settings.NetWorkWifiActicity;
import com.qihoo360.pe.settings.TonePickerActivity;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

public class SettingsNavigator {
    private Context mContext;

    public SettingsNavigator(Context context) {
        this.mContext = context;
    }

    /**
     * Codes 1093, 1094, 1327 and 1092 launch AdbActivity, NetWorkGprsActivity, NetWorkWifiActicity
     * and TonePickerActivity respectively; any other code does nothing.
     */
    public void openByCode(int code) {
        switch (code) {
            case 1093:
                this.openAdbSettings();
                return;
            case 1094:
                this.openGprsSettings();
                return;
            case 1327:
                this.openWifiSettings();
                return;
            case 1092:
                this.openRingtonePicker();
                return;
        }
    }

    // 打开ADB设置界面
    private void openAdbSettings() {
        Intent intent = new Intent();
        intent.setClass(mContext, AdbActivity.class);
        mContext.startActivity(intent);
    }
    // 打开wifi设置界面
    private void openWifiSettings() {
        Intent intent = new Intent();
        intent.setClass(mContext, NetWorkWifiActicity.class);
        mContext.startActivity(intent);
    }

    // 打开gprs设置界面
    private void openGprsSettings() {
        Intent intent = new Intent();
        intent.setClass(mContext, NetWorkGprsActivity.class);
        mContext.startActivity(intent);
    }

    // 打开铃声选择界面
    private void openRingtonePicker() {
        // Opens the tone picker only when external storage reports the mounted state. Otherwise it
        // shows a toast and starts nothing.
        if (Environment.getExternalStorageState().equals("mounted")) {
            Intent intent = new Intent();
            intent.setClass(mContext, TonePickerActivity.class);
            mContext.startActivity(intent);
        } else {
            UiUtils.showToast(mContext, "请确认已经插入SD卡");
        }
    }
    // 打开Web页面
    public void openMoreWebPage(String url) {
        // The URL travels as the moreUrl extra, so the receiving screen must read that key.
        Intent intent = new Intent();
        intent.putExtra("moreUrl", url);
        intent.setClass(mContext, WebSearchMoreActivity.class);
        mContext.startActivity(intent);
    }
}
