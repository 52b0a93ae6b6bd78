/*
 * Finishes an expand animation of a floating window. When the animation ends, it hides the
 * collapsed icon and the arrow, then posts an ExpandLayoutTask to the icon's queue to restore the
 * full window size, position and content. This listener plays the same role on the expand path
 * that CollapseAnimationListener plays on the collapse path: it only carries the window, id,
 * views, container and layout params the task uses.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;
import com.qihoo360.pe.ui.floatingwindow.WindowService;

public class ExpandAnimationListener implements Animation.AnimationListener {

    final SimpleWindow window;

    final ImageView expandedIcon;

    final ImageView arrowIcon;

    final int id;

    final FloatingWindowView container;

    /**
     * ExpandLayoutTask changes these params in place and then passes them to updateViewLayout with
     * the id above.
     */
    final WindowService.FloatingLayoutParams layoutParams;

    final View contentView;

    final ImageView closeIcon;

    public ExpandAnimationListener(SimpleWindow window, ImageView expandedIcon,
                                   ImageView arrowIcon, int id, FloatingWindowView container,
                                   WindowService.FloatingLayoutParams layoutParams, View contentView,
                                   ImageView closeIcon) {
        this.window = window;
        this.expandedIcon = expandedIcon;
        this.arrowIcon = arrowIcon;
        this.id = id;
        this.container = container;
        this.layoutParams = layoutParams;
        this.contentView = contentView;
        this.closeIcon = closeIcon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        expandedIcon.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);
        //adjust layoutParams to specify a expanded window's
        //layout params
        expandedIcon.post(new ExpandLayoutTask(this));
    }
}
