package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.SelectAccountActivity;

/**
 * Cancel on the SDK's built-in select screen closes it without a selection.
 */
public class SelectAccountCancelListener implements View.OnClickListener {
    final SelectAccountActivity activity;

    public SelectAccountCancelListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
