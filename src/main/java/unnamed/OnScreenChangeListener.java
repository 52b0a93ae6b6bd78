package unnamed;

/**
 * Page events of a PagedScrollView: a move towards another page starts (changing), ends on it
 * (changed) or ends back on the same page (selected); scrolled while dragging.
 */
public interface OnScreenChangeListener {
    void onScreenChanging(int oldScreen, int newScreen, boolean animation);

    void onScreenChanged(int oldScreen, int newScreen, boolean animation);

    void onScreenSelected(int screen, boolean animation);

    void onScrollChanged(int oldScreen, int newScreen, int direction);
}
