/*
 * Passes every touch on its view to the window's gesture detector. It returns false, so the view's
 * own touch and click handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

public class GestureTouchListener implements View.OnTouchListener {

    final SimpleWindow window;

    public GestureTouchListener(SimpleWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SimpleWindow.getGestureDetector(window).onTouchEvent(event);
        return false;
    }

}
