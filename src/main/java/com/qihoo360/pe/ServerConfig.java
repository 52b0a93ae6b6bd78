/*
 * Holds the URLs for every server endpoint the app calls and builds one set of them per server
 * choice. buildConfig fills a fresh ServiceUrlConfig by switching on a Server value and hands it
 * to ServerSetting.rewrite; the static initializer then stores the online set in the public
 * currentConfig. Every getter first calls ensureInitialized, which rebuilds the online set if
 * currentConfig has been set to null, and then returns one field of currentConfig. Switching
 * servers means assigning currentConfig, since no getter reads currentServer.
 */
package com.qihoo360.pe;

import unnamed.ServerSetting;
import unnamed.ServiceUrlConfig;

/**
 * 保存服务器配置的总类
 */
public class ServerConfig {

	/**
	 * The three choices buildConfig can fill; only the first is selected automatically, by
	 * ensureInitialized.
	 */
	public static enum Server {
		/**
		 * 在线服务器
		 */
		ONLINE_PHONE_ASK_HELPTON_COM,

		/**
		 * 开发服务器
		 */
		DEV_PHONE_ASK_HELPTON_COM,

		/**
		 * 开发服务器
		 */
		DEV_58_68_225_118_8080
	}

	/**
	 * 当前使用的服务器, 只做纪录之用
	 */
	public static Server currentServer = null;

	/**
	 * 当前使用的服务器，用于存储具体的URL地址，真正有用的只是它
	 */
	public static ServiceUrlConfig currentConfig = null;

	/**
	 * 调试时账号请求(ApiRequest)改用的协议和主机, 为空时不用
	 */
	public static String sessionId = null;
	public static String sessionKey = null;

	// 静态初始化时如果没有配置，则指定为将要使用的服务器
	static {
		// This block runs after the static field initializers above it, so their null assignments
		// to currentServer and currentConfig happen first and cannot wipe the online set stored
		// here; moving it above those fields would leave both null until a getter runs.
		ensureInitialized();
	}

