package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * The "free register" link of the built-in up-SMS register page opens registration by a code sent
 * down (page 3), which needs no SMS from the user.
 */
public class LinkSpan extends ClickableSpan {
    final RegisterUpSmsView view;

    public LinkSpan(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        RegisterUpSmsView.getContainer(view).setStatus(3);
    }
}
