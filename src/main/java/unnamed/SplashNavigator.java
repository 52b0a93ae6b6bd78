/*
 * Decides where the splash screen goes next. It compares the stored version code with the
 * installed app's version code and opens the main screen on a match, or the guide screen
 * otherwise. It then starts a user-id load keyed by the lower-cased model name and finishes the
 * splash activity.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.pe.ui.GuideActivity;
import com.qihoo360.pe.ui.MainActivity;
import com.qihoo360.pe.ui.SplashActivity;

public class SplashNavigator implements Runnable {
    final SplashActivity activity;
    Intent intent;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
        this.intent = null;
    }

    @Override
    public void run() {

        SplashActivity.loadUserId(this.activity, "");
        // Any mismatch, for example stored 11 against installed 12, takes the guide branch. That
        // branch stores 12, so the next launch takes the main branch.
        if (SharedStores.pushCounter.getVersionCode() == SuggestionIo.getAppVersionCode(SplashActivity.getContext(this.activity))) {
            try {
                this.intent = new Intent(SplashActivity.getContext(this.activity), MainActivity.class);
                // Passes on the tab index the splash was started with, defaulting to 0. Any
                // exception while starting the main screen is swallowed, and the splash still
                // finishes.
                int tabIndex = this.activity.getIntent().getIntExtra("pe_tab_index", 0);
                this.intent.putExtra("pe_tab_index", tabIndex);
                this.activity.startActivity(this.intent);
            } catch (Exception e) {
            }
        } else {
            this.intent = new Intent(SplashActivity.getContext(this.activity), GuideActivity.class);
            this.activity.startActivity(this.intent);
            SharedStores.pushCounter.setVersionCode(SuggestionIo.getAppVersionCode(SplashActivity.getContext(this.activity)));
            SharedStores.pushCounter.setFirstLaunch(false);
            SplashActivity.addShortcut(this.activity);
        }

        // getModel must return non-null here, or toLowerCase throws.
        SplashActivity.loadUserIdAsync(this.activity, SharedStores.pushCounter.getModel().toLowerCase());
        this.activity.finish();
    }
}
