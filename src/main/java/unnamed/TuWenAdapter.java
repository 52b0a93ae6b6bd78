/*
 * Shows a list of numbered steps, each with a text and an optional picture loaded by URL through
 * ImageLoader. Each inflated row keeps its views in a holder stored as its tag, and the picture is
 * hidden whenever the step has no URL.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.entity.TuWen;

import java.util.ArrayList;
import java.util.List;

public class TuWenAdapter extends BaseAdapter {
    /**
     * This empty list is always replaced by the constructor's argument.
     */
    private List<TuWen> list = new ArrayList<TuWen>();
    private Context mContext;
    private LayoutInflater mInflater;

    public TuWenAdapter(Context context, List<TuWen> list) {
        mContext = context;
        this.list = list;
        // Gets the same inflater that LayoutInflater.from(context) returns.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TuWenHolder viewHolder;
        TuWen tuWen = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_tuwen, null);
            viewHolder = new TuWenHolder();
            viewHolder.stepView = (TextView) convertView.findViewById(R.id.tvTuWenStep);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tvTuWenContent);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivTuWenPicture);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TuWenHolder) convertView.getTag();
        }
        // Appending "" turns the step number into text, so setText does not treat it as a resource
        // id.
        viewHolder.stepView.setText(tuWen.getStep() + "");
        viewHolder.textView.setText(tuWen.getText());
        // The layout may have no picture view, so the image step runs only when the lookup found
        // one.
        if (viewHolder.imageView != null) {
            ImageLoader.getInstance().displayImage(tuWen.getUrl(), viewHolder.imageView);
            // Visibility is set in both cases: an empty URL hides the picture so no blank space is
            // left, and a non-empty one shows it again on a row recycled from a hidden state.
            if (StringUtils.isStringEmpty(tuWen.getUrl())) {
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
