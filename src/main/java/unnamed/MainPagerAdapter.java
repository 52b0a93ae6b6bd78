/*
 * Supplies the four pages of the main pager and keeps the activity's fragments array in step with
 * them, so the activity can reach each page's fragment by index.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.qihoo360.pe.ui.MainActivity;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can return a fragment the FragmentManager already holds instead of
        // calling getItem, so storing the result keeps the array pointing at the instance shown.
        activity.fragments[position] = (Fragment) super.instantiateItem(container, position);
        return activity.fragments[position];
    }


    @Override
    public Fragment getItem(int position) {
        // A fragment already in the slot is reused; otherwise positions 0 to 3 create chat, remote
        // service, home web or expert, and any other position returns the slot unchanged.
        if (activity.fragments[position] == null) {
            switch (position) {
                case 0:
                    activity.fragments[position] = ChatFragment.newInstance();
                    break;
                case 1:
                    activity.fragments[position] = RemoteServiceFragment.newInstance();
                    break;
                case 2:
                    activity.fragments[position] = HomeWebFragment.newInstance();
                    break;
                case 3:
                    activity.fragments[position] = ExpertFragment.newInstance();
                    break;
                default:
                    break;
            }
        }
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return 4;
    }
}
