/*
 * Click handler that sends the question through PeopleAskActivity, then hides the soft keyboard
 * for the clicked view, in that order.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.PeopleAskActivity;

public class PeopleAskActionListener implements View.OnClickListener {
    final PeopleAskActivity activity;

    public PeopleAskActionListener(PeopleAskActivity peopleAskActivity) {
        this.activity = peopleAskActivity;
    }

    public void onClick(View view) {
        PeopleAskActivity.sendQuestion(this.activity);
        UiUtils.hideKeyboard(this.activity.getApplicationContext(), view);
    }
}
