/*
 * Dialog that cancels itself when an ACTION_DOWN its own handling did not consume lands outside
 * the decor view, and then reports that touch as handled.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchDialog extends Dialog {

    public OutsideTouchDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);


        if (!result && isShowing() && event.getAction() == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            View rootView = getWindow().getDecorView();
            // Event coordinates are relative to the window, so a negative value or one past the
            // decor width or height lies outside it.
            if ((x < 0) || (y < 0) || (x > rootView.getWidth()) || (y > rootView.getHeight())) {
                cancel();
                result = true;
            }
        }

        return result;
    }

}
