/*
 * Fills an UpdateInfo from the reader's nested updateInfo object: update flags, version name,
 * change log, APK size and a URL-decoded download link. The list form does nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.UpdateInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

class UpdateInfoSerializer implements ObjectLoader<UpdateInfo, JsonReader> {

	@Override
	public void load(UpdateInfo ins, JsonReader parser) {
		JsonReader root = parser.getObject("updateInfo");
		if (ins == null || root == null)
			return;

		ins.setUpdated(root.getBoolOr("isUpdated", ins.isUpdated()));
		ins.setMustUpdated(root.getBoolOr("isMustUpdate", ins.isMustUpdated()));
		ins.setVersionName(root.getString("versionName", ins.getVersionName()));
		ins.setUpdateLogDes(root.getString("updateLogDes",
				ins.getUpdateLogDes()));
		ins.setNewApkSize(root.getLongOr("newApkSize", ins.getNewApkSize()));

		try {
			// Decoding turns %2F into / and + into a space. A null string here throws
			// NullPointerException, which this catch does not cover. UTF-8 is always supported, so
			// the catch never runs.
			String url = URLDecoder.decode(
					root.getString("newApkUrl", ins.getNewApkUrl()), "UTF-8");
			ins.setNewApkUrl(url);
		} catch (UnsupportedEncodingException ignore) {
		}
	}

	@Override
	public void load(List<UpdateInfo> ins, JsonReader tr) {
	}
}
