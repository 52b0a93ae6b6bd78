/*
 * Pages through a list of tag strings in windows of PAGE_SIZE, with start marking the first tag
 * shown. nextPage moves the window forward and wraps to the start. Each tag view searches its own
 * text when tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.pe.ui.BangGroupFragment;
import com.qihoo360.pe.view.TagFlowLayout;

import java.util.List;

/**
 * Shows one page of the search tags; a tapped tag is searched.
 */
public class TagAdapter extends BaseAdapter implements View.OnClickListener {
    private static final int PAGE_SIZE = 8;
    final BangGroupFragment fragment;
    private final Context context;
    private final List<String> tags;
    /**
     * Index of the first tag on the current page. nextPage keeps it at 0 or at a multiple of
     * PAGE_SIZE below the list size.
     */
    private int start = 0;

    public TagAdapter(BangGroupFragment fragment, Context context, List<String> tags) {
        this.fragment = fragment;
        this.context = context;
        this.tags = tags;
    }

    /**
     * After the last page the first one shows again.
     */
    public void nextPage() {
        start += PAGE_SIZE;
        // With 19 tags, start goes 0, 8, 16, and then 24 ≥ 19 resets it to 0. With 16 tags, 16
        // resets at once, so no empty page appears.
        if (start >= tags.size()) {
            start = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 19 tags and start 16, this gives min(8, 3) = 3 rows. An empty list gives 0 rows.
        return Math.min(PAGE_SIZE, tags.size() - start);
    }

    @Override
    public Object getItem(int position) {
        return tags.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call because convertView is never reused.
        TextView tag = new TextView(context);
        tag.setLayoutParams(new TagFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tag.setText(tags.get(start + position));
        tag.setOnClickListener(this);
        return tag;
    }

    @Override
    public void onClick(View view) {
        // Reads the tapped view's text rather than a position, so this one adapter serves every
        // tag.
        BangGroupFragment.search(fragment, ((TextView) view).getText().toString());
    }
}
