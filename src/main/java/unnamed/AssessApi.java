package unnamed;

import android.text.TextUtils;

import com.qihoo360.pe.ServerConfig;

/**
 * Facade for the evaluation related remote APIs.
 */
public class AssessApi extends BaseApi {

    private static final String TAG = AssessApi.class.getSimpleName();

    /**
     * Builds the URL used to submit an assessment.
     *
     * @param uuid        Session identifier; a value containing "{" is trimmed first.
     * @param serviceId   Service id.
     * @param engineerQid Engineer qid.
     * @param customerQid Customer qid.
     * @return Fully qualified URL string.
     */
    public static String buildAssessUrl(String uuid, String serviceId, String engineerQid, String customerQid) {
        if (!TextUtils.isEmpty(uuid)) {
            if (uuid.length() > 2 && uuid.contains("{")) {
                uuid = uuid.substring(1, uuid.length() - 1);
            }
        }
        String baseParams = "uuid=" + uuid + "&service_id=" + serviceId + "&engineer_qid=" + engineerQid + "&customer_qid=" + customerQid + "YOUR_SIGN_SALT";
        String sign = Md5Util.md5(baseParams);

        CommonRequestParams params = new CommonRequestParams(true);
        params.put("uuid", uuid);
        params.put("service_id", serviceId);
        params.put("engineer_qid", engineerQid);
        params.put("customer_qid", customerQid);
        params.put("key", sign);

        return "http://assess.example/assess?" + params.toQueryString(params.getParams());
    }

    /**
     * Queries the connection state for a mobile number and service.
     *
     * @param target  Object that will receive the parsed result.
     * @param userQid Mobile number sent to the server.
     * @param comment Service id.
     * @return {@link ApiResponse} describing the outcome.
     */
    public ApiResponse submitAssessment(TextHolder target, String userQid, String comment) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            String baseParams = "mobile=" + userQid + "&service_id=" + comment + "YOUR_SIGN_SALT";
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("mobile", userQid);
            params.put("service_id", comment);
            params.put("key", sign);

            response = postRequest(params, ServerConfig.getConnStateUrl());
            if (response.isSuccess()) {
                response.parseObject(target, ResultParsers.connStateParser);
            }
        }
        return response;
    }

    /**
     * Fetches the supported device service list.
     *
     * @param result Holder for the service list.
     * @return {@link ApiResponse} describing the outcome.
     */
    public ApiResponse fetchSupportInfo(ServiceListInfo result) {
        ApiResponse response;
        if (result == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            CommonRequestParams params = new CommonRequestParams(false);
            params.put("model", AppDataHolder.appData.getModel().toLowerCase());
            params.put("band", AppDataHolder.appData.getBand());
            params.put("verName", AppDataHolder.appData.getVersionName());
            params.put("key", params.buildSign());

            response = requestWithCache(params, ServerConfig.getServiceListUrl(), false);
            if (response.isSuccess()) {
                response.parseObject(result, ResultParsers.serviceListParser);
            }
        }
        return response;
    }

    /**
     * Verifies an authentication code.
     *
     * @param target     Object that will receive the parsed result.
     * @param mobile     Customer mobile number.
     * @param supervisor Verification type.
     * @param code       Authentication code to validate.
     * @return {@link ApiResponse} describing the outcome.
     */
    public ApiResponse verifyAuthCode(TextHolder target, String mobile, String supervisor, String code) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            String baseParams = "mobile=" + mobile + "&type=" + supervisor + "&code=" + code + "YOUR_SIGN_SALT";
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("mobile", mobile);
            params.put("type", supervisor);
            params.put("code", code);
            params.put("key", sign);

            response = postRequest(params, ServerConfig.getVerifyUrl());
            if (response.isSuccess()) {
                response.parseObject(target, ResultParsers.authCodeParser);
            }
        }
        return response;
    }

    /**
     * Verifies an SMS code.
     *
     * @param target   Object that will receive the parsed result.
     * @param mobile   Mobile number receiving the code.
     * @param qid      Type or scenario of the verification.
     * @return {@link ApiResponse} describing the outcome.
     */
    public ApiResponse verifySmsCode(TextCode target, String mobile, String qid) {
        ApiResponse response;
        if (target == null) {
            response = ApiResponse.PARAM_ERROR;
        } else {
            String baseParams = "mobile=" + mobile + "&type=" + qid + "YOUR_SIGN_SALT";
            String sign = Md5Util.md5(baseParams);

            CommonRequestParams params = new CommonRequestParams(true);
            params.put("mobile", mobile);
            params.put("type", qid);
            params.put("key", sign);

            response = postRequest(params, ServerConfig.getSmsUrl());
            if (response.isSuccess()) {
                response.parseObject(target, ResultParsers.smsResultParser);
            }
        }
        return response;
    }
}
