package unnamed;

import com.google.gson.Gson;
import com.qihoo360.pe.entity.PcAllInfo;
import com.qihoo360.pe.entity.PcInstructInfo;

/**
 * The PC-control API: binds this phone to a PC, reads the bound PC's state, sends it commands and
 * unbinds it. The ids come from the bind info kept in SharedStores.pushCounter.
 */
public class Statistics extends BaseApi {

	private static final PcAllInfoSerializer pcInfoParser = new PcAllInfoSerializer();

	/**
	 * Binds with the phone number and the code the PC shows; on success the bind info is kept.
	 * The PC's task results are pushed to the push id this phone signs in with (the qid).
	 */
	public BusinessResult bind(String mobile, String code) {
		RequestParams p = new RequestParams();
		p.put("mobile", mobile);
		p.put("code", code);
		p.put("phoneMid", SharedStores.pushCounter.getPhoneMid());
		p.put("qid", AccountManager.getInstance().getQid());
		return keepBindInfo(request(p, ServiceUrls.getMobileBindSubmitUrl()));
	}

	/**
	 * Asks whether this phone is still bound; the server answers 1015 when it is not.
	 */
	public BusinessResult queryBindInfo() {
		return keepBindInfo(request(idParams(), ServiceUrls.getMobileBindQueryUrl(), false));
	}

	/**
	 * Syncs the bound PC's state (clean status, uninstallable software, autoruns) into info.
	 */
	public BusinessResult upload(PcAllInfo info) {
		BusinessResult br = request(idParams(), ServiceUrls.getPcInfoUrl(), false);
		if (br.isSuccess()) {
			br.read(info, pcInfoParser);
		}
		return br;
	}

	/**
	 * The server only acknowledges; the PC's result comes back later as a cloud push.
	 */
	public BusinessResult executeInstruction(PcInstructInfo instruct) {
		RequestParams p = new RequestParams();
		p.put("userId", instruct.getUserId());
		p.put("pcMid", instruct.getPcMid());
		p.put("phoneMid", instruct.getPhoneMid());
		p.put("action", instruct.getAction());
		p.put("operateItems", new Gson().toJson(instruct.getOperateItems()));
		return request(p, ServiceUrls.getExecuteInstructionUrl());
	}

	public BusinessResult unbind() {
		RequestParams p = idParams();
		p.put("bindId", SharedStores.pushCounter.getPcBindId());
		return request(p, ServiceUrls.getMobileBindRemoveUrl());
	}

	private RequestParams idParams() {
		RequestParams p = new RequestParams();
		p.put("userId", SharedStores.pushCounter.getPcUserId());
		p.put("pcMid", SharedStores.pushCounter.getPcMid());
		p.put("phoneMid", SharedStores.pushCounter.getPhoneMid());
		return p;
	}

	/**
	 * The business object is a bind info {useId, pcMid, bindTime, bindId}.
	 */
	private BusinessResult keepBindInfo(BusinessResult br) {
		JsonReader reader = br.getReader();
		if (br.isSuccess() && reader != null) {
			DeviceProfile profile = SharedStores.pushCounter;
			profile.setPcUserId(reader.getString("useId", profile.getPcUserId()));
			profile.setPcMid(reader.getString("pcMid", profile.getPcMid()));
			profile.setPcBindId(reader.getString("bindId", profile.getPcBindId()));
			profile.setBindPc(true);
			SharedStores.pushContentStore.save();
		}
		return br;
	}
}
