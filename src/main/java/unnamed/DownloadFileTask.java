/*
 * Background task that, when the network is available, uploads the file at the stored path with a
 * JSON body whose type field is 3.
 */
package unnamed;

import com.qihoo360.pe.ui.FeedBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFileTask implements TaskCallback {
    final FeedBackActivity activity;
    final String filePath;

    public DownloadFileTask(FeedBackActivity peopleAskActivity, String str) {
        this.activity = peopleAskActivity;
        this.filePath = str;
    }

    @Override
    public BusinessResult compute() {
        // With no network nothing is sent and the file stays on disk; compute returns null in
        // every case and onResult does nothing.
        if (NetworkUtil.isNetworkAvailable(SharedStores.pushCounter.getContext())) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The local file is deleted only when the upload reports success.
            if (new HttpClientHelper().uploadFile("http://phone.ask.example:443/getfile.php", this.filePath, jSONObject)) {
                FileUtil.deleteFile(this.filePath);
            }
        }
        return null;
    }

    @Override
    public void onResult(BusinessResult businessResult) {
    }
}
