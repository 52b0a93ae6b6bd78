package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;
import com.qihoo360.pe.ui.floatingwindow.WindowService;

/**
 * Moves the touched floating window with the finger. A touch focuses its window first, so the
 * focused window is the one dragged.
 */
public class WindowDragListener extends GestureDetector.SimpleOnGestureListener {
    final SimpleWindow window;
    private int startX;
    private int startY;

    public WindowDragListener(SimpleWindow window) {
        this.window = window;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        FloatingWindowView view = window.getFocusedWindow();
        if (view != null) {
            startX = view.getLayoutParams().x;
            startY = view.getLayoutParams().y;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        FloatingWindowView view = window.getFocusedWindow();
        if (view == null) {
            return false;
        }
        // Raw coordinates, since the view moves with the window under the finger.
        WindowService.FloatingLayoutParams params = view.getLayoutParams();
        params.x = startX + (int) (e2.getRawX() - e1.getRawX());
        params.y = startY + (int) (e2.getRawY() - e1.getRawY());
        window.updateViewLayout(view.id, params);
        return true;
    }
}
