package unnamed;

/**
 * True while a PagedScrollView page animation runs.
 */
public class ScrollFlags {
    public static boolean scrolling;
}
