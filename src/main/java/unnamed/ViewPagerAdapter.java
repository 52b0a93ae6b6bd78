/*
 * Pages through a fixed list of prebuilt views, adding a view to the pager when its page is needed
 * and removing it when the page is dropped.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public ViewPagerAdapter(List<View> views)
	{
		this.views = views;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		container.addView(views.get(position),0);
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}
}
