/*
 * Handles taps on the suggestion row's idle-phone link: it records a count under a fixed key, then
 * calls AppNavigator.openPhoneExpertWeb with the adapter's context.
 */
package unnamed;

import android.view.View;

class IdlePhoneClickListener implements View.OnClickListener {
    final MsgAdapter adapter;

    IdlePhoneClickListener(MsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        LogStatistics.incrementCount("1900", adapter.mContext);
        AppNavigator.openPhoneExpertWeb(adapter.mContext);
    }
}
