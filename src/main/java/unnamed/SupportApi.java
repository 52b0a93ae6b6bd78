/*
 * Builds signed requests for the support order and verification endpoints, and parses successful
 * replies into holders that the caller supplies. Each method returns the shared PARAM_ERROR when
 * its holder is null. Otherwise it MD5-signs some of the parameters joined with signKey and sends
 * them through the inherited postRequest or requestWithCache. It binds the reply's business object
 * with an OrderMapperRegistry mapper only when isSuccess holds. A failed response is still
 * returned, so callers can read its error number.
 */
package unnamed;

import com.qihoo360.pe.ServerConfig;

import java.util.List;

/**
 * Facade for the support related remote APIs used by the app.
 */
public class SupportApi extends BaseApi {

    private static final String TAG = SupportApi.class.getSimpleName();

    /**
     * Appended directly after the last signed value, with no separator, before hashing.
     */
    private final String signKey = "YOUR_SIGN_SALT";

    /**
     * Queries available support time ranges.
     */
    public ApiResponse queryTimeRange(List result, String problemType, String expertQid, int orderId) {
        ApiResponse response;
        if (result == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            // Only type and problem_type enter the sign. For problem_type "a" the hashed text is
            // "type=timerange&problem_type=a" followed by signKey.
            String baseParams = "type=timerange&problem_type=" + problemType + signKey;
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("type", "timerange");
            params.put("problem_type", problemType);
            // expertQid is sent under the datetime key, and orderId is sent as an int under
            // supervisor. Neither of them is part of the sign.
            params.put("datetime", expertQid);
            params.putInt("supervisor", orderId);
            params.put("key", sign);

            // requestWithCache is called with false as its third argument, as in every other
            // order-URL call in this class.
            response = requestWithCache(params, ServerConfig.getOrderUrl(), false);
            if (response.isSuccess()) {
                // parseList binds the business object itself into result through the mapper's list
                // binding.
                response.parseList(result, OrderMapperRegistry.orderMapper);
            }
        }
        return response;
    }

    /**
     * Verifies an authentication code.
     */
    public ApiResponse verifyCode(TextHolder target, String mobile, String supervisor, String code) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            // The hashed text joins mobile, type and code in that order before signKey.
            String baseParams = "mobile=" + mobile + "&type=" + supervisor + "&code=" + code + signKey;
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("mobile", mobile);
            params.put("type", supervisor);
            params.put("code", code);
            params.put("key", sign);

            // Verification goes through postRequest, unlike the order queries, which use
            // requestWithCache.
            response = postRequest(params, ServerConfig.getSupportVerifyUrl());
            if (response.isSuccess()) {
                response.parseObject(target, OrderMapperRegistry.authCodeMapper);
            }
        }
        return response;
    }

    /**
     * Retrieves the show list for the given qid.
     */
    public ApiResponse queryShowList(UserProfile target, String qid) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            // The qid goes into both the sign text and the qid parameter.
            String baseParams = "type=showlist&qid=" + qid + signKey;
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("type", "showlist");
            params.put("qid", qid);
            params.put("key", sign);

            response = requestWithCache(params, ServerConfig.getOrderUrl(), false);
            if (response.isSuccess()) {
                response.parseObject(target, OrderMapperRegistry.orderInfoMapper);
            }
        }
        return response;
    }

    /**
     * Requests a SMS verification code.
     */
    public ApiResponse requestSmsCode(TextCode target, String mobile, String code) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            // The code argument is sent as the type parameter and is signed in that place.
            String baseParams = "mobile=" + mobile + "&type=" + code + signKey;
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("mobile", mobile);
            params.put("type", code);
            params.put("key", sign);

            response = postRequest(params, ServerConfig.getSupportSmsUrl());
            if (response.isSuccess()) {
                response.parseObject(target, OrderMapperRegistry.orderStatusMapper);
            }
        }
        return response;
    }

    /**
     * Cancels the order with the given id.
     */
    public ApiResponse cancelOrder(TextValue target, String orderId) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            // orderId is sent under the qid key and is signed as qid.
            String baseParams = "type=cancel&qid=" + orderId + signKey;
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("type", "cancel");
            params.put("qid", orderId);
            params.put("key", sign);

            response = requestWithCache(params, ServerConfig.getOrderUrl(), false);
            if (response.isSuccess()) {
                response.parseObject(target, OrderMapperRegistry.orderDetailMapper);
            }
        }
        return response;
    }

    /**
     * Submits a remote support order.
     *
     * @param result   Object that will receive the parsed response.
     * @param orderId  Value sent as the qid.
     * @param remark   Problem type.
     * @param date     Begin time.
     * @param time     End time.
     * @param contact  Customer mobile number for contact.
     * @return {@link ApiResponse} describing the outcome.
     */
    public ApiResponse submitOrder(TextValue result, String orderId, String remark, String date, String time, String contact) {
        ApiResponse response;
        if (result == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            // Only type, qid and problem_type are signed. begin_time, end_time, mobile and verName
            // are sent without entering the hash.
            String baseParams = "type=insert&qid=" + orderId + "&problem_type=" + remark + signKey;
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("type", "insert");
            params.put("qid", orderId);
            params.put("begin_time", date);
            params.put("end_time", time);
            params.put("problem_type", remark);
            params.put("mobile", contact);
            // verName comes from the app-wide AppDataHolder.appData, which must be set before this
            // call.
            params.put("verName", AppDataHolder.appData.getVersionName());
            params.put("key", sign);

            response = requestWithCache(params, ServerConfig.getOrderUrl(), false);
            if (response.isSuccess()) {
                // The same orderDetailMapper that cancelOrder uses binds the reply into result.
                response.parseObject(result, OrderMapperRegistry.orderDetailMapper);
            }
        }
        return response;
    }
}
