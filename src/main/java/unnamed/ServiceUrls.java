/*
 * Static lookup for service endpoint addresses. Loading the class runs initUrls, which builds the
 * online configuration and stores it, with its environment, in two public static fields. Each
 * getter calls initUrls again and then reads one field of currentUrls. Because initUrls rebuilds
 * only when currentUrls is null, a config assigned from outside, such as buildUrls of another
 * environment, stays in force, and setting currentUrls to null makes the next getter restore the
 * online one.
 */
package unnamed;

public class ServiceUrls {

	/**
	 * Records which environment currentUrls was built for, but initUrls sets it only while
	 * building the default, so code that replaces currentUrls has to update it too to keep the two
	 * matching.
	 */
	public static ServerEnvironment currentEnv = null;
	/**
	 * Public and mutable: fields without a getter in this class, such as pcSuggestUrl, navUrl or
	 * hotServiceUrl, are read straight from it, and assigning it swaps every address at once.
	 */
	public static ServiceUrlConfig currentUrls = null;
	
	static {
		// Runs once when the class loads, so currentUrls is already set before the first getter
		// runs.
		initUrls();
	}
	
	private static void initUrls() {
		// Only a null config triggers a rebuild; any non-null config is kept, whichever
		// environment built it.
		if (currentUrls == null) {
			currentEnv = ServerEnvironment.ONLINE_PHONE_ASK_HELPTON_COM;
			currentUrls = buildUrls(currentEnv);
		}
	}
	
