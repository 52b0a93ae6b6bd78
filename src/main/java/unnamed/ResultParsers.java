package unnamed;

/**
 * Holds reusable parser instances for common API results.
 */
public class ResultParsers {

    static final SmsResultParser smsResultParser = new SmsResultParser();
    static final AuthCodeParser authCodeParser = new AuthCodeParser();
    static final ConnStateParser connStateParser = new ConnStateParser();
    static final ServiceListParser serviceListParser = new ServiceListParser();
}
