/*
 * Turns a list of RemoteSupportInfo entries into plain text views, one per entry, each showing the
 * entry's band string as a tag inside RemoteNotSupportActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qihoo360.pe.entity.RemoteSupportInfo;
import com.qihoo360.pe.ui.RemoteNotSupportActivity;
import com.qihoo360.pe.view.TagFlowLayout;

import java.util.List;

public class BandTagAdapter extends ArrayAdapter<RemoteSupportInfo> {
    final RemoteNotSupportActivity activity;

    public BandTagAdapter(RemoteNotSupportActivity remoteNotSupportActivity, Context context, List list) {
        super(context, 0, list);
        this.activity = remoteNotSupportActivity;
    }

    /**
     * A new TextView is built on every call and the recycled view is ignored, so no state carries
     * over between positions; the context comes from the activity.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        RemoteSupportInfo item = getItem(i);
        TextView textView = new TextView(RemoteNotSupportActivity.getActivityContext(this.activity));
        textView.setText(item.getBand());
        textView.setTextColor(-13597952);
        textView.setTextSize(14.0f);
        // -2 is WRAP_CONTENT, so each tag is sized to its text, wrapped in the tag layout's own
        // LayoutParams type.
        textView.setLayoutParams(new TagFlowLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2)));
        return textView;
    }
}
