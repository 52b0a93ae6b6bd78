/*
 * Callback receiving a view and an int position for an action.
 */
package unnamed;

import android.view.View;

public interface OnItemActionListener {

    void onItemAction(View v, int position);
}
