/*
 * Finishes UserExpActivity when the view with id btn_detail_back is clicked; clicks from any other
 * view do nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.UserExpActivity;

public class UserExpClickListener implements View.OnClickListener {
    final UserExpActivity activity;

    public UserExpClickListener(UserExpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_detail_back) {
            this.activity.finish();
        }

    }
}
