package unnamed;

/**
 * Account requests run over SSL, which fails ("证书错误(手机当前时间错误，请调整手机时间)") when
 * the device clock lies outside the server certificate's validity. That certificate is not part of
 * the app, so only one bound is sure: no real date is earlier than this build (version stamp
 * 120112-1944), so a clock set before it, e.g. a phone reset to 1970, is wrong.
 */
public class CertUtil {
    /** 2012-01-12 00:00 Beijing time. */
    private static final long BUILD_TIME_MILLIS = 1326297600000L;

    public static boolean isCertValid() {
        return System.currentTimeMillis() >= BUILD_TIME_MILLIS;
    }
}
