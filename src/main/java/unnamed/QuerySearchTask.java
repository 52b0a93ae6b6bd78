/*
 * A TaskCallback with two steps: compute runs the shop search and fills this task's own list, then
 * onResult hands that list and the search outcome to the activity.
 */
package unnamed;

import com.qihoo360.pe.entity.ShopInfo;
import com.qihoo360.pe.ui.BangMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the shops near the device by search words, then puts them on the map.
 */
public class QuerySearchTask implements TaskCallback {
    final BangMapActivity activity;
    final String query;
    /**
     * Written during compute and read in onResult.
     */
    final List<ShopInfo> shops = new ArrayList<ShopInfo>();

    public QuerySearchTask(BangMapActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public BusinessResult compute() {
        // Only the query text is set; the three empty strings and -1 are passed as they stand.
        return BangMapActivity.getShopSearchHelper(activity).searchShops(shops, query, "", "", "", -1);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        BangMapActivity.showShops(activity, businessResult, shops);
    }
}
