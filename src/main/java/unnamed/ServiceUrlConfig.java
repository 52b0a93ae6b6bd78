/*
 * Plain mutable holder of one endpoint address per service, filled by ServiceUrls.buildUrls for a
 * chosen environment and then passed to ServerSetting.rewrite; any field the chosen case does not
 * assign stays null.
 */
package unnamed;

public class ServiceUrlConfig {

	/**
	 * These three are among the eight fields that every environment assigns, along with
	 * nicknameUrl, nearbyShopUrl, navUrl, tcbOneBoxUrl and tcbSelectUrl.
	 */
	public String suggestUrl;
	public String queryCenterUrl;
	public String pcSuggestUrl;
	
	public String logoutUrl;
	public String bindPhoneUrl;
	public String mobileBindQueryUrl;
	public String mobileBindSubmitUrl;
	public String pcInfoUrl;
	public String executeInstructionUrl;
	public String mobileBindRemoveUrl;
	public String registerActivePhoneUrl;
	
	public String inputSuggestUrl;
	public String bangSuggestUrl;
	public String hotServiceUrl;
	
	public String sendMobileCodeUrl;
	public String sendMobileVerifyUrl;
	public String remoteServiceListUrl;
	public String remoteServiceUrl;
	public String remoteWorkTimeUrl;
	
	public String liangpinUrl;
	public String daodianUrl;
	
	public String nicknameUrl;
	
	public String standQueryUrl;
	
	public String nearbyShopUrl;
	
	public String navUrl;
	
	public String tcbOneBoxUrl;
	
	public String tcbSelectUrl;
	
	public String mobileReservationUrl;
	
	public String sendMessageUrl;

	/**
	 * Read by ServiceUrls.getSendVerifyUrl; it is a separate field from sendMobileVerifyUrl, which
	 * getSendMobileVerifyUrl reads.
	 */
	public String sendVerifyUrl;
	
	public String sessionListUrl;
	
	public String messageListUrl;
	
	public String askQuestionUrl;
	
	public String askAgainUrl;
	
	public String setReadUrl;
	
	public String questionListUrl;
	
	public String questionSessionListUrl;
	
	public String userPushCountUrl;
	
	public String acceptAnswerUrl;
	
	public String categoryListUrl;
	
	public String categoryQuestionListUrl;
	
	public String questionReplyListUrl;

	public String answerQuestionUrl;

	public String answerAgainUrl;
	
	public String answeredQuestionListUrl;
	
	public String loginWelcomeUrl;
	
}
