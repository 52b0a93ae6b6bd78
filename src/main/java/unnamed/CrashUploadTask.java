/*
 * Uploads each named crash file with a JSON field type of 2 and deletes a file only after its
 * upload succeeds, so failed files remain for a later sendCrashReports. onResult then kills the
 * process.
 */
package unnamed;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class CrashUploadTask implements TaskCallback {
	
	final String[] fileNames;

	CrashUploadTask(String[] fileNames) {
		this.fileNames = fileNames;
	}

	@Override
	public BusinessResult compute() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", 2);
		} catch (JSONException e) {
			
		}
		
		HttpClientHelper client = new HttpClientHelper();
		for (int i=0 ; i<fileNames.length; ++i) {
			// The names are bare, so the data directory is prefixed to build each full path.
			if (client.uploadFile("http://upload.example:443/getfile.php", "/data/data/com.qihoo360.pe/" + fileNames[i], json)) {
				new File("/data/data/com.qihoo360.pe/" + fileNames[i]).delete();
			}
		}
		return null;
	}

	@Override
	public void onResult(BusinessResult result) {
		// Runs whatever the result, and compute always returns null.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
