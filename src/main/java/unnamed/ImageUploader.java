package unnamed;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads images to the image server.
 */
public class ImageUploader {

    private static final HttpClientHelper httpClient = new HttpClientHelper(20000, 20000);

    /**
     * Builds the JSON body containing the encoded image data.
     *
     * @param path Path to the image file.
     * @return JSON string representing the request body.
     */
    private String buildImageBody(String path) {
        JSONObject body = new JSONObject();
        String encoded = encodeImage(path);
        try {
            body.put("img1", encoded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Reads an image file and URL-encodes its bytes as an ISO-8859-1 string.
     *
     * @param path Path of the image file.
     * @return Encoded string or an empty string on failure.
     */
    private String encodeImage(String path) {
        if (path == null || path.equals("")) {
            return "";
        }

        Bitmap bitmap = null;
        String content = "";
        try {
            bitmap = BitmapUtil.decodeSampledBitmap(path, 800);
            byte[] bytes = BitmapUtil.toJpegBytes(bitmap);
            String raw = new String(bytes, "ISO-8859-1");
            content = URLEncoder.encode(raw, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        System.gc();

        return content;
    }

    /**
     * Builds the rules JSON with an empty "optimize" list.
     *
     * @return JSON string.
     */
    private String buildRulesJson() {
        String result = "";
        try {
            JSONObject ruleObj = new JSONObject();
            JSONArray array = new JSONArray();
            ruleObj.put("optimize", array);
            result = ruleObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uploads an image to the server and returns the raw response.
     *
     * @param path Path to the file to upload.
     * @return Response body as a string.
     */
    public String uploadImage(String path) {
        CommonRequestParams params = new CommonRequestParams();
        params.put("RULES", buildRulesJson());
        params.put("IMGSTREAM", buildImageBody(path));
        return httpClient.postForm("http://upload.example/v3/app/phone_expert/upload_pics/", params);
    }
}
