package unnamed;

/**
 * Keeps drawing caches of a PagedScrollView's pages while they move.
 */
public interface PageCacheHandler {
    void cacheChild(int index);

    void uncacheChild(int index);

    void clearCache();

    void setCacheEnabled(boolean cache, boolean cleanup);
}
