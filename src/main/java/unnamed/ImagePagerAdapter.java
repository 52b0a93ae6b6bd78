/*
 * Backs a ViewPager with one page per URL in imageUrls. instantiateItem builds a fresh
 * MyImageView, adds it to the container and starts an asynchronous load through the shared
 * ImageLoader. destroyItem removes that same view, and because the view itself is the page key,
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.ui.ImagePagerActivity;
import com.qihoo360.pe.view.MyImageView;

/**
 * One zoomable image per page, loaded from its URL with the activity's display options.
 */
public class ImagePagerAdapter extends PagerAdapter {

	final ImagePagerActivity activity;
	final String[] imageUrls;

	public ImagePagerAdapter(ImagePagerActivity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MyImageView imageView = new MyImageView(activity);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The activity's options decide how every page's image is displayed.
		ImageLoader.getInstance().displayImage(imageUrls[position], imageView, activity.options);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
