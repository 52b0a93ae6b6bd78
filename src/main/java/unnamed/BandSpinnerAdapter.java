/*
 * Serves a list of bands to a spinner by position, using the position as the id. Each row is a
 * one-line text view showing its item's toString.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.pe.ui.QuestionFragment;

import java.util.List;

/**
 * The bands (AskBandInfo) of the fragment's band spinner, one line each.
 */
public class BandSpinnerAdapter extends BaseAdapter {
    final Context mContext;
    final List bands;

    public BandSpinnerAdapter(QuestionFragment fragment, Context context, List bands) {
        this.mContext = context;
        this.bands = bands;
    }

    @Override
    public int getCount() {
        return bands.size();
    }

    @Override
    public Object getItem(int position) {
        // The list is raw, so items come back as Object. Any item works as long as its toString
        // gives the label.
        return bands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row uses default layout params. A recycled view is
            // reused as is, and only its text is replaced.
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(getItem(position).toString());
        return convertView;
    }
}
