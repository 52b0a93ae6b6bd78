package unnamed;

import com.qihoo360.pe.entity.ShopInfo;
import com.qihoo360.pe.ui.BangMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the shops of a category in a district or within a radius of the device, then puts them
 * on the map.
 */
public class NearbySearchTask implements TaskCallback {
    final BangMapActivity activity;
    final String category;
    final String shopCategory;
    final String district;
    final double near;
    final List<ShopInfo> shops = new ArrayList<ShopInfo>();

    public NearbySearchTask(BangMapActivity activity, String category, String shopCategory, String district, double near) {
        this.activity = activity;
        this.category = category;
        this.shopCategory = shopCategory;
        this.district = district;
        this.near = near;
    }

    @Override
    public BusinessResult compute() {
        return BangMapActivity.getShopSearchHelper(activity).searchShops(shops, "", category, shopCategory, district, near);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        BangMapActivity.showShops(activity, businessResult, shops);
    }
}
