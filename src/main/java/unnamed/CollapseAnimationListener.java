/*
 * Finishes a collapse animation of a floating window. When the animation ends, it hides the
 * content view and the close icon, then posts a CollapseLayoutTask to the expanded icon's message
 * queue, and that task resizes and moves the window. The listener keeps no state of its own. Its
 * fields only carry the window, id, views, drawables, container and layout params that the task
 * reads later.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;
import com.qihoo360.pe.ui.floatingwindow.WindowService;

public class CollapseAnimationListener implements Animation.AnimationListener {

    final SimpleWindow window;

    final View contentView;

    final ImageView closeIcon;

    final ImageView expandedIcon;

    final ImageView arrowIcon;

    final WindowService.FloatingLayoutParams layoutParams;

    final Drawable collapsedDrawable;

    final Drawable expandedDrawable;

    final FloatingWindowView container;

    final int id;

    public CollapseAnimationListener(SimpleWindow window, View contentView, ImageView closeIcon,
                                     ImageView expandedIcon, ImageView arrowIcon,
                                     WindowService.FloatingLayoutParams layoutParams, Drawable collapsedDrawable,
                                     Drawable expandedDrawable, FloatingWindowView container, int id) {
        this.window = window;
        this.contentView = contentView;
        this.closeIcon = closeIcon;
        this.expandedIcon = expandedIcon;
        this.arrowIcon = arrowIcon;
        this.layoutParams = layoutParams;
        this.collapsedDrawable = collapsedDrawable;
        this.expandedDrawable = expandedDrawable;
        this.container = container;
        this.id = id;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        contentView.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        // Posting runs the resize later on the UI thread instead of inside this callback. The task
        // reads this listener's fields, so they must still be valid when it runs.
        expandedIcon.post(new CollapseLayoutTask(this));
    }
}
