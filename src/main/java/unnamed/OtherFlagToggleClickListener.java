/*
 * Click handler tied to the close action. It counts the click and looks up the window by id. If
 * the window exists, it sets and persists the shared close-clicked flag the first time, then
 * forwards to onCloseClick.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

public class OtherFlagToggleClickListener implements View.OnClickListener {

    final SimpleWindow window;

    final int id;

    public OtherFlagToggleClickListener(SimpleWindow window, int id) {
        this.window = window;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        LogStatistics.incrementCount("1102", SimpleWindow.getContext(window));
        SimpleWindow.setCurrentWindow(window, window.getWindow(id));
        if (SimpleWindow.getCurrentWindow(window) != null) {
            // ExpandLayoutTask reads this flag and keeps the close icon hidden on later expands
            // once it is set.
            if (!SharedStores.pushCounter.isCloseClicked()) {
                SharedStores.pushCounter.setCloseClicked(true);
                SharedStores.pushContentStore.save();
            }
            window.onCloseClick(id, SimpleWindow.getCurrentWindow(window), view);
        }
    }
}
