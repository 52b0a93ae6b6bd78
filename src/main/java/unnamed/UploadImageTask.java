/*
 * Uploads one image in the background through AskNewActivity's image helper. On the UI thread it
 * reads the uploaded picture's address from the response and submits the question with it. The
 * response must be a JSON object whose img1 field holds a string that ApiResult parses. That
 * result's data must contain optimize.URL with at least one entry, and the first entry is used.
 * Failures show a toast and close the progress dialog.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo360.pe.ui.AskNewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 上传图片
public class UploadImageTask extends AsyncTask<Void, Void, String>
{
    final AskNewActivity activity;
    /**
     * Passed unchanged to the image helper's uploadImage.
     */
    final String imagePath;

    public UploadImageTask(AskNewActivity activity, String imagePath)
    {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    protected String doInBackground(Void... params) {
        return uploadImage(params);
    }

    @Override
    protected void onPostExecute(String arg0) {
        handleUploadResult(arg0);
    }

    protected String uploadImage(Void... params)
    {
        return activity.imageHelper.uploadImage(imagePath);
    }

    protected void handleUploadResult(String result)
    {
        try {
            // A null result skips both the submit and the dialog dismissal.
            if (result != null) {
                JSONObject jsonObj = new JSONObject(result);
                String json = jsonObj.getString("img1");
                ApiResult retVal = new ApiResult(json);
                // A missing optimize or URL, or an empty URL array, throws JSONException and
                // reaches the catch below, which shows the same toast and closes the dialog as
                // this else.
                if (retVal.isSuccess()) {
                    JSONObject dataJSON = retVal.getData();
                    JSONObject optObj = dataJSON.getJSONObject("optimize");
                    JSONArray urlArr = optObj.getJSONArray("URL");
                    String picUrl = urlArr.getString(0);
                    // The URL is stored on the activity and read back for the submit; the question
                    // text and the URL are both URL-encoded before submitQuestionFor.
                    AskNewActivity.setPicUrl(activity, picUrl);
                    String question = AskNewActivity.getQuestionEdit(activity).getText().toString();
                    AskNewActivity.submitQuestionFor(activity, StringUtils.urlEncode(question), StringUtils.urlEncode(AskNewActivity.getPicUrl(activity)));
                } else {
                    // 上传图片失败
                    UiUtils.showToast(AskNewActivity.getContext(activity),
                            "上传图片失败，请检查网络是否连通");
                    // 取消等待
                    if (AskNewActivity.getProgressDialog(activity) != null && AskNewActivity.getProgressDialog(activity).isShowing())
                        AskNewActivity.getProgressDialog(activity).dismiss();
                }
            }
        } catch (JSONException e) {
            // 上传图片失败
            UiUtils.showToast(AskNewActivity.getContext(activity),
                    "上传图片失败，请检查网络是否连通");
            // 取消等待
            if (AskNewActivity.getProgressDialog(activity) != null && AskNewActivity.getProgressDialog(activity).isShowing())
                AskNewActivity.getProgressDialog(activity).dismiss();
        }
    }

}
