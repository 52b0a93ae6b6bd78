/*
 * Two-step task that sends a suggestion list and a session key through the splash activity's
 * controller. On success it writes the same list to suggest.dat in the storage directory.
 */
package unnamed;

import com.qihoo360.pe.entity.Suggestion;
import com.qihoo360.pe.ui.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSyncTask implements TaskCallback {
    final SplashActivity activity;
    final String sessionKey;
    List<Suggestion> suggestions;

    public SuggestionSyncTask(SplashActivity activity, String sessionKey) {
        this.activity = activity;
        this.sessionKey = sessionKey;
        this.suggestions = new ArrayList();
    }

    @Override
    public BusinessResult compute() {
        // The list starts empty and is the same object written out in onResult, so whatever it
        // holds after this call is what gets saved.
        return SplashActivity.getController(this.activity).sendErrorLog(this.suggestions, this.sessionKey);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            // Both branches create the storage directory when it is missing. Only success writes
            // the file, whose path is made by direct concatenation, so storageDir must end with a
            // separator.
            File dir = new File(DownloadUrls.storageDir);
            if (!dir.isDirectory()) {
                FileUtil.createDirectory(DownloadUrls.storageDir);
            }

            SuggestionIo.writeSuggestions(this.suggestions, DownloadUrls.storageDir + "suggest.dat");
        } else {
            File dir = new File(DownloadUrls.storageDir);
            if (!dir.isDirectory()) {
                FileUtil.createDirectory(DownloadUrls.storageDir);
            }
            result.getErrCode();
        }

    }
}
