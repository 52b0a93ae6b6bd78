/*
 * Switches AskMainActivity's visible tab when the radio group's selection changes. It compares the
 * checked id with each of the three tab buttons and counts the switch under one statistics key per
 * tab. An id that matches no button does nothing.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo360.pe.ui.AskMainActivity;

/**
 * 切换RadioButton执行的事件
 */
public class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final AskMainActivity activity;

    public MainTabCheckListener(AskMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == AskMainActivity.getFirstTabButton(activity).getId()) {
            AskMainActivity.showListTab(activity);
            LogStatistics.incrementCount("0315",
                    AskMainActivity.getContext(activity));
        } else if (checkedId == AskMainActivity.getSecondTabButton(activity).getId()) {
            AskMainActivity.showRecordTab(activity);
            LogStatistics.incrementCount("0316",
                    AskMainActivity.getContext(activity));
        } else if (checkedId == AskMainActivity.getThirdTabButton(activity).getId()) {
            AskMainActivity.showOtherTab(activity);
            LogStatistics.incrementCount("0337",
                    AskMainActivity.getContext(activity));
        }
    }
}
