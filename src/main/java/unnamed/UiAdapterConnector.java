package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.mobilesafe.service.IBDCooperationService;
import com.qihoo360.pe.entity.UpdateDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a screen to the partner security app (360 Mobile Safe), which runs the tool functions
 * named in ToolSolutionId. While the screen is started it stays bound to the partner's
 * cooperation service. Without the partner, a function offers its download, as MainActivity does
 * for the benchmark app.
 */
public class UiAdapterConnector implements ServiceConnection {
    private static final String PARTNER_PACKAGE = "com.qihoo360.mobilesafe";
    // UpdateManager installs a download whose file name holds "360MobileSafe" without the
    // signature check.
    private static final String PARTNER_APK_URL = "http://download.software.example/mobilesafe/360MobileSafe.apk";

    private final Context mContext;
    private boolean bound = false;

    public UiAdapterConnector(Context context) {
        this.mContext = context;
    }

    public void bindAdapter() {
        if (!bound && PackageUtil.isPackageInstalled(mContext, PARTNER_PACKAGE)) {
            Intent intent = new Intent(IBDCooperationService.class.getName());
            intent.setPackage(PARTNER_PACKAGE);
            bound = mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindAdapter() {
        if (bound) {
            bound = false;
            mContext.unbindService(this);
        }
    }

    /**
     * The partner opens the function given by the "function_id" extra.
     */
    public void openFunction(int functionId) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PARTNER_PACKAGE);
        if (intent != null) {
            intent.putExtra("function_id", functionId);
            mContext.startActivity(intent);
        } else {
            UpdateDetail detail = new UpdateDetail();
            detail.setApkUrl(PARTNER_APK_URL);
            List<String> content = new ArrayList<String>();
            content.add("此功能需要下载360手机卫士才能使用哦,去下载吧～");
            detail.setContent(content);
            detail.setTitle("温馨提示");
            detail.setThirdpartyPackage(true);
            new UpdateManager(mContext, detail).checkUpdate();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
