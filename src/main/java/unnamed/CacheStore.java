/*
 * Declares a keyed store that saves, looks up and clears CacheEntry objects.
 */
package unnamed;

public interface CacheStore {

    /** 添加缓存实体 */
    void putEntry(String key, CacheEntry entry);

    /** 获取缓存实体 */
    CacheEntry getEntry(String key);

    /** 清空缓存 */
    void clear();

}
