package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo360.pe.view.MyImageView;

/**
 * Captures double tap events and forwards them to a {@link MyImageView}.
 */
public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public DoubleTapListener(MyImageView imageView) {
        this.imageView = imageView;
    }

    final MyImageView imageView;

    /**
     * The tap is handed to doubleTapZoom, and returning true marks the double tap as consumed.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        imageView.doubleTapZoom(e);
        return true;
    }
}
