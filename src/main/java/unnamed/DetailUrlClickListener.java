/*
 * Click handler that opens the detail web page for a floating window. It bumps a statistics count
 * and looks up the window by id. If the window exists, it notifies the window and starts
 * DetailUrlWebActivity, passing the window's url, user query and book type as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.DetailUrlWebActivity;
import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

public class DetailUrlClickListener implements View.OnClickListener {

    final SimpleWindow window;

    final int id;

    public DetailUrlClickListener(SimpleWindow window, int id) {
        this.window = window;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        LogStatistics.incrementCount("1105", SimpleWindow.getContext(window));
        SimpleWindow.setCurrentWindow(window, window.getWindow(id));
        if (SimpleWindow.getCurrentWindow(window) != null) {
            window.onOpenDetail(id);
            Intent intent = new Intent(SimpleWindow.getContext(window), DetailUrlWebActivity.class);
            // Android requires this flag when an activity is started from a context that is not
            // itself an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("detailUrl", window.url);
            intent.putExtra("fromFloatingWindow", true);
            intent.putExtra("userQuery", window.userQuery);
            intent.putExtra("BOOKTYPE", window.bookType);
            SimpleWindow.getContext(window).startActivity(intent);
        }
    }
}
