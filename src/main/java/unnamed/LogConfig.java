package unnamed;

/**
 * Log switches of the account code. The debug flags also guard debug-only behaviour (another
 * server, skipped checks), so they stay off; the error flags only guard error logging.
 */
public final class LogConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_CAPTCHA = DEBUG;
    public static final boolean DEBUG_LOG_ENABLED = DEBUG;
    public static final boolean LOG_DEBUG = DEBUG;
    public static final boolean debug = DEBUG;
    public static final boolean debugCrypto = DEBUG;
    public static final boolean enableDebug = DEBUG;
    public static final boolean logDebug = DEBUG;
    public static final boolean verboseLog = DEBUG;

    public static final boolean ERROR = true;
    public static final boolean ERROR_CAPTCHA = ERROR;
    public static final boolean ERROR_LOG_ENABLED = ERROR;
    public static final boolean LOG_ERROR = ERROR;
    public static final boolean debugError = ERROR;
    public static final boolean enableError = ERROR;
    public static final boolean errorLog = ERROR;
    public static final boolean logError = ERROR;
}
