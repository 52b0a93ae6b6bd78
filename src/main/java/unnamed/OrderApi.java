/*
 * Client calls for appointment booking and SMS verification. Each method returns the shared
 * parameterError result for a null container and sends nothing. Otherwise it computes an MD5 key
 * over a fixed subset of its parameters followed by signSalt, then sends the parameters plus that
 * key through request. On success it decodes the response's "business" object into the container
 * with a parser from OrderParsers. The returned result carries the server code either way, so
 * callers must check isSuccess before using the container.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderCodeSta;
import com.qihoo360.pe.entity.OrderInfo;
import com.qihoo360.pe.entity.OrderSmsSta;
import com.qihoo360.pe.entity.OrderStatus;
import com.qihoo360.pe.entity.OrderTimeInfo;

import java.util.List;

public class OrderApi extends BaseApi {
    private static final String TAG = OrderApi.class.getSimpleName();
    /**
     * Appended after the signed fields in every key; changing it changes every key this class
     * sends.
     */
    private final String signSalt = "SIGN_SALT_PLACEHOLDER";

    /*
     * 获取可预约时间段
     */
    public BusinessResult queryTimeRange(List<OrderTimeInfo> container, String problemType, String beginTime, int supervisor) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // Only type and problem_type are signed; datetime and supervisor travel unsigned. For
            // problemType "3" the hashed text is "type=timerange&problem_type=3" followed by the
            // salt, so the signed field order must stay as written.
            String key = Md5Util.md5("type=timerange&problem_type=" + problemType + signSalt);
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("type",         "timerange");
            params.add("problem_type", problemType);
            params.add("datetime",     beginTime);
            params.addInt("supervisor", supervisor);
            params.add("key",          key);
            // Calls to the reservation URL pass false as a third argument to request; the SMS
            // calls below use the two-argument form.
            result = request(params, ServiceUrls.getMobileReservationUrl(), false);
            if (result.isSuccess()){
                result.read(container, OrderParsers.timeInfoParser);
            }
        }
        return result;
    }

    /*
     * 云助手任务列表接口
     */
    public BusinessResult queryShowList(OrderInfo container, String qid) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // qid is the only signed field besides the fixed type.
            String key = Md5Util.md5("type=showlist&qid=" + qid +signSalt);
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("type", "showlist");
            params.add("qid",  qid);
            params.add("key",  key);
            result = request(params, ServiceUrls.getMobileReservationUrl(), false);
            if (result.isSuccess()){
                result.read(container, OrderParsers.orderInfoParser);
            }
        }
        return result;
    }

    /*
     * 云助手取消任务接口
     */
    public BusinessResult cancelOrder(OrderStatus container, String qid) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            String key = Md5Util.md5("type=cancel&qid=" + qid+ signSalt);
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("type", "cancel");
            params.add("qid",  qid);
            params.add("key",  key);
            result = request(params, ServiceUrls.getMobileReservationUrl(), false);
            if (result.isSuccess()){
                result.read(container, OrderParsers.orderStatusParser);
            }
        }
        return result;
    }

    /*
     * 云助手添加任务接口
     */
    public BusinessResult insertOrder(OrderStatus container, String qid,String beginTime, String endTime, String problemType, String mobile) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // The key covers type, qid and problem_type only; begin_time, end_time, mobile and
            // verName are sent unsigned.
            String key = Md5Util.md5("type=insert&qid=" + qid + "&problem_type=" + problemType + signSalt);
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("type",   "insert");
            params.add("qid",    qid);
            params.add("begin_time", beginTime);
            params.add("end_time",   endTime);
            params.add("problem_type",   problemType);
            params.add("mobile",         mobile);
            // The version name is read from the shared SharedStores.pushCounter at call time.
            params.add("verName", SharedStores.pushCounter.getVersionName());
            params.add("key",    key);
            result = request(params, ServiceUrls.getMobileReservationUrl(), false);
            if (result.isSuccess()){
                result.read(container, OrderParsers.orderStatusParser);
            }
        }
        return result;
    }

    /*
     * 发送短信验证码
     */
    public BusinessResult querySmsStatus(OrderSmsSta container, String mobile, String type) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // The SMS calls sign every field they send, in the same order as the parameters,
            // before the salt.
            String key = Md5Util.md5("mobile=" + mobile + "&type=" + type + signSalt);
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("mobile", mobile);
            params.add("type",   type);
            params.add("key",    key);
            // Sent to the SMS URL rather than the reservation one, using the two-argument request.
            result = request(params, ServiceUrls.getSendMessageUrl());
            if(result.isSuccess()){
                result.read(container, OrderParsers.orderSmsParser);
            }
        }
        return result;
    }

    /*
     * 验证短信验证码
     */
    public BusinessResult queryAuthCode(OrderCodeSta container, String mobile, String type, String code) {
        BusinessResult result = null;
        if (container == null) {
            result = BusinessResult.parameterError;

        } else {
            // The code the user entered is part of the signed text, so the key differs for each
            // attempt.
            String key = Md5Util.md5("mobile=" + mobile + "&type=" + type + "&code=" + code + signSalt);
            CommonRequestParams params = new CommonRequestParams(true);
            params.add("mobile", mobile);
            params.add("type",   type);
            params.add("code",   code);
            params.add("key",    key);
            result = request(params, ServiceUrls.getSendVerifyUrl());
            if(result.isSuccess()){
                result.read(container, OrderParsers.orderCodeParser);
            }
        }
        return result;
    }

}
