package unnamed;

import android.view.View;

/**
 * Horizontal moves of a PagedScrollView's content. wrapScrollBy jumps back across the wrap-around
 * edge of a looping pager, the opposite way of scrollBy.
 */
public class ViewScrollHelper {

    public static void scrollBy(View view, int dx) {
        view.scrollBy(dx, 0);
    }

    public static void wrapScrollBy(View view, int dx) {
        view.scrollBy(-dx, 0);
    }
}
