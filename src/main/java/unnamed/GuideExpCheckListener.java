package unnamed;

import android.widget.CompoundButton;

import com.qihoo360.pe.ui.GuideActivity;

/**
 * Records whether the user joins the user experience plan; GuideActivity saves it on leaving.
 */
public class GuideExpCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GuideActivity activity;

    public GuideExpCheckListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppDataHolder.appData.setUserExpChecked(isChecked);
    }
}
