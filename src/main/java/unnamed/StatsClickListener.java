/*
 * Click handler that sends a stat event through the owning adapter's context, then calls
 * Launcher.launch with that context.
 */
package unnamed;

import android.view.View;

class StatsClickListener implements View.OnClickListener {

    final MessageAdapter owner;

    StatsClickListener(MessageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HttpUtil.sendStat("1900", owner.mContext);
        Launcher.launch(owner.mContext);
    }

}
