/*
 * Sizes the account field's drop-down from the layout once the layout has a measured width, then
 * unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.ui.v.LoginView;

public class LoginPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final LoginView view;
    final RelativeLayout layout;

    public LoginPreDrawListener(LoginView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }
    @Override
    public boolean onPreDraw() {
        // Before the first measure the width is 0, so the listener stays registered and tries
        // again on the next pre-draw.
        if (layout.getMeasuredWidth() != 0) {
            // 在onPreDraw()动态设置AutoCompleteTextView的下拉栏宽度
            // 会自动precisely match parent
            LoginView.getAccountEdit(view).setDropDownWidth(layout.getMeasuredWidth());
            LoginView.getAccountEdit(view).setDropDownHeight((int) view.getResources()
                    .getDimension(DimenRes.qihoo_accounts_autocompletetext_dropdown_height));

            // remove first and return true
            layout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets every draw go ahead, including the pending one.
        return true;
    }
}
