package unnamed;

import com.qihoo360.pe.ServerConfig;

/**
 * Account notices to the answers server. Both are fire-and-forget: the reply is not read.
 */
public class QuestionApi extends BaseApi {

    // 登录后登记本机
    public void fetchUserProfile(String qid) {
        RequestParams params = new CommonRequestParams();
        params.put("userId", qid);
        request(params, ServerConfig.getRegisterActivePhoneUrl());
    }

    // 退出登录，userId 为退出前的用户
    public void fetchUserScore(String userId) {
        RequestParams params = new CommonRequestParams();
        params.put("userId", userId);
        request(params, ServerConfig.getLogoutUrl());
    }
}
