/*
 * Click handler for the arrow toggle. It counts the click and looks up the window by id. Only when
 * the clicked view is visible and the window exists does it set and persist the shared
 * arrow-clicked flag, then forward to onArrowClick.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

public class FlagToggleClickListener implements View.OnClickListener {

    final SimpleWindow window;

    final int id;

    public FlagToggleClickListener(SimpleWindow window, int id) {
        this.window = window;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        LogStatistics.incrementCount("1107", SimpleWindow.getContext(window));
        SimpleWindow.setCurrentWindow(window, window.getWindow(id));
        if (view.getVisibility() == View.VISIBLE && SimpleWindow.getCurrentWindow(window) != null) {
            // The store is saved only on the first change of the flag. CollapseLayoutTask reads
            // this flag to keep the arrow hidden afterwards.
            if (!SharedStores.pushCounter.isArrowClicked()) {
                SharedStores.pushCounter.setArrowClicked(true);
                SharedStores.pushContentStore.save();
            }
            window.onArrowClick(id, SimpleWindow.getCurrentWindow(window), view);
        }
    }
}