	/**
	 * 根据server指定的值构造不同的配置类
	 */
	public static ServiceUrlConfig buildConfig(Server server) {
		// Each call builds a new object, so a config already stored in currentConfig is not
		// changed by later calls.
		ServiceUrlConfig result = new ServiceUrlConfig();
		// A null server makes this enum switch throw NullPointerException before anything is
		// filled.
		switch (server) {
		// The online set fills every field this method knows; some of them, such as
		// userPushCountUrl, the category lists and the mobile bind fields, have no getter in this
		// class and are reached only through currentConfig.
		case ONLINE_PHONE_ASK_HELPTON_COM:
			result.suggestUrl = "http://mobile-search.example/phone/suggest.php";
			result.queryCenterUrl = "http://mobile-search.example/phone/querycenter.php";
			result.pcSuggestUrl = "http://mobile-search.example/phone/pcsuggest.php";
			result.nicknameUrl = "http://mobile-search.example/phone/nickname.php";
			result.nearbyShopUrl = "http://mobile-search.example/phone/get_nearby_shop.php";
			result.navUrl = "http://mobile-search.example/phone_tcb_tab/get_nav.php";
			result.tcbOneBoxUrl = "http://mobile-search.example/phone/get_tcbonebox.php";
			result.tcbSelectUrl = "http://mobile-search.example/phone_tcb_tab/select.php";

			result.mobileReservationUrl = "http://support-desk.example/mobile_reservation.php";
			result.sendMessageUrl = "http://support-desk.example/send_mobile_message.php";
			result.sendVerifyUrl = "http://support-desk.example/send_mobile_verify.php";

			result.standQueryUrl = "http://mobile-search.example/phone_expert/get_standquery_by_cid.php";
			
			result.askAgainUrl = "http://v2.answers.example/phone/ask_again";
			result.setReadUrl = "http://v2.answers.example/phone/set_read";
			result.askQuestionUrl = "http://v2.answers.example/phone/ask_question";
			result.questionListUrl = "http://v2.answers.example/phone/get_question_list";
			result.questionSessionListUrl = "http://v2.answers.example/phone/get_question_session_list";
			result.sessionListUrl = "http://v2.answers.example/phone/get_session_list";
			result.messageListUrl = "http://v2.answers.example/phone/get_message_list";
			result.userPushCountUrl = "http://v2.answers.example/phone/get_user_push_count";
			result.acceptAnswerUrl = "http://v2.answers.example/phone/accept_answer";
			
			result.categoryListUrl = "http://v2.answers.example/phone/get_category_list";
			result.categoryQuestionListUrl = "http://v2.answers.example/phone/get_category_question_list";
			result.questionReplyListUrl = "http://v2.answers.example/phone/get_question_reply_list";
			result.answerQuestionUrl = "http://v2.answers.example/phone/answer_question";
			result.answerAgainUrl = "http://v2.answers.example/phone/answer_again";
			result.answeredQuestionListUrl = "http://v2.answers.example/phone/get_answered_question_list";
			
			result.loginWelcomeUrl = "http://v2.answers.example/phone/loginwelcome.html";
			result.logoutUrl = "http://v2.answers.example/phone/logout";
			result.bindPhoneUrl = "http://v2.answers.example/phone/bind_phone_num";
		
			result.mobileBindQueryUrl = "http://control.answers.example/phone/mobile_bind_query";
			result.mobileBindSubmitUrl = "http://control.answers.example/phone/mobile_bind_submit";
			result.pcInfoUrl = "http://control.answers.example/phone/get_pc_info";
			result.executeInstructionUrl = "http://control.answers.example/phone/execute_instruction";
			result.mobileBindRemoveUrl = "http://control.answers.example/phone/mobile_bind_remove";
			result.registerActivePhoneUrl = "http://v2.answers.example/phone/register_active_phone";

			result.inputSuggestUrl = "http://mobile-search.example/phone/input/suggest";
			result.hotServiceUrl = "http://mobile-search.example:443/phone/bang/get_hot_service";
			result.bangSuggestUrl = "http://mobile-search.example/phone/get_bang_suggest.php";
			result.sendMobileCodeUrl = "http://support-desk.example/send_mobile_code.php";
			// In this set sendMobileVerifyUrl and sendVerifyUrl hold the same string, so
			// getSendVerifyCodeUrl and getMobileVerifyUrl agree; in the development set they
			// differ.
			result.sendMobileVerifyUrl = "http://support-desk.example/send_mobile_verify.php";
			result.remoteServiceUrl = "http://support-desk.example/mobile_remote_service.php";
			result.remoteServiceListUrl = "http://v3.answers.example/json/remote_service_list_2.json";
			result.remoteWorkTimeUrl="http://v3.answers.example/json/remote_work_time.json";

			break;
		// The development set fills the same fields as the online set, but several, such as
		// mobileReservationUrl and the remote service entries, keep the online value.
		case DEV_PHONE_ASK_HELPTON_COM:
			result.suggestUrl = "http://203.0.113.15:8080/phone/suggest.php";
			result.queryCenterUrl = "http://203.0.113.15:8080/phone/querycenter.php";
			result.pcSuggestUrl = "http://203.0.113.15:8080/phone/pcsuggest.php";
			result.nicknameUrl = "http://203.0.113.15:8080/phone/nickname.php";
			result.nearbyShopUrl = "http://203.0.113.15:8080/phone/get_nearby_shop.php";
			result.navUrl = "http://203.0.113.15:8080/phone_tcb_tab/get_nav.php";
			result.tcbOneBoxUrl = "http://203.0.113.15:8080/phone/get_tcbonebox.php";
			result.tcbSelectUrl = "http://203.0.113.15:8080/phone_tcb_tab/select.php";

			result.mobileReservationUrl = "http://support-desk.example/mobile_reservation.php";
			result.sendMessageUrl = "http://203.0.113.80/send_mobile_message.php";
			result.sendVerifyUrl = "http://203.0.113.80/send_mobile_verify.php";

			result.standQueryUrl = "http://203.0.113.15:8080/phone_expert/get_standquery_by_cid.php";

			result.askAgainUrl = "http://10.16.15.138/phone/ask_again";
			result.setReadUrl = "http://10.16.15.138/phone/set_read";
			result.askQuestionUrl = "http://10.16.15.138/phone/ask_question";
			result.questionListUrl = "http://10.16.15.138/phone/get_question_list";
			result.questionSessionListUrl = "http://10.16.15.138/phone/get_question_session_list";
			result.sessionListUrl = "http://10.16.15.138/phone/get_session_list";
			result.messageListUrl = "http://10.16.15.138/phone/get_message_list";
			result.userPushCountUrl = "http://10.16.15.138/phone/get_user_push_count";
			result.acceptAnswerUrl = "http://10.16.15.138/phone/accept_answer";
			
			result.categoryListUrl = "http://10.16.15.138/phone/get_category_list";
			result.categoryQuestionListUrl = "http://10.16.15.138/phone/get_category_question_list";
			result.questionReplyListUrl = "http://10.16.15.138/phone/get_question_reply_list";
			result.answerQuestionUrl = "http://10.16.15.138/phone/answer_question";
			result.answerAgainUrl = "http://10.16.15.138/phone/answer_again";
			result.answeredQuestionListUrl = "http://10.16.15.138/phone/get_answered_question_list";
			
			result.loginWelcomeUrl = "http://10.16.15.138/phone/loginwelcome.html";
			result.logoutUrl = "http://10.16.15.138/phone/logout";
			result.bindPhoneUrl = "http://10.16.15.138/phone/bind_phone_num";
			
			result.mobileBindQueryUrl = "http://10.16.15.138/phone/mobile_bind_query";
			result.mobileBindSubmitUrl = "http://10.16.15.138/phone/mobile_bind_submit";
			result.pcInfoUrl = "http://10.16.15.138/phone/get_pc_info";
			result.executeInstructionUrl = "http://10.16.15.138/phone/execute_instruction";
			result.mobileBindRemoveUrl = "http://10.16.15.138/phone/mobile_bind_remove";
			result.registerActivePhoneUrl = "http://v2.answers.example/phone/register_active_phone";
			
			result.inputSuggestUrl = "http://203.0.113.15:8088/phone/input/suggest";
			result.hotServiceUrl = "http://10.108.79.44/test/get_hot_service.html";
			result.bangSuggestUrl = "http://203.0.113.15:8080/phone/get_bang_suggest.php";
			result.sendMobileCodeUrl = "http://support-desk.example/send_mobile_code.php";
			result.sendMobileVerifyUrl = "http://support-desk.example/send_mobile_verify.php";
			result.remoteServiceUrl = "http://support-desk.example/mobile_remote_service.php";
			result.remoteServiceListUrl = "http://v3.answers.example/json/remote_service_list_2.json";
			result.remoteWorkTimeUrl="http://v3.answers.example/json/remote_work_time.json";

			break;
		// This set fills only the first eight fields, from suggestUrl to tcbSelectUrl; every other
		// field stays as ServiceUrlConfig's constructor left it unless ServerSetting.rewrite
		// changes it, so most getters return that value under this choice.
		case DEV_58_68_225_118_8080:
			result.suggestUrl = "http://203.0.113.18:8080/phone/suggest.php";
			result.queryCenterUrl = "http://203.0.113.18:8080/phone/querycenter.php";
			result.pcSuggestUrl = "http://203.0.113.18:8080/phone/pcsuggest.php";
			result.nicknameUrl = "http://203.0.113.18:8080/phone/nickname.php";
			result.nearbyShopUrl = "http://203.0.113.18:8080/phone/get_nearby_shop.php";
			result.navUrl = "http://203.0.113.18:8080/phone_tcb_tab/get_nav.php";
			result.tcbOneBoxUrl = "http://203.0.113.18:8080/phone/get_tcbonebox.php";
			result.tcbSelectUrl = "http://203.0.113.18:8080/phone_tcb_tab/select.php";
			break;
		}
		// Every server choice, including the automatic online one, passes through this call before
		// being returned, so getters see the config as this call leaves it.
		ServerSetting.rewrite(result);
		return result;
	}

