/*
 * Loads the districts of one city off the main thread through the fragment's product filter. On
 * success it fills the fragment's area list and its name-to-code lookup. On failure it shows a
 * toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo360.pe.entity.District;

import java.util.ArrayList;
import java.util.List;

class DistrictLoadTask extends AsyncTask<Void, Void, String> {
	final ShopListFragment fragment;
	final String cityName;

	DistrictLoadTask(ShopListFragment fragment, String cityName) {
		this.fragment = fragment;
		this.cityName = cityName;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestDistricts(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showDistricts(result);
	}

	protected String requestDistricts(Void... params) {
		return this.fragment.productFilter.queryDistricts(this.cityName);
	}

	protected void showDistricts(String result) {
		if (this.fragment.productFilter.isSuccess(result)) {
			List<District> districts = new ArrayList<District>();
			this.fragment.productFilter.parseDistricts(result, districts);

			List<String> areaList = new ArrayList<String>();
			for (District district : districts) {
				areaList.add(district.getName());
				// Keyed by display name, so a name picked from the area list can be turned back
				// into its area code.
				this.fragment.areaCodes.put(district.getName(), district.getAreaCode());
			}
			this.fragment.setAreaList(areaList);

		} else {
			UiUtils.showToast(this.fragment.mContext, "获取城区信息失败");
		}
	}

}
