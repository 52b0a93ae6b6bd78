/*
 * Adapter for the Spanned suggestion rows of a SuggestionPopupWindow. Each row view keeps a
 * SuggestionViewHolder in its tag and takes a top, middle or bottom background. The choice depends
 * on the row's position and on the window's position field. Every bind attaches a
 * SuggestionItemClickListener that reports the row text to the window's listener.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The adapter for suggestion popup window.
 */
public class SuggestionPopupAdapter extends ArrayAdapter<Spanned> {
    final SuggestionPopupWindow popupWindow;

    private LayoutInflater inflater;

    public SuggestionPopupAdapter(SuggestionPopupWindow popupWindow, Context context) {
        // Resource 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default view creation.
        super(context, 0);
        this.popupWindow = popupWindow;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder viewHolder;
        // A row is inflated and its child views looked up only when no recycled view is offered.
        // Later binds reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.suggestion_popup_item_2, parent, false);

            viewHolder = new SuggestionViewHolder(this);
            viewHolder.backgroundView = convertView
                    .findViewById(R.id.suggestion_item_background);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.suggestion_item_text_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestionViewHolder) convertView.getTag();
        }

        // With POSITION_TOP the first row gets the top background, and with POSITION_BOTTOM the
        // last row gets the bottom one. For 3 items at POSITION_BOTTOM, rows 0 and 1 are middle
        // and row 2 is bottom. Every branch sets a background because recycled rows still carry
        // their old one.
        if (position == 0
                && popupWindow.position == SuggestionPopupWindow.POSITION_TOP) {
            viewHolder.backgroundView
                    .setBackgroundResource(popupWindow.topBackgroundRes);
        } else if (position == (getCount() - 1)
                && popupWindow.position == SuggestionPopupWindow.POSITION_BOTTOM) {
            viewHolder.backgroundView
                    .setBackgroundResource(popupWindow.bottomBackgroundRes);
        } else {
            viewHolder.backgroundView
                    .setBackgroundResource(popupWindow.middleBackgroundRes);
        }

        viewHolder.textView.setText(getItem(position));

        // The listener is replaced on each bind. Since it reads the holder's text when clicked, a
        // recycled row reports its current item.
        viewHolder.backgroundView.setOnClickListener(new SuggestionItemClickListener(this, viewHolder));

        return convertView;
    }
}
