/*
 * Holds one cached payload with its headers, plus two deadlines that are compared against the
 * current clock.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class CacheEntry {
    
    public String key;

    /** 缓存数据 */
    public byte[] data;

    /** 头信息 */
    public Map<String, String> headers = Collections.emptyMap();

    /** 数据过期时间 */
    public long expireTime;

    public long responseDate;

    /** 缓存过期时间 */
    public long softExpireTime;

    /** 数据是否过期 */
    public boolean isExpired() {
        // Deadlines are compared with System.currentTimeMillis, so they must be epoch
        // milliseconds; a deadline equal to now is not yet expired.
        return expireTime < System.currentTimeMillis();
    }

    /** 缓存是否过期 */
    public boolean isSoftExpired() {
        return softExpireTime < System.currentTimeMillis();
    }
}
