/*
 * Reads city and district from the shared SharedStores.pushCounter store and writes one line into
 * the activity's location text view.
 */
package unnamed;

import com.qihoo360.pe.ui.BangCommodityActivity;

/**
 * Shows the location again, as the last location fix stored it.
 */
public class RelocateRunnable implements Runnable {
    final BangCommodityActivity activity;

    public RelocateRunnable(BangCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String city = SharedStores.pushCounter.getCity();
        // A null or empty city shows the GPS hint instead; otherwise the district is appended
        // directly, with no separator.
        if (city != null && !"".equals(city)) {
            BangCommodityActivity.getLocationInfoText(activity).setText("您的位置是："
                    + city + SharedStores.pushCounter.getDistrict());
        } else {
            BangCommodityActivity.getLocationInfoText(activity).setText("获取不到城市，请检查GPS是否打开！");
        }
    }
}
