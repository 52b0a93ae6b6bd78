/*
 * Routes selections from the two spinners of a BangCommodityActivity by the parent view's id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.pe.ui.BangCommodityActivity;

/**
 * Serves both spinners: a district searches that district, a sort option re-sorts the list.
 */
public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BangCommodityActivity activity;

    public SpinnerItemSelectedListener(BangCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any spinner other than spinner_district is treated as the sort spinner and passes its
        // position. The district item is cast to String, so that adapter must hold strings.
        if (parent.getId() == R.id.spinner_district) {
            BangCommodityActivity.selectDistrict(activity, (String) parent.getItemAtPosition(position));
        } else {
            BangCommodityActivity.selectSort(activity, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