	/**
	 * Returns a new config on every call and does not touch currentUrls or currentEnv; callers
	 * decide whether to install it.
	 */
	public static ServiceUrlConfig buildUrls(ServerEnvironment env) {
		ServiceUrlConfig config = new ServiceUrlConfig();
		
		// A switch over an enum dereferences its value, so a null env throws NullPointerException
		// here.
		switch (env) {
			// The online case and the first development case each assign all 46 fields of
			// ServiceUrlConfig.
			case ONLINE_PHONE_ASK_HELPTON_COM:
				config.suggestUrl = "http://phone.ask.service.example/phone/suggest.php";
				config.queryCenterUrl = "http://phone.ask.service.example/phone/querycenter.php";
				config.pcSuggestUrl = "http://phone.ask.service.example/phone/pcsuggest.php";
				config.nicknameUrl = "http://phone.ask.service.example/phone/nickname.php";
				config.nearbyShopUrl = "http://phone.ask.service.example/phone/get_nearby_shop.php";
				config.navUrl = "http://phone.ask.service.example/phone_tcb_tab/get_nav.php";
				config.tcbOneBoxUrl = "http://phone.ask.service.example/phone/get_tcbonebox.php";
				config.tcbSelectUrl = "http://phone.ask.service.example/phone_tcb_tab/select.php";
				
				config.mobileReservationUrl = "http://sos.service.example/mobile_reservation.php";
				config.sendMessageUrl = "http://sos.service.example/send_mobile_message.php";
				config.sendVerifyUrl = "http://sos.service.example/send_mobile_verify.php";
				
				config.standQueryUrl = "http://phone.ask.service.example/phone_expert/get_standquery_by_cid.php";
				config.askAgainUrl = "http://v2.helpdesk.example/phone/ask_again";
				config.setReadUrl = "http://v2.helpdesk.example/phone/set_read";
				config.askQuestionUrl = "http://v2.helpdesk.example/phone/ask_question";
				config.questionListUrl = "http://v2.helpdesk.example/phone/get_question_list";
				config.questionSessionListUrl = "http://v2.helpdesk.example/phone/get_question_session_list";
				config.sessionListUrl = "http://v2.helpdesk.example/phone/get_session_list";
				config.messageListUrl = "http://v2.helpdesk.example/phone/get_message_list";
				config.userPushCountUrl = "http://v2.helpdesk.example/phone/get_user_push_count";
				config.acceptAnswerUrl = "http://v2.helpdesk.example/phone/accept_answer";
				config.categoryListUrl = "http://v2.helpdesk.example/phone/get_category_list";
				config.categoryQuestionListUrl = "http://v2.helpdesk.example/phone/get_category_question_list";
				config.questionReplyListUrl = "http://v2.helpdesk.example/phone/get_question_reply_list";
				config.answerQuestionUrl = "http://v2.helpdesk.example/phone/answer_question";
				config.answerAgainUrl = "http://v2.helpdesk.example/phone/answer_again";
				config.answeredQuestionListUrl = "http://v2.helpdesk.example/phone/get_answered_question_list";
				config.loginWelcomeUrl = "http://v2.helpdesk.example/phone/loginwelcome.html";
				config.logoutUrl = "http://v2.helpdesk.example/phone/logout";
				config.bindPhoneUrl = "http://v2.helpdesk.example/phone/bind_phone_num";
				config.mobileBindQueryUrl = "http://cc.helpdesk.example/phone/mobile_bind_query";
				config.mobileBindSubmitUrl = "http://cc.helpdesk.example/phone/mobile_bind_submit";
				config.pcInfoUrl = "http://cc.helpdesk.example/phone/get_pc_info";
				config.executeInstructionUrl = "http://cc.helpdesk.example/phone/execute_instruction";
				config.mobileBindRemoveUrl = "http://cc.helpdesk.example/phone/mobile_bind_remove";
				config.registerActivePhoneUrl = "http://v2.helpdesk.example/phone/register_active_phone";

				config.inputSuggestUrl = "http://phone.ask.service.example/phone/input/suggest";
				config.hotServiceUrl = "http://phone.ask.service.example:443/phone/bang/get_hot_service";
				config.bangSuggestUrl = "http://phone.ask.service.example/phone/get_bang_suggest.php";
				
				config.sendMobileCodeUrl = "http://sos.service.example/send_mobile_code.php";
				config.sendMobileVerifyUrl = "http://sos.service.example/send_mobile_verify.php";
				config.remoteServiceUrl = "http://sos.service.example/mobile_remote_service.php";
				config.remoteServiceListUrl = "http://v3.helpdesk.example/json/remote_service_list_2.json";
				config.remoteWorkTimeUrl = "http://v3.helpdesk.example/json/remote_work_time.json";
				
				config.liangpinUrl = "http://m.repair.example/liangpin/?from=sjzj";
				config.daodianUrl = "http://m.repair.example/daodian";
				break;
				
			// Several fields here keep the same addresses as the online case, including
			// mobileReservationUrl, registerActivePhoneUrl, the remote service entries,
			// liangpinUrl and daodianUrl.
			case DEV_PHONE_ASK_HELPTON_COM:
				config.suggestUrl = "http://203.0.113.115:8080/phone/suggest.php";
				config.queryCenterUrl = "http://203.0.113.115:9091/phone/querycenter.php";
				config.pcSuggestUrl = "http://203.0.113.115:8080/phone/pcsuggest.php";
				config.nicknameUrl = "http://203.0.113.115:8080/phone/nickname.php";
				config.nearbyShopUrl = "http://203.0.113.115:8080/phone/get_nearby_shop.php";
				config.navUrl = "http://203.0.113.115:8080/phone_tcb_tab/get_nav.php";
				config.tcbOneBoxUrl = "http://203.0.113.115:8080/phone/get_tcbonebox.php";
				config.tcbSelectUrl = "http://203.0.113.115:8080/phone_tcb_tab/select.php";
				
				config.mobileReservationUrl = "http://sos.service.example/mobile_reservation.php";
				// In this case sendMessageUrl and sendVerifyUrl use a different host from
				// sendMobileVerifyUrl, so getSendVerifyUrl and getSendMobileVerifyUrl return
				// different addresses here, while online they are equal.
				config.sendMessageUrl = "http://203.0.113.80/send_mobile_message.php";
				config.sendVerifyUrl = "http://203.0.113.80/send_mobile_verify.php";
				
				config.standQueryUrl = "http://203.0.113.115:8080/phone_expert/get_standquery_by_cid.php";
				config.askAgainUrl = "http://10.16.15.138/phone/ask_again";
				config.setReadUrl = "http://10.16.15.138/phone/set_read";
				config.askQuestionUrl = "http://10.16.15.138/phone/ask_question";
				config.questionListUrl = "http://10.16.15.138/phone/get_question_list";
				config.questionSessionListUrl = "http://10.16.15.138/phone/get_question_session_list";
				config.sessionListUrl = "http://10.16.15.138/phone/get_session_list";
				config.messageListUrl = "http://10.16.15.138/phone/get_message_list";
				config.userPushCountUrl = "http://10.16.15.138/phone/get_user_push_count";
				config.acceptAnswerUrl = "http://10.16.15.138/phone/accept_answer";
				config.categoryListUrl = "http://10.16.15.138/phone/get_category_list";
				config.categoryQuestionListUrl = "http://10.16.15.138/phone/get_category_question_list";
				config.questionReplyListUrl = "http://10.16.15.138/phone/get_question_reply_list";
				config.answerQuestionUrl = "http://10.16.15.138/phone/answer_question";
				config.answerAgainUrl = "http://10.16.15.138/phone/answer_again";
				config.answeredQuestionListUrl = "http://10.16.15.138/phone/get_answered_question_list";
				config.loginWelcomeUrl = "http://10.16.15.138/phone/loginwelcome.html";
				config.logoutUrl = "http://10.16.15.138/phone/logout";
				config.bindPhoneUrl = "http://10.16.15.138/phone/bind_phone_num";
				config.mobileBindQueryUrl = "http://10.16.15.138/phone/mobile_bind_query";
				config.mobileBindSubmitUrl = "http://10.16.15.138/phone/mobile_bind_submit";
				config.pcInfoUrl = "http://10.16.15.138/phone/get_pc_info";
				config.executeInstructionUrl = "http://10.16.15.138/phone/execute_instruction";
				config.mobileBindRemoveUrl = "http://10.16.15.138/phone/mobile_bind_remove";
				config.registerActivePhoneUrl = "http://v2.helpdesk.example/phone/register_active_phone";

                config.inputSuggestUrl = "http://203.0.113.115:8088/phone/input/suggest";
				config.hotServiceUrl = "http://10.108.79.44/test/get_hot_service.html";
				config.bangSuggestUrl = "http://203.0.113.115:8080/phone/get_bang_suggest.php";
				
				config.sendMobileCodeUrl = "http://sos.service.example/send_mobile_code.php";
				config.sendMobileVerifyUrl = "http://sos.service.example/send_mobile_verify.php";
				config.remoteServiceUrl = "http://sos.service.example/mobile_remote_service.php";
				config.remoteServiceListUrl = "http://v3.helpdesk.example/json/remote_service_list_2.json";
				config.remoteWorkTimeUrl = "http://v3.helpdesk.example/json/remote_work_time.json";
				
				config.liangpinUrl = "http://m.repair.example/liangpin/?from=sjzj";
				config.daodianUrl = "http://m.repair.example/daodian";
				break;
				
			// Assigns only the eight fields from suggestUrl to tcbSelectUrl.
			case DEV_58_68_225_118_8080:
				config.suggestUrl = "http://203.0.113.118:8080/phone/suggest.php";
				config.queryCenterUrl = "http://203.0.113.118:8080/phone/querycenter.php";
				config.pcSuggestUrl = "http://203.0.113.118:8080/phone/pcsuggest.php";
				config.nicknameUrl = "http://203.0.113.118:8080/phone/nickname.php";
				config.nearbyShopUrl = "http://203.0.113.118:8080/phone/get_nearby_shop.php";
				config.navUrl = "http://203.0.113.118:8080/phone_tcb_tab/get_nav.php";
				config.tcbOneBoxUrl = "http://203.0.113.118:8080/phone/get_tcbonebox.php";
				config.tcbSelectUrl = "http://203.0.113.118:8080/phone_tcb_tab/select.php";
				break;
		}
		// Receives the finished config of whichever case ran, just before it is returned.
		ServerSetting.rewrite(config);
		return config;
	}
	
