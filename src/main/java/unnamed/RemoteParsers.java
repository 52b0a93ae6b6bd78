package unnamed;

/**
 * One shared instance per parser, used by OrderServiceApi. None of these parser classes holds
 * fields, so reuse across calls carries no state.
 */
public class RemoteParsers {
	static final SmsStatusParser   smsParser          = new SmsStatusParser();
	static final AuthCodeParser    authCodeParser     = new AuthCodeParser();
	static final ConnStateParser   connStateParser    = new ConnStateParser();
	static final RemoteServiceInfoParser remoteServiceParser = new RemoteServiceInfoParser();
	static final RemoteWorkTimeParser workTimeParser = new RemoteWorkTimeParser();
}
