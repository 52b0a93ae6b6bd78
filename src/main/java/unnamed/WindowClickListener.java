/*
 * Click handler set on a floating window's content frame. It counts the click, then passes the
 * window id, the owner view and the clicked view to the service's onWindowClick.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.floatingwindow.WindowService;

class WindowClickListener implements android.view.View.OnClickListener {
        final FloatingWindowView owner;

        final WindowService service;

        final int id;

        WindowClickListener(FloatingWindowView owner, WindowService service, int id) {
            this.owner = owner;
            this.service = service;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // The count uses the owner's service field, while the forward uses this listener's
            // service. FloatingWindowView builds the listener with its own service, so both refer
            // to the same service.
            LogStatistics.incrementCount("1103", owner.service);
            service.onWindowClick(id, owner, v);
        }
    }
