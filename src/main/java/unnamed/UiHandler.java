package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Message 0 shows the loading view; message 1 shows the loaded page and notes the time, which
 * holds the next automatic reload back for the refresh interval.
 */
public class UiHandler extends Handler {
    final BangGroupFragment fragment;

    public UiHandler(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                BangGroupFragment.applyStatus(fragment, BangGroupFragment.Status.STATUS_LOADING);
                break;
            case 1:
                BangGroupFragment.applyStatus(fragment, BangGroupFragment.Status.STATUS_GOT_DATA);
                BangGroupFragment.setLastLoadTime(fragment, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
}
