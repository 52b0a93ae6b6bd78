/*
 * Runs as a TaskCallback. compute queries the districts for the city code held in
 * SharedStores.pushCounter, parses them and builds the spinner list. onResult then hands that list
 * to the activity, or shows a failure toast.
 */
package unnamed;

import com.qihoo360.pe.entity.District;
import com.qihoo360.pe.ui.BangCommodityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the districts of the device's city for the district spinner, after "全城" (whole city).
 */
public class InitialDataTask implements TaskCallback {
    final BangCommodityActivity activity;
    final List<String> districts = new ArrayList<String>();

    public InitialDataTask(BangCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public BusinessResult compute() {
        ShopApi shopApi = new ShopApi();
        String result = shopApi.queryDistricts(SharedStores.pushCounter.getCityCode());
        List<District> list = new ArrayList<District>();
        shopApi.parseDistricts(result, list);
        // 全城 goes first even when parsing yields no district, so the list always holds at least
        // this one entry.
        districts.add("全城");
        for (District district : list) {
            districts.add(district.getName());
        }
        return new BusinessResult(result);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        if (businessResult.isSuccess()) {
            BangCommodityActivity.showDistricts(activity, districts);
        } else {
            UiUtils.showToast(activity, "获取城区信息失败");
        }
    }
}
