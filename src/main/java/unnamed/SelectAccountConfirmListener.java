package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.accounts.core.a.SelectAccountActivity;

/**
 * Confirm on the SDK's built-in select screen: the caller gets result code 1 with the selected
 * account under "selected_account", as from the app's own select screen.
 */
public class SelectAccountConfirmListener implements View.OnClickListener {
    final SelectAccountActivity activity;

    public SelectAccountConfirmListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("selected_account", SelectAccountActivity.getAdapter(activity).getSelectedAccount());
        activity.setResult(1, data);
        activity.finish();
    }
}
