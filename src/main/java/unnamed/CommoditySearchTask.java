/*
 * compute has the activity's shop search helper fill the commodities list and return the outcome.
 * onResult passes that outcome and the same list to the activity for display.
 */
package unnamed;

import com.qihoo360.pe.entity.CommodityInfo;
import com.qihoo360.pe.ui.BangCommodityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the commodities of a city district, then shows them in the list.
 */
public class CommoditySearchTask implements TaskCallback {
    final BangCommodityActivity activity;
    final String query;
    final String city;
    final String district;
    /**
     * compute fills this list and onResult shows it. Each task instance starts with an empty list.
     */
    final List<CommodityInfo> commodities = new ArrayList<CommodityInfo>();

    public CommoditySearchTask(BangCommodityActivity activity, String query, String city, String district) {
        this.activity = activity;
        this.query = query;
        this.city = city;
        this.district = district;
    }

    @Override
    public BusinessResult compute() {
        return BangCommodityActivity.getShopSearchHelper(activity).searchCommodities(commodities, query, city, district);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        BangCommodityActivity.showCommodities(activity, businessResult, commodities);
    }
}
