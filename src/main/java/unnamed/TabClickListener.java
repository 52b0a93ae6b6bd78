/*
 * Tab click handler that moves the picker's view pager to the page index fixed when the listener
 * was created.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.settings.TonePickerActivity;

/** 
* @Description: tab标签监听 (自定义)
*/ 
public class TabClickListener implements View.OnClickListener {

	final TonePickerActivity picker;
	
	int index = 0;
	
	public TabClickListener(TonePickerActivity activity, int index) {
		picker = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		TonePickerActivity.getViewPager(picker).setCurrentItem(index);
	}
}