	/**
	 * Like every getter below, this calls initUrls first, so a currentUrls that was set to null is
	 * rebuilt as the online config instead of causing a NullPointerException.
	 */
	public static String getSuggestUrl() {
		initUrls();
		
		// No fallback applies: a field the current config never assigned comes back as null.
		return currentUrls.suggestUrl;
	}

	public static String getQueryCenterUrl() {
		initUrls();
		
		return currentUrls.queryCenterUrl;
	}

	public static String getNicknameUrl() {
		initUrls();
		
		return currentUrls.nicknameUrl;
	}

	/**
	 * From this getter on, every field read is one the third environment leaves unassigned, so
	 * these return null there unless ServerSetting.rewrite sets them.
	 */
	public static String getMobileReservationUrl() {
		initUrls();
		
		return currentUrls.mobileReservationUrl;
	}

	public static String getSendMessageUrl() {
		initUrls();
		
		return currentUrls.sendMessageUrl;
	}
	
	/**
	 * Same address in the online and first development cases, so switching between those two does
	 * not change it.
	 */
	public static String getSendMobileCodeUrl() {
		initUrls();
		
		return currentUrls.sendMobileCodeUrl;
	}

    /**
     * Reads sendMobileVerifyUrl, not sendVerifyUrl; the two fields match online but differ in the
     * first development environment.
     */
    public static String getSendMobileVerifyUrl() {
        initUrls();

        return currentUrls.sendMobileVerifyUrl;
    }

