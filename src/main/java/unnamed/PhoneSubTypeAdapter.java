/*
 * List adapter that shows each PhoneModelItem by its label in a row inflated from a layout and
 * gives the row a PhoneModelClickListener. The listener reads the item back from the row's tag, so
 * the tag and the listener are set together on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.ui.PhoneSubTypeSelectActivity;

import java.util.List;

public class PhoneSubTypeAdapter extends ArrayAdapter<PhoneModelItem> {
    final PhoneSubTypeSelectActivity activity;
    private LayoutInflater mInflater;

    public PhoneSubTypeAdapter(PhoneSubTypeSelectActivity phoneSubTypeSelectActivity, Context context, List list) {
        super(context, 0, list);
        this.activity = phoneSubTypeSelectActivity;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        PhoneModelItem item = getItem(i);
        // A recycled row is reused when given; a new one is inflated with attachToRoot false so
        // the list, not the inflater, adds it to the parent.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.activity_phone_sth, viewGroup, false);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.phonemodel_layout);
        ((TextView) view.findViewById(R.id.phonemodel_name)).setText(item.label);
        // The tag is reset on every bind, so a recycled row always carries the item of its current
        // position, never a stale one.
        linearLayout.setTag(item);
        linearLayout.setOnClickListener(new PhoneModelClickListener(this));
        return view;
    }
}
