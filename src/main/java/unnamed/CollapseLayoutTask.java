/*
 * Shrinks a floating window to its collapsed size once the collapse animation has finished, then
 * pins it to the right screen edge. The shared arrow-clicked flag decides whether the arrow icon
 * shows, and that choice sets the size: the collapsed drawable alone, or both drawables side by
 * side. Before the window moves, its current x is saved, and ExpandLayoutTask reads it back to
 * restore the window's place on expand.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

class CollapseLayoutTask implements Runnable {

    final CollapseAnimationListener animListener;

    CollapseLayoutTask(CollapseAnimationListener animationListener) {
        this.animListener = animationListener;
    }

    @Override
    public void run() {
        if (SharedStores.pushCounter.isArrowClicked()) {
            animListener.arrowIcon.setVisibility(View.GONE);
        } else {
            animListener.arrowIcon.setVisibility(View.VISIBLE);
        }
        //set layout param
        if (animListener.arrowIcon.getVisibility() == View.GONE) {
            animListener.layoutParams.width = animListener.collapsedDrawable.getIntrinsicWidth();
            animListener.layoutParams.height = animListener.collapsedDrawable.getIntrinsicHeight();
            animListener.layoutParams.y =  animListener.contentView.getTop();
        } else {
            // Worked example: collapsed 40x60, expanded 80x100 and content top 300 give width 120,
            // height max(60,100)=100, and y = |300 - |100-60|| = 260.
            animListener.layoutParams.width = animListener.collapsedDrawable.getIntrinsicWidth()
                    + animListener.expandedDrawable.getIntrinsicWidth();
            animListener.layoutParams.height = Math.max(animListener.collapsedDrawable.getIntrinsicHeight(),
                    animListener.expandedDrawable.getIntrinsicHeight());
            animListener.layoutParams.y = Math.abs(animListener.contentView.getTop() -
                    Math.abs(animListener.expandedDrawable.getIntrinsicHeight() -
                            animListener.collapsedDrawable.getIntrinsicHeight()));
        }
        // remember the current x, then move the window to the right edge
        SimpleWindow.setWindowX(animListener.window, animListener.layoutParams.x);
        // The x saved on the line above must be stored before this overwrite. With screenWidth
        // 1080 and width 120, the window lands at x 960, flush right.
        animListener.layoutParams.x = animListener.container.screenWidth
                - animListener.layoutParams.width;

        // The expanded icon is shown and the container background cleared only after the window
        // has its collapsed params.
        animListener.window.updateViewLayout(animListener.id, animListener.layoutParams);
        animListener.expandedIcon.setVisibility(View.VISIBLE);
        animListener.container.setBackgroundDrawable(null);
    }
}
