/*
 * Shared parser instances that OrderServiceApi passes to BusinessResult.read for the SMS,
 * auth-code, connection-state, service-list and work-time responses.
 */
package unnamed;

public class RemoteParsers {
	static final SmsStatusParser   smsParser          = new SmsStatusParser();
	static final OrderCodeParser   authCodeParser     = new OrderCodeParser("authentiCode");
	static final OrderCodeParser   connStateParser    = new OrderCodeParser("connstate");
	static final RemoteServiceInfoParser remoteServiceParser = new RemoteServiceInfoParser();
	static final RemoteWorkTimeParser workTimeParser = new RemoteWorkTimeParser();
}