	/**
	 * 确保初始化,设置当前服务器
	 */
	private static void ensureInitialized() {
		// Only a null currentConfig triggers a rebuild, which also resets currentServer to the
		// online choice; any non-null config is kept as is.
		if (currentConfig == null) {
			currentServer = Server.ONLINE_PHONE_ASK_HELPTON_COM;
			currentConfig = buildConfig(currentServer);
		}
	}

	/**
	 * 获取suggest.php的地址
	 */
	public static String getSuggestUrl() {
		// Like every getter below, this re-checks initialization on each call, so a caller that
		// nulls currentConfig gets the online set back instead of a NullPointerException.
		ensureInitialized();
		return currentConfig.suggestUrl;
	}

	/**
	 * 获取搜索查询的地址
	 */
	public static String getQueryCenterUrl() {
		ensureInitialized();
		return currentConfig.queryCenterUrl;
	}

	/**
	 * 获取昵称查询的地址
	 */
	public static String getNicknameUrl() {
		ensureInitialized();
		return currentConfig.nicknameUrl;
	}

	/**
	 * 获取预约的地址
	 */
	public static String getReservationUrl() {
		// Returns mobileReservationUrl, which holds the same string in the online and development
		// sets.
		ensureInitialized();
		return currentConfig.mobileReservationUrl;
	}

