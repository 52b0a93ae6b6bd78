/*
 * Page-change listener for the tone picker. On each page selection it slides the tab cursor,
 * records and highlights the new tab, and stops playback; the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.qihoo360.pe.settings.TonePickerActivity;

/** 
* @Description: 滑动监听
*/ 
public class TonePageListener implements ViewPager.OnPageChangeListener {

		final TonePickerActivity picker;
		
		public TonePageListener(TonePickerActivity activity){
			picker = activity;
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The start x comes from the old current tab, read before setCurrentTab changes it.
			// With a tab step of 120, moving from tab 0 to tab 2 slides from 0 to 240.
			final TranslateAnimation animation = new TranslateAnimation(TonePickerActivity.getTabStep(picker) * TonePickerActivity.getCurrentTab(picker),
					TonePickerActivity.getTabStep(picker) * position, 0, 0);
			TonePickerActivity.setCurrentTab(picker, position);
			// setFillAfter keeps the cursor at its end position once the 200 ms animation
			// finishes.
			animation.setFillAfter(true);
			animation.setDuration(200);
			TonePickerActivity.getCursorView(picker).startAnimation(animation);
			TonePickerActivity.selectTab(picker, position);
            TonePickerActivity.stopPlayback(picker);
		}
	}