	public static String getRemoteServiceUrl() {
		initUrls();
		
		return currentUrls.remoteServiceUrl;
	}
	
	
	/**
	 * Reads sendVerifyUrl rather than sendMobileVerifyUrl; see getSendMobileVerifyUrl for where
	 * the two differ.
	 */
	public static String getSendVerifyUrl() {
		initUrls();
		
		return currentUrls.sendVerifyUrl;
	}
	
	public static String getStandQueryUrl() {
		initUrls();
		
		return currentUrls.standQueryUrl;
	}
	
	public static String getSessionListUrl() {
		initUrls();
		
		return currentUrls.sessionListUrl;
	}

	
	public static String getAskAgainUrl() {
		initUrls();
		
		return currentUrls.askAgainUrl;
	}

	public static String getSetReadUrl() {
		initUrls();
		
		return currentUrls.setReadUrl;
	}

	public static String getAskQuestionUrl() {
		initUrls();
		
		return currentUrls.askQuestionUrl;
	}

	public static String getQuestionListUrl() {
		initUrls();
		
		return currentUrls.questionListUrl;
	}

	public static String getMessageListUrl() {
		initUrls();
		
		return currentUrls.messageListUrl;
	}

	public static String getQuestionSessionListUrl() {
		initUrls();
		
		return currentUrls.questionSessionListUrl;
	}
	
	public static String getAcceptAnswerUrl() {
		initUrls();
		
		return currentUrls.acceptAnswerUrl;
	}

	public static String getQuestionReplyListUrl() {
		initUrls();
		
		return currentUrls.questionReplyListUrl;
	}

	public static String getAnswerQuestionUrl() {
		initUrls();
		
		return currentUrls.answerQuestionUrl;
	}
	

	public static String getAnswerAgainUrl() {
		initUrls();
		
		return currentUrls.answerAgainUrl;
	}

	public static String getAnsweredQuestionListUrl() {
		initUrls();
		
		return currentUrls.answeredQuestionListUrl;
	}

	public static String getUserPushCountUrl() {
		initUrls();
		
		return currentUrls.userPushCountUrl;
	}

	public static String getCategoryListUrl() {
		initUrls();
		
		return currentUrls.categoryListUrl;
	}

	public static String getCategoryQuestionListUrl() {
		initUrls();
		
		return currentUrls.categoryQuestionListUrl;
	}

	public static String getLogoutUrl() {
		initUrls();
		
		return currentUrls.logoutUrl;
	}

	public static String getBindPhoneUrl() {
		initUrls();
		
		return currentUrls.bindPhoneUrl;
	}

	/**
	 * Unlike logoutUrl and bindPhoneUrl, this address is identical in the online and first
	 * development cases.
	 */
	public static String getRegisterActivePhoneUrl() {
		initUrls();
		
		return currentUrls.registerActivePhoneUrl;
	}

	/**
	 * In the first development case this address uses a different port from the other search
	 * addresses of that case.
	 */
	public static String getInputSuggestUrl() {
		initUrls();
		
		return currentUrls.inputSuggestUrl;
	}
	
	public static String getLoginWelcomeUrl() {
		initUrls();
		
		return currentUrls.loginWelcomeUrl;
	}
	
	/**
	 * remoteServiceListUrl and remoteWorkTimeUrl keep the same addresses in both full
	 * environments.
	 */
	public static String getRemoteServiceListUrl() {
		initUrls();
		
		return currentUrls.remoteServiceListUrl;
	}
	
	public static String getRemoteWorkTimeUrl() {
		initUrls();
		
		return currentUrls.remoteWorkTimeUrl;
	}
	
	/**
	 * Online, this group of five binding and PC fields shares one host, separate from the question
	 * and session addresses.
	 */
	public static String getMobileBindSubmitUrl() {
		initUrls();
		
		return currentUrls.mobileBindSubmitUrl;
	}
	
	public static String getMobileBindQueryUrl() {
		initUrls();
		
		return currentUrls.mobileBindQueryUrl;
	}
	
	public static String getPcInfoUrl() {
		initUrls();
		
		return currentUrls.pcInfoUrl;
	}
	
	public static String getExecuteInstructionUrl() {
		initUrls();
		
		return currentUrls.executeInstructionUrl;
	}
	
	public static String getMobileBindRemoveUrl() {
		initUrls();
		
		return currentUrls.mobileBindRemoveUrl;
	}
	
	/**
	 * liangpinUrl and daodianUrl are identical in both full environments.
	 */
	public static String getLiangpinUrl() {
		initUrls();
		
		return currentUrls.liangpinUrl;
	}
	
	public static String getDaodianUrl() {
		initUrls();
		
		return currentUrls.daodianUrl;
	}

}
