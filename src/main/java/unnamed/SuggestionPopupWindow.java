/*
 * Popup list of suggestions shown so that it ends at the anchor's top edge. show2 loads the
 * adapter with entries whose first match of the query is colored. It sizes the window to at most
 * four rows, and to the screen width minus 20 dp, then shows it through the superclass drop-down
 * call. The public show overrides in this class all throw. The adapter reads this window's
 * position, background resource fields and listener directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class SuggestionPopupWindow extends PopupWindow {
    private ListView listView;
    private SuggestionPopupAdapter adapter;
    private Context mContext;
    private static float defaultMaxVisibleItems = 4;
    /**
     * Row counts are compared with this float, and the result is multiplied by itemHeight to get
     * the window height.
     */
    private float maxVisibleItems = defaultMaxVisibleItems;
    private int itemHeight;

    public static int POSITION_BOTTOM = 0;
    public static int POSITION_TOP = 1;
    int position = POSITION_TOP; // default is top
    int topBackgroundRes = R.drawable.suggestion_popup_top_item_bg;
    int middleBackgroundRes = R.drawable.suggestion_popup_middle_item_bg;
    int bottomBackgroundRes = R.drawable.suggestion_popup_bottom_item_bg;

    OnSuggestionClickListener listener;

    public SuggestionPopupWindow(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {

        adapter = new SuggestionPopupAdapter(this, mContext);

        listView = new ListView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setScrollbarFadingEnabled(false);

        setContentView(listView);
        // PopupWindow dismisses on outside touches only when it has a background, so an empty
        // drawable is set along with setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the popup work alongside an open soft keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);

        // Row height comes from the textView2RowHeight dimension, and show2 multiplies it by the
        // visible row count.
        setItemHeight((int) mContext.getResources().getDimension(R.dimen.textView2RowHeight));

    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Only the first occurrence of the query is wrapped. The closing tag is inserted first so that
     * pos stays valid. For example, item "wifi set" with query "wifi" becomes <font
     * color="#559900">wifi</font> set. Items pass through Html.fromHtml, so markup characters in
     * them are interpreted, and a null query throws.
     */
    private ArrayList<Spanned> buildHighlightedItems(
            ArrayList<String> ansSugsList, String query) {
        ArrayList<Spanned> highlightedItems = new ArrayList<Spanned>();
        for (String item : ansSugsList) {
            StringBuilder sb = new StringBuilder(item);
            int pos = sb.indexOf(query);
            if (pos >= 0) {
                sb.insert(pos + query.length(), "</font>");
                sb.insert(pos, "<font color=\"#559900\">");
            }
            highlightedItems.add(Html.fromHtml(sb.toString()));
        }
        return highlightedItems;

    }


    /**
     * Show the suggestions, this is like the dropdown().
     *
     * @param anchor  the view which this popup window depends on.
     * @param ansSugsList suggestions
     * @param query   the query that user input.
     */
    public void show2(View anchor, ArrayList<String> ansSugsList, String query) {
        // An empty list returns at once, leaving any popup already showing and its items as they
        // were.
        if (ansSugsList.size() == 0) {
            return;
        }

        adapter.clear();
        for (Spanned item : buildHighlightedItems(ansSugsList, query)) {
            adapter.add(item);
        }

        // Dismissing here means the check further down always finds the window hidden, so every
        // call shows it afresh with the new size.
        if (this.isShowing()) {
            this.dismiss();
        }

        // adjust the height of drop down list.
        float height;
        if (listView.getAdapter().getCount() < maxVisibleItems) {
            height = listView.getAdapter().getCount();
        } else {
            height = maxVisibleItems;
        }

        // The y offset is minus the list height plus the anchor height, which lifts the popup
        // above the anchor. For example, itemHeight 50 with 6 items gives 4 rows, a 200 px window,
        // and −240 for a 40 px anchor.
        int base = (int) (itemHeight * height + anchor.getHeight());
        this.setHeight((int) (itemHeight * height));
        int screenWidth = (int) (ScreenUtil.getScreenWidth(mContext));
        this.setWidth(screenWidth
                - (ScreenUtil.dpToPx(mContext, 20)));

        if (!isShowing()) {
            // The superclass method is called because this class overrides showAsDropDown to
            // throw. The x offset of 10 dp is half the width reduction.
            super.showAsDropDown(anchor, ScreenUtil.dpToPx(mContext, 20) / 2, -base);

        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        throw new IllegalStateException("don't call this method, call show(View anchor, ArrayList<Spanned> list, String query)");
    }

    @Override
    public void showAsDropDown(View anchor) {
        throw new IllegalStateException("don't call this method, call show(View anchor, ArrayList<Spanned> list, String query)");
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        throw new IllegalStateException("don't call this method, call show(View anchor, ArrayList<Spanned> list, String query)");
    }

    public void setOnSuggestionClickListener(OnSuggestionClickListener listener) {
        this.listener = listener;
    }
}
