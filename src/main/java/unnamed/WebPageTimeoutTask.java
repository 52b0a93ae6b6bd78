package unnamed;

import com.qihoo360.pe.ui.WebLeiDianAcivity;

import java.util.TimerTask;

public class WebPageTimeoutTask extends TimerTask {
    final WebLeiDianAcivity activity;

    public WebPageTimeoutTask(WebLeiDianAcivity webLiDianAcivity) {
        super();
        this.activity = webLiDianAcivity;
    }

    @Override
    public void run() {
        // Runs on the main thread. Destroys the page's WebView and clears the stored reference.
        // The stored view must be non-null when this runs.
        WebLeiDianAcivity.getWebView(this.activity).destroy();
        WebLeiDianAcivity.setWebView(this.activity, null);
    }
}
