/*
 * Click listener that keeps the shop's detail URL given at construction and passes it, with the
 * activity, to BangMapActivity.openWebPage on each tap.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.BangMapActivity;

/**
 * Opens the shop's detail page.
 */
public class GoDetailClickListener implements View.OnClickListener {
    final BangMapActivity activity;
    final String moreUrl;

    public GoDetailClickListener(BangMapActivity activity, String moreUrl) {
        this.activity = activity;
        this.moreUrl = moreUrl;
    }

    @Override
    public void onClick(View v) {
        BangMapActivity.openWebPage(activity, moreUrl);
    }
}
