/*
 * Click handler that closes the PeopleAskActivity it was built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.PeopleAskActivity;

public class PeopleAskCloseListener implements View.OnClickListener {
    final PeopleAskActivity activity;

    public PeopleAskCloseListener(PeopleAskActivity peopleAskActivity) {
        this.activity = peopleAskActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
