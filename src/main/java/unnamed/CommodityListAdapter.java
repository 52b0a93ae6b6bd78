/*
 * Adapts a raw List of CommodityInfo for a list view. Count and items come straight from the held
 * list, and an item's id is its position. getView inflates a row only when no recycled view is
 * given, then fills every field again.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qihoo360.pe.entity.CommodityInfo;
import com.qihoo360.pe.ui.BangCommodityActivity;

import java.util.List;

/**
 * Binds CommodityInfo rows: name, shop, rating, score, price and deal count.
 */
public class CommodityListAdapter extends BaseAdapter {
    final BangCommodityActivity activity;
    /**
     * This is a raw List. Each element must be a CommodityInfo, or the cast in getView fails. It
     * must also be non-null, since getCount reads it directly.
     */
    private List list;

    public CommodityListAdapter(BangCommodityActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Replaces the list reference only; the caller notifies.
     */
    public void setList(List list) {
        this.list = list;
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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every field is overwritten below, so no text from an
        // earlier row survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_invite_friend_commodity_list_item, parent, false);
        }
        // Price and deal count are formatted into HTML string resources and rendered with
        // Html.fromHtml. The rating, name and shop are plain values.
        CommodityInfo commodity = (CommodityInfo) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_commodity_title)).setText(commodity.getName());
        ((TextView) convertView.findViewById(R.id.tv_commodity_detail)).setText(commodity.getShopName());
        ((RatingBar) convertView.findViewById(R.id.rb_commodity_scores)).setRating(commodity.getRating());
        ((TextView) convertView.findViewById(R.id.tv_commodity_scores)).setText(String.valueOf(commodity.getScore()));
        ((TextView) convertView.findViewById(R.id.tv_commodity_price)).setText(Html.fromHtml(String.format(
                activity.getString(R.string.htmlformat_commodity_price), commodity.getPrice())));
        ((TextView) convertView.findViewById(R.id.tv_commodity_judge)).setText(Html.fromHtml(String.format(
                activity.getString(R.string.htmlformat_commodity_judge), (long) commodity.getDealCount())));
        return convertView;
    }
}
