/*
 * Shows search suggestions as one text row each, with the suggestion's query as the text. Each row
 * gets a click listener built from this adapter and that suggestion's sid, and the row caches its
 * text view through a holder stored in its tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.pe.entity.Suggestion;

import java.util.List;

public class SuggestionAdapter extends BaseAdapter {
    Context context;
    int selectedPosition = 0;

    private List<Suggestion> list;
    private LayoutInflater mInflater;

    public SuggestionAdapter(Context context, List<Suggestion> list, int selectedPosition){
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
        this.mInflater = LayoutInflater.from(context);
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
        TextViewHolder viewHolder = null;
        Suggestion info = list.get(position);
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.listitem_suggestion, null);
            viewHolder = new TextViewHolder();
            viewHolder.textView = (TextView)convertView.findViewById(R.id.tvSuggestion);
        }else{
            // A recycled row already carries its holder, because the tag is set at the end of
            // every bind, including the first one.
            viewHolder = (TextViewHolder)convertView.getTag();
        }
        viewHolder.textView.setText(info.getQuery());
        String sid = info.getSid();

        // The listener is replaced on every bind so a recycled row always acts on its current
        // suggestion's sid, not on an earlier one.
        convertView.setOnClickListener(new UrlClickListener(this, sid));
        convertView.setTag(viewHolder);

        return convertView;
    }
}
