/*
 * Shows instruction steps as one-line rows of each item's toString text; getView tags each row
 * with its item so that onClick can open that item's url through AppNavigator.openMoreWebSearch,
 * passing false.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of instruction steps; a tapped step opens its page.
 */
public class HuanPingInstAdapter extends ArrayAdapter<HuanPingInstItem> implements View.OnClickListener {

    public HuanPingInstAdapter(Context activity, List<HuanPingInstItem> items) {
        super(activity, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Reset on every call, since a recycled convertView still carries the item of its old
        // position.
        view.setTag(getItem(position));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openMoreWebSearch(getContext(), ((HuanPingInstItem) view.getTag()).url, false);
    }
}
