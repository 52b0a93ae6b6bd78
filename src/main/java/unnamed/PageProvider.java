/*
 * Contract for an object that exposes its current view and current page index.
 */
package unnamed;

import android.view.View;

public interface PageProvider {
	public View currentView();
	public int getCurrentIndex();
}
