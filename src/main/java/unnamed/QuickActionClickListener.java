/*
 * Opens search results for a tapped quick-action label, using the text that QuickActionFragment
 * stored as the view's tag.
 */
package unnamed;

import android.view.View;

class QuickActionClickListener implements View.OnClickListener {
    final QuickActionFragment owner;

    QuickActionClickListener(QuickActionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        AppNavigator.startSearchResult(((QuickActionFragment) this.owner).mContext, tag);
    }
}
