/*
 * Base fragment that keeps its host activity as a context for subclasses and by default reports
 * that it is not full screen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	private static final String TAG = BaseFragment.class.getSimpleName();

	protected Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set in onCreate, so mContext stays null before that and can be used from onCreateView
		// onward.
		mContext = getActivity();
	}

	/**
	 * 是否全屏，子类可以重写
	 */
	public boolean isFullScreen() {
		return false;
	}
}
