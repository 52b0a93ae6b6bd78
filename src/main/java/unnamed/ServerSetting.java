package unnamed;

import java.lang.reflect.Field;

/**
 * The server setting: when the system property pe.server is set (e.g. http://127.0.0.1:18080),
 * every http(s) URL keeps its path and query and takes that scheme, host and port. Unset, URLs
 * stay as written.
 */
public class ServerSetting {

    public static String rewrite(String url) {
        String base = System.getProperty("pe.server");
        if (base == null || base.length() == 0 || url == null || !url.matches("(?is)https?://.*")) {
            return url;
        }
        int end = url.indexOf("://") + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return base.replaceAll("/+$", "") + url.substring(end);
    }

    /**
     * Rewrites every URL of a table in place.
     */
    public static void rewrite(ServiceUrlConfig urls) {
        for (Field field : ServiceUrlConfig.class.getFields()) {
            try {
                field.set(urls, rewrite((String) field.get(urls)));
            } catch (IllegalAccessException e) {
                // the fields are public
            }
        }
    }
}
