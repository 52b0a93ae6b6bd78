package unnamed;

import com.qihoo360.pe.ui.floatingwindow.WindowService;

/**
 * Changes a floating window's layout and applies it on commit.
 */
public class WindowLayoutEditor {
    final FloatingWindowView window;
    final WindowService.FloatingLayoutParams params;
    private float anchorX;
    private float anchorY;

    public WindowLayoutEditor(FloatingWindowView window) {
        this.window = window;
        this.params = window.getLayoutParams();
    }

    /**
     * The point that stays in place when the size changes, as fractions of the width and height:
     * 0.5, 0.5 is the centre.
     */
    public WindowLayoutEditor setAnchorPoint(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    public WindowLayoutEditor setSize(int width, int height) {
        params.x += (int) ((params.width - width) * anchorX);
        params.y += (int) ((params.height - height) * anchorY);
        params.width = width;
        params.height = height;
        return this;
    }

    public void commit() {
        window.service.updateViewLayout(window.id, params);
    }
}
