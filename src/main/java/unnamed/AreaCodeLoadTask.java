/*
 * Looks up the districts of a city on a background thread, then on the UI thread saves the area
 * code of the first district whose name contains the stored district. doInBackground hands off to
 * queryAreaCode and onPostExecute to applyAreaCode, so the raw result string passes from one to
 * the other and both use the activity's area helper.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo360.pe.entity.District;
import com.qihoo360.pe.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeLoadTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;
    final String cityName;
    public AreaCodeLoadTask(MainActivity activity, String cityName) {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    protected String doInBackground(Void[] params) {
        return this.queryAreaCode(params);
    }

    @Override
    protected void onPostExecute(String areaCode) {
        applyAreaCode(areaCode);
    }

    protected String queryAreaCode(Void... params) {
        return MainActivity.getAreaHelper(activity).queryDistricts(cityName);
    }

    protected void applyAreaCode(String areaCode) {
        if (MainActivity.getAreaHelper(activity).isSuccess(areaCode)) {
            List<District> districtList = new ArrayList<District>();
            MainActivity.getAreaHelper(activity).parseDistricts(areaCode, districtList);
            for (District district : districtList) {
                // Matching is by substring and stops at the first hit, so list order decides which
                // code is kept when several names match. With no match nothing is saved.
                if (district.getName().contains(SharedStores.pushCounter.getDistrict())) {
                    SharedStores.pushCounter.setAreaCode(district.getAreaCode());
                    SharedStores.pushContentStore.save();
                    break;
                }
            }
        } else {
            UiUtils.showToast(MainActivity.getContext(activity), "\u83b7\u53d6\u57ce\u533a\u4fe1\u606f\u5931\u8d25");
        }
    }
}
