/*
 * Holds process-wide static settings: the app id, key and name set by init, five feature flags,
 * and the log sink. The getters return null until init runs. init also replaces any sink installed
 * earlier with a new DialogHelper. The flags are private and only read in this class, so they keep
 * their initial values.
 */
package unnamed;

public class AppConfig {
    /**
     * Public and mutable, so callers can read or replace it directly as well as through
     * setLogSink.
     */
    public static LogSink logSink;
    private static String appId;
    private static String appKey;
    private static String appName;
    private static boolean featureA = true;
    private static boolean featureB = true;
    private static boolean featureC = true;
    private static boolean featureD = false;
    private static boolean featureE = false;

    public static final void setLogSink(LogSink sink) {
        logSink = sink;
    }

    public static final boolean isFeatureA() {
        return featureA;
    }

    public static final boolean isFeatureB() {
        return featureB;
    }

    public static final boolean isFeatureC() {
        return featureC;
    }

    public static final boolean isFeatureD() {
        return featureD;
    }

    public static final boolean isFeatureE() {
        return featureE;
    }

    public static final void init(final String id, final String key,
            final String name) {
        appId = id;
        appKey = key;
        appName = name;

        setLogSink(new DialogHelper());
    }

    public static final String getAppId() {
        return appId;
    }

    public static final String getAppKey() {
        return appKey;
    }

    public static final String getAppName() {
        return appName;
    }
}
