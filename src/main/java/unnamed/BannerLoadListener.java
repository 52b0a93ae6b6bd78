/*
 * Only load failures are handled; every other loading event falls back to
 * SimpleImageLoadingListener's empty methods.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qihoo360.pe.ui.QuestionFragment;

/**
 * Hides the fragment's banner when its picture can't be loaded.
 */
public class BannerLoadListener extends SimpleImageLoadingListener {

    public BannerLoadListener(QuestionFragment fragment) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE rather than INVISIBLE, so the banner gives up its space in the layout.
        view.setVisibility(View.GONE);
    }
}
