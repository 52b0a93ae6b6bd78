/*
 * When run, ends the whole process at once with status 0 through System.exit, whichever thread
 * runs it.
 */
package unnamed;

import com.qihoo360.pe.ui.SplashActivity;

public class SplashExitTask implements Runnable {
    final SplashActivity activity;

    public SplashExitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
