package unnamed;

import android.widget.RadioGroup;

import com.qihoo360.pe.ui.BangCommodityActivity;

/**
 * The map mode opens the shop map; the list mode is checked again, so the map can be opened again
 * on return.
 */
public class ShopModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BangCommodityActivity activity;

    public ShopModeCheckedListener(BangCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_map_mode) {
            BangCommodityActivity.openMap(activity);
            group.check(R.id.rb_list_mode);
        }
    }
}
