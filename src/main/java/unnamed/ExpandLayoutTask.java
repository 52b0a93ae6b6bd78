/*
 * Restores a floating window to its expanded state after the expand animation. It asks the window
 * for expanded params, keeps the window vertically centred on the collapsed icon, and restores the
 * x saved during collapse. It then relays out the window, shows the content with a fade-in, and
 * sets the content background colour. The close icon stays hidden once the shared close-clicked
 * flag is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;
import com.qihoo360.pe.ui.floatingwindow.WindowService;

class ExpandLayoutTask implements Runnable {

    final ExpandAnimationListener animListener;

    ExpandLayoutTask(ExpandAnimationListener animationListener) {
        this.animListener = animationListener;
    }

    @Override
    public void run() {
        WindowService.FloatingLayoutParams expandedLayoutParams =
                animListener.window.getParams(animListener.id, animListener.container);
        // The drawable is read before the next line clears it, because its intrinsic height is
        // needed to compute the new y.
        Drawable expandedDrawable = animListener.expandedIcon.getDrawable();
        animListener.expandedIcon.setImageDrawable(null);
        //set layout param
        animListener.layoutParams.y = (animListener.layoutParams.y -
                (expandedLayoutParams.height/2))
                + (expandedDrawable.getIntrinsicHeight()/2);
        // The y set just above keeps the icon's vertical centre. For example, y 260, expanded
        // height 400 and icon height 100 give 260 - 200 + 50 = 110.
        animListener.layoutParams.x = SimpleWindow.getWindowX(animListener.window);
        animListener.layoutParams.width = expandedLayoutParams.width;
        animListener.layoutParams.height = expandedLayoutParams.height;

        animListener.window.updateViewLayout(animListener.id, animListener.layoutParams);
        //show content layout
        animListener.contentView.setVisibility(View.VISIBLE);
        if (SharedStores.pushCounter.isCloseClicked()) {
            animListener.closeIcon.setVisibility(View.GONE);
        } else {
            animListener.closeIcon.setVisibility(View.VISIBLE);
        }
        // The fade-in starts only after the content has been made visible and the window resized.
        animListener.contentView.startAnimation(animListener.window.fadeInAnimation);
        int bgColor = SimpleWindow.getContext(animListener.window).getResources().
                getColor(2131230739);
        SimpleWindow.getContentLayout(animListener.window).setBackgroundColor(bgColor);
    }
}
