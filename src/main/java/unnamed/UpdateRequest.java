/*
 * Sends an update check with launch data and optional record data, and parses the JSON reply into
 * UpdateDetail with Gson. startCheck stores both strings and calls startRequest(1), so DataRequest
 * attaches buildParams as headers and the cache is not read. buildParams builds the launch query
 * from encrypted device values and plain version and device fields, then signs it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.pe.entity.UpdateDetail;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UpdateRequest extends DataRequest<UpdateDetail> {

	private static final String TAG = UpdateRequest.class.getSimpleName();

	private String launchData = "";
	private String recordData = "";

	public UpdateRequest(Context context) {
		super(context);
	}

	@Override
	protected UpdateDetail parseResponse(String text) {
		return parseUpdateDetail(text);
	}

	/**
	 * 解析json数据 并转化成UpdateDetail
	 * 
	 * @param s
	 *            json数据
	 * @return UpdateDetail
	 */
	protected UpdateDetail parseUpdateDetail(String s) {
		Gson jsonConverter = new Gson();
		// Malformed JSON throws here, and DataRequestCallback reports it as a json parse error.
		return jsonConverter.fromJson(s, UpdateDetail.class);
	}

	@Override
	protected String getUrl() {
		return "https://service.example/phone_expert/update";
	}

	/**
	 * 向update接口提交launch和record
	 */
	public void startCheck(String launch, String record) {
		this.launchData = launch;
		this.recordData = record;
		startRequest(1);
	}

	/**
	 * 只传递Launch的更新检查
	 */
	public void startCheckForLaunch(String launch) {
		startCheck(launch, "");
	}

	@Override
	protected Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		QueryBuilder query = QueryBuilder.create(getContext(), false);
		// The first three values go through AesUtil.encryptAes; the rest are added as plain text.
		query.add("000", AesUtil.encryptAes(SharedStores.pushCounter.getDeviceId()));
		query.add("001", AesUtil.encryptAes(SuggestionIo.getAndroidId(SharedStores.pushCounter.getContext())));
		query.add("002", AesUtil.encryptAes(SuggestionIo.getMacAddress2(SharedStores.pushCounter.getContext())));
		query.add("0000", launchData);
		query.add("0002", String.valueOf(SuggestionIo.getAppVersionCode(SharedStores.pushCounter.getContext())));
		query.add("0003", SuggestionIo.getAppVersionName(SharedStores.pushCounter.getContext()));
		query.add("0005", SharedStores.pushCounter.getManufacturer());
		query.add("0006", SharedStores.pushCounter.getModel());
		query.add("0007", SharedStores.pushCounter.getSysVersion());
		query.toString();
		params.put("launch", query.toString());
		// The signed string mirrors the params: with an empty record it is just launch=<encoded
		// query>; otherwise &record=<encoded record> is appended and record is also sent as its
		// own param.
		String queryStr = "launch=" + URLEncoder.encode(query.toString());
		if (!TextUtils.isEmpty(recordData)) {
			queryStr += "&record=" + URLEncoder.encode(recordData);
			params.put("record", recordData);
		}

		params.put("key", signParams(queryStr));

		return params;
	}

	private String signParams(String paramsQuery) {
		// The key is the MD5 of that query string followed by a fixed salt, so any change to the
		// launch or record values changes it.
		return Md5Util.md5(paramsQuery + "<SIGN_SALT>");
	}

}
