package unnamed;

import android.os.Handler;

import com.qihoo360.pe.ui.GuideActivity;

/**
 * Main-thread handler of the guide screen; nothing in the guide sends it messages.
 */
public class GuideUpdateHandler extends Handler {

    public GuideUpdateHandler(GuideActivity activity) {
    }
}
