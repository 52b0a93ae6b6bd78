package unnamed;

/**
 * Takes a URL that a page or a callback asks to open.
 */
public interface UrlHandler {
    void handleUrl(String url);
}