	/**
	 * 发送验证短信
	 */
	public static String getSendMessageUrl() {
		// Returns sendMessageUrl, a different field from the sendMobileCodeUrl that getSendCodeUrl
		// returns.
		ensureInitialized();
		return currentConfig.sendMessageUrl;
	}
	
	/**
	 * 获取发送验证码请求的地址
	 */
	public static String getSendCodeUrl() {
		ensureInitialized();
		return currentConfig.sendMobileCodeUrl;
	}
	
	/**
	 * 获取校验验证码请求的地址
	 */
	public static String getSendVerifyCodeUrl() {
		ensureInitialized();
		return currentConfig.sendMobileVerifyUrl;
	}
	
	/**
	 * 获取远程服务请求的地址
	 */
	public static String getRemoteServiceUrl() {
		ensureInitialized();
		return currentConfig.remoteServiceUrl;
	}

	/**
	 * 获取验证短信的地址
	 */
	public static String getMobileVerifyUrl() {
		// Returns sendVerifyUrl, not sendMobileVerifyUrl; compare getSendVerifyCodeUrl above.
		ensureInitialized();
		return currentConfig.sendVerifyUrl;
	}

	/**
	 * 获取权威结果
	 */
	public static String getStandQueryUrl() {
		ensureInitialized();
		return currentConfig.standQueryUrl;
	}
	
	/**
	 * From here on the getters read fields that the third server choice never fills, so under that
	 * choice they return whatever ServiceUrlConfig and ServerSetting.rewrite leave.
	 */
	public static String getSessionListUrl() {
		ensureInitialized();
		return currentConfig.sessionListUrl;
	}
	
	public static String getAskAgainUrl() {
		ensureInitialized();
		return currentConfig.askAgainUrl;
	}
	
	public static String getSetReadUrl() {
		ensureInitialized();
		return currentConfig.setReadUrl;
	}
	
	public static String getAskQuestionUrl() {
		ensureInitialized();
		return currentConfig.askQuestionUrl;
	}
	
	public static String getQuestionListUrl() {
		ensureInitialized();
		return currentConfig.questionListUrl;
	}
	
	public static String getMessageListUrl() {
		ensureInitialized();
		return currentConfig.messageListUrl;
	}
	
	public static String getQuestionSessionListUrl() {
		ensureInitialized();
		return currentConfig.questionSessionListUrl;
	}
	
	public static String getAcceptAnswerUrl() {
		ensureInitialized();
		return currentConfig.acceptAnswerUrl;
	}
	
	public static String getQuestionReplyListUrl() {
		ensureInitialized();
		return currentConfig.questionReplyListUrl;
	}
	
	public static String getAnswerQuestionUrl() {
		ensureInitialized();
		return currentConfig.answerQuestionUrl;
	}
	
	public static String getAnswerAgainUrl() {
		ensureInitialized();
		return currentConfig.answerAgainUrl;
	}
	
	public static String getAnsweredQuestionListUrl() {
		ensureInitialized();
		return currentConfig.answeredQuestionListUrl;
	}
	
	public static String getLogoutUrl() {
		ensureInitialized();
		return currentConfig.logoutUrl;
	}
	
	public static String getBindPhoneUrl() {
		ensureInitialized();
		return currentConfig.bindPhoneUrl;
	}
	
	/**
	 * In the development set this is the one field, among those from askAgainUrl to
	 * registerActivePhoneUrl, whose value matches the online one.
	 */
	public static String getRegisterActivePhoneUrl() {
		ensureInitialized();
		return currentConfig.registerActivePhoneUrl;
	}
	
	public static String getInputSuggestUrl() {
		ensureInitialized();
		return currentConfig.inputSuggestUrl;
	}
	
	/**
	 * Reads loginWelcomeUrl; the getter name differs from the field name.
	 */
	public static String getWelcomeUrl() {
		ensureInitialized();
		return currentConfig.loginWelcomeUrl;
	}
	
	public static String getBangSuggestUrl() {
		ensureInitialized();
		return currentConfig.bangSuggestUrl;
	}
	
	public static String getHotServiceUrl() {
		ensureInitialized();
		return currentConfig.hotServiceUrl;
	}
	
	/**
	 * The remote service list and work time entries are the same in the online and development
	 * sets, so choosing between those two does not change them.
	 */
	public static String getRemoteServiceListUrl() {
		ensureInitialized();
		return currentConfig.remoteServiceListUrl;
	}
	
	public static String getRemoteWorkTimeUrl() {
		ensureInitialized();
		return currentConfig.remoteWorkTimeUrl;
	}
}
