/*
 * Client calls for the remote-assistance service: SMS code send and check, connection state,
 * service and work-time lists, and newer order insert and list calls keyed by mobile number. Each
 * instance method returns the shared parameterError for a null container. Otherwise it builds
 * parameters with a key over selected fields, sends them through request, and decodes the
 * "business" object into the container on success. buildAssessUrl is static and sends nothing; it
 * only returns a signed URL for the caller to open.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.pe.entity.OrderCodeSta;
import com.qihoo360.pe.entity.OrderInfo;
import com.qihoo360.pe.entity.OrderSmsSta;
import com.qihoo360.pe.entity.OrderStatus;
import com.qihoo360.pe.entity.RemoteServiceInfo;
import com.qihoo360.pe.entity.RemoteWorkTime;

public class OrderServiceApi extends BaseApi {
    private static final String TAG = OrderServiceApi.class.getSimpleName();

    public static String buildAssessUrl(String uuid,
                                      String serviceId,
                                      String engineerQid,
                                      String customerQid) {
        // Drops the first character and the last one when the value contains "{" and is longer
        // than 2. For example, a 10-character value becomes 8 characters. The trimmed value is the
        // one both signed and sent.
        if (!TextUtils.isEmpty(uuid) && uuid.length() > 2 && uuid.contains("{")) {
            uuid = uuid.substring(1, uuid.length() - 1);
        }
        // The signed fields follow the same order as the query parameters: uuid, service_id,
        // engineer_qid, customer_qid, then the salt.
        String signStr = "uuid=" + uuid + "&service_id=" + serviceId
                + "&engineer_qid=" + engineerQid
                + "&customer_qid=" + customerQid;
        String key = Md5Util.md5(signStr  + "SIGN_SALT_PLACEHOLDER");
        CommonRequestParams params = new CommonRequestParams(true);
        params.add("uuid",          uuid);
        params.add("service_id",    serviceId);
        params.add("engineer_qid",  engineerQid);
        params.add("customer_qid",  customerQid);
        params.add("key", key);
        // The query string is the parameter object's own encoding of everything added to it, key
        // included.
        return "http://service.example/assess?" + params.encodeParams(params.getParams());
    }

    /*
     * 发送短信验证码
     */
    public BusinessResult requestSmsStatus(OrderSmsSta container, String mobile, String type) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // Signs mobile and type only. The result is decoded with the SMS parser from
            // RemoteParsers, which reads the nested "sms" object.
            String key = Md5Util.md5("mobile=" + mobile + "&type=" + type + "SIGN_SALT_PLACEHOLDER");
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("mobile", mobile);
            params.add("type",   type);
            params.add("key",    key);
            result = request(params, ServiceUrls.getSendMobileCodeUrl());
            if(result.isSuccess()){
                result.read(container, RemoteParsers.smsParser);
            }
        }
        return result;
    }

    /*
     * 验证短信验证码
     */
    public BusinessResult requestAuthCode(OrderCodeSta container, String mobile, String type, String code) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            String key = Md5Util.md5("mobile=" + mobile + "&type=" + type + "&code=" + code + "SIGN_SALT_PLACEHOLDER");
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("mobile", mobile);
            params.add("type",   type);
            params.add("code",   code);
            params.add("key",    key);
            result = request(params, ServiceUrls.getSendMobileVerifyUrl());
            if(result.isSuccess()){
                // The auth-code check and the connection state both fill an OrderCodeSta, but
                // through two OrderCodeParser instances built with different arguments.
                result.read(container, RemoteParsers.authCodeParser);
            }
        }
        return result;
    }

    /*
     * 查询连接状态
     */
    public BusinessResult requestConnState(OrderCodeSta container, String mobile, String code) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // The code argument is sent and signed as service_id.
            String key = Md5Util.md5("mobile=" + mobile + "&service_id=" + code + "SIGN_SALT_PLACEHOLDER");
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("mobile",    mobile);
            params.add("service_id",    code);
            params.add("key",       key);
            result = request(params, ServiceUrls.getRemoteServiceUrl());
            if(result.isSuccess()){
                result.read(container, RemoteParsers.connStateParser);
            }
        }
        return result;
    }

    /*
     * 获取远程协助服务列表和支持信息
	 */
    public BusinessResult fetchServices(RemoteServiceInfo container) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // Built with false instead of true. The key here is not an MD5 of hand-built text but
            // comes from signedQueryString over the parameters added so far.
            CommonRequestParams params = new CommonRequestParams(false);
            // The model is lowercased before it is added, so the key covers the lowercased form.
            params.add("model",     SharedStores.pushCounter.getModel().toLowerCase());
            params.add("band",      SharedStores.pushCounter.getBand());
            params.add("verName",   SharedStores.pushCounter.getVersionName());
            // Must run after model, band and verName are added and before key is added, so the key
            // covers exactly those three fields and never itself.
            String key  = params.signedQueryString();
            params.add("key",       key);
            result = request(params, ServiceUrls.getRemoteServiceListUrl(), false);
            if(result.isSuccess()){
                result.read(container, RemoteParsers.remoteServiceParser);
            }
        }
        return result;
    }

    /*
     * 获取远程服务的默认工作时间
     */
    public BusinessResult fetchWorkTime(RemoteWorkTime container) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            CommonRequestParams params = new CommonRequestParams(false);
            params.add("model",     SharedStores.pushCounter.getModel().toLowerCase());
            params.add("band",      SharedStores.pushCounter.getBand());
            params.add("verName", SharedStores.pushCounter.getVersionName());
            // Unlike fetchServices, no key is added; only model, band and verName are sent.
            result = request(params, ServiceUrls.getRemoteWorkTimeUrl(), false);
            if(result.isSuccess()){
                result.read(container, RemoteParsers.workTimeParser);
            }
        }
        return result;
    }

    /*
     * 添加云助手订单
     */
    public BusinessResult insertOrderNew(OrderStatus container, String qid, String problemType, String mobile) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // Signs type, mobile and problem_type. qid is sent here unsigned, whereas insertOrder
            // in OrderApi signs it.
            String key = Md5Util.md5("type=insertnew&mobile=" + mobile + "&problem_type=" + problemType + "SIGN_SALT_PLACEHOLDER");
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("type",   "insertnew");
            params.add("qid",    qid);
            // Begin and end times are always sent empty in this call.
            params.add("begin_time",   "");
            params.add("end_time",   "");
            params.add("problem_type",   problemType);
            params.add("mobile",   mobile);
            params.add("verName", SharedStores.pushCounter.getVersionName());
            params.add("key",    key);
            result = request(params, ServiceUrls.getMobileReservationUrl(), false);
            if(result.isSuccess()){
                result.read(container, OrderParsers.orderStatusParser);
            }
        }
        return result;
    }

    /*
     * 获取云助手订单列表
     */
    public BusinessResult queryShowListNew(OrderInfo container, String qid, String mobile) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // Only mobile is signed; qid is sent alongside without being covered by the key.
            String key = Md5Util.md5("type=showlistnew&mobile=" + mobile + "SIGN_SALT_PLACEHOLDER");
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("type",      "showlistnew");
            params.add("qid",       qid);
            params.add("mobile",    mobile);
            params.add("key",       key);
            result = request(params, ServiceUrls.getMobileReservationUrl(), false);
            if(result.isSuccess()){
                result.read(container, OrderParsers.orderInfoParser);
            }
        }
        return result;
    }

}
