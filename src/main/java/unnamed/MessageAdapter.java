/*
 * Binds a list of SearchResult messages to chat-style rows. Each row uses one of three layouts,
 * chosen by the message's position value: 0 for the user's own text, 1 for an answer row with
 * tool, URL and HTML panels behind a tab bar, and 2 for a suggestion row. getView inflates a
 * layout only when no recycled view is given, caches its children in a ViewHolder tag, and then
 * refills the content on every bind. Answer HTML goes through loadHtml into WebViews. Clicks are
 * handled by small listener classes that receive this adapter. The adapter keeps suggestion lists
 * and pagers; each bind of a suggestion row replaces them from that row's data.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Ask;
import com.qihoo360.pe.entity.HtmlOneBox;
import com.qihoo360.pe.entity.Life;
import com.qihoo360.pe.entity.Search;
import com.qihoo360.pe.entity.Suggestion;
import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.entity.ToolIdDrawable;
import com.qihoo360.pe.entity.Url;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 *
 */
public class MessageAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    private static final String TAG = MessageAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * The same list handed to the superclass. getItemViewType and getView read it by index and
     * cast each entry to SearchResult.
     */
    private List messages;
    /**
     * Package-visible so listener classes such as StatsClickListener can reach it through their
     * owner reference to send stats and launch screens.
     */
    Context mContext;
    /**
     * Maps tool ids to drawable resource ids. Answer rows look up each tool's icon here, and a
     * tool whose id is missing keeps the layout's default icon.
     */
    private ToolIdDrawable toolIcons = new ToolIdDrawable();

    /**
     * Rebuilt on each bind of a suggestion row with a page size of 3. getView stores in it the
     * page, the last index and the first index of the three items on show.
     */
    Pager hotPager;
    Pager normalPager;
    /**
     * The hot list takes the row's right items and the normal list its left items; both are
     * replaced whenever a suggestion row with at least three left items is bound.
     */
    List hotSuggestions = new ArrayList();
    List normalSuggestions = new ArrayList();
    /**
     * Both counters start at 1 and choose which three-item window is shown. getView reads them but
     * never changes them.
     */
    int hotPage = 1; //keep record of hot suggestion cursor
    int normalPage = 1; // normal suggestion cursor

    /**
     * Passes resource id 0 to the superclass because getView inflates its own layouts and never
     * uses the default one.
     */
    public MessageAdapter(Context context, List objects) {
        super(context, 0, objects);
        mContext = context;
        messages = objects;
        mInflater = LayoutInflater.from(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(WebView webView, String content) {
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The content arrives URL-encoded and must be decoded before loading, or the WebView would
        // show the escaped text.
        String message = URLDecoder.decode(content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new MessageWebViewClient(this));
        // The base URL lets relative links and images in the fragment resolve against
        // UrlConfig.phoneExpertDir, and the content is declared as UTF-8 HTML.
        webView.loadDataWithBaseURL(UrlConfig.phoneExpertDir, message, "text/html", "utf-8", null);
    }

    /**
     * 共3种类型样式布局.
     */
    @Override
    public int getItemViewType(int messageIndex) {
        int type;
        SearchResult entity = (SearchResult) messages.get(messageIndex);
        int forwardType = entity.getPosition();

        switch (forwardType) {
            // 自己发送的消息
            case 0: {
                type = 0;
                break;
            }

            // 发给自己的消息
            case 1: {
                type = 1;
                break;
            }

            case 2:
                type = 2;
                break;
            default:
                type = -1;
                break;
        }

        return type;
    }

    /** 消息布局类型数量 */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types that getItemViewType returns for valid
        // positions, here 0 to 2.
        return 3;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getView(int messageIndex, View convertView, ViewGroup parent) {
        SearchResult entity = (SearchResult) messages.get(messageIndex);
        // A null entry yields a null view instead of a row.
        if (entity == null) {
            return null;
        }
        boolean showResult = entity.isShowResult();
        int forwardType = entity.getPosition();

        ViewHolder holder;
        // A new holder is made only when there is no recycled view or it carries no holder tag.
        // The default branch covers type 0 and fills only msgContent, in the right-hand layout.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new ViewHolder(this);
            switch (forwardType) {
                default:
                    convertView = mInflater.inflate(R.layout.msg_item_right, null);
                    holder.msgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
                    break;

                case 2:
                    convertView = mInflater.inflate(R.layout.msg_suggest, null);
                    holder.userHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.msgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
                    holder.suggestionList = (LinearLayout) convertView.findViewById(R.id.ll_suggestion_list);
                    holder.msgContent.setTag(R.id.tv_msg_content, holder.msgContent.getTextColors());
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.msg_item_left, null);

                    holder.msgInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_msg_info);
                    holder.userHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.msgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
                    holder.askLayout = (RelativeLayout) convertView.findViewById(R.id.rl_msg_ask);
                    holder.askText = (TextView) convertView.findViewById(R.id.tv_msg_ask);
                    holder.wendaWebView = (WebView) convertView.findViewById(R.id.wv_wenda_view);
                    holder.searchWebView = (WebView) convertView.findViewById(R.id.wv_serach_view);
                    holder.oneBoxWebView = (WebView) convertView.findViewById(R.id.wv_one_box_view);
                    holder.answerTypeLayout = (LinearLayout) convertView.findViewById(R.id.ll_answer_type);
                    holder.toolsList = (LinearLayout) convertView.findViewById(R.id.ll_tools_list);
                    holder.answerTabGroup = (RadioGroup) convertView.findViewById(R.id.rg_answer_tab);
                    holder.toolRadio = (RadioButton) convertView.findViewById(R.id.rb_tool);
                    holder.oneBoxRadio = (RadioButton) convertView.findViewById(R.id.rb_onebox);
                    holder.wendaRadio = (RadioButton) convertView.findViewById(R.id.rb_wenda);
                    holder.searchRadio = (RadioButton) convertView.findViewById(R.id.rb_search);

                    // All answer panels start hidden. Each bind below decides which one is shown.
                    holder.askLayout.setVisibility(View.GONE);
                    holder.answerTypeLayout.setVisibility(View.GONE);
                    holder.toolsList.setVisibility(View.GONE);
                    holder.oneBoxWebView.setVisibility(View.GONE);
                    holder.wendaWebView.setVisibility(View.GONE);
                    holder.searchWebView.setVisibility(View.GONE);

                    break;
            }
            // showResult is recorded only when a holder is created, so a recycled holder keeps the
            // value from its first message.
            holder.showResult = showResult;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置内容
        holder.msgContent.setText(entity.getText());
        holder.msgContent.setTag(entity.getText());
        holder.msgContent.setVisibility(View.VISIBLE);

        if (forwardType == 2) {
            // Suggestion children are added on every bind, so the old ones must go first or a
            // recycled row would stack duplicates. The colour and click listener are reset too, so
            // a row with fewer than three left items does not keep the promo look.
            holder.suggestionList.removeAllViews();
            holder.msgContent.setTextColor((ColorStateList) holder.msgContent.getTag(R.id.tv_msg_content));
            holder.msgContent.setOnClickListener(null);
            if (!(entity.getLeftItems() == null)) {
                // The suggestion panel is built only when there are at least three left items;
                // otherwise the row shows just its text.
                if (entity.getLeftItems().size() >= 3) {
                    // These adapter-wide lists and pagers are overwritten on each such bind, so
                    // the suggestion row bound last decides their contents.
                    hotSuggestions = entity.getRightItems();
                    normalSuggestions = entity.getLeftItems();
                    hotPager = new Pager(hotSuggestions.size(), 3);
                    normalPager = new Pager(normalSuggestions.size(), 3);

                    View suggestionTitleView = View.inflate(mContext, R.layout.msg_item_suggest, null);
                    RadioGroup suggest_tab_group = (RadioGroup) suggestionTitleView
                            .findViewById(R.id.rg_suggest_tab);
                    RadioButton hotSuggestTab = (RadioButton) suggestionTitleView.findViewById(R.id.rb_hot_suggest);
                    RadioButton normalSuggestTab = (RadioButton) suggestionTitleView
                            .findViewById(R.id.rb_normal_suggest);
                    RadioButton customSuggestTab = (RadioButton) suggestionTitleView
                            .findViewById(R.id.rb_custom_tools);

                    holder.suggestionList.addView(suggestionTitleView);
                    View suggestionResultView = View.inflate(mContext, R.layout.suggest_view, null);
                    LinearLayout hot_sug_view_header = (LinearLayout) suggestionResultView
                            .findViewById(R.id.ll_suggest_hot);
                    RelativeLayout hot_sug_view_item1 = (RelativeLayout) suggestionResultView
                            .findViewById(R.id.rl_suggest__item1);
                    RelativeLayout hot_sug_view_item2 = (RelativeLayout) suggestionResultView
                            .findViewById(R.id.rl_suggest__item2);
                    RelativeLayout hot_sug_view_item3 = (RelativeLayout) suggestionResultView
                            .findViewById(R.id.rl_suggest__item3);
                    final TextView hot_suggestion_item1 = (TextView) suggestionResultView
                            .findViewById(R.id.tv_suggestion_item1);
                    final TextView hot_suggestion_item2 = (TextView) suggestionResultView
                            .findViewById(R.id.tv_suggestion_item2);
                    final TextView hot_suggestion_item3 = (TextView) suggestionResultView
                            .findViewById(R.id.tv_suggestion_item3);
                    LinearLayout normal_sug_view_header = (LinearLayout) suggestionResultView
                            .findViewById(R.id.ll_suggest_nor);
                    RelativeLayout normal_sug_view_item1 = (RelativeLayout) suggestionResultView
                            .findViewById(R.id.rl_suggest__item4);
                    RelativeLayout normal_sug_view_item2 = (RelativeLayout) suggestionResultView
                            .findViewById(R.id.rl_suggest__item5);
                    RelativeLayout normal_sug_view_item3 = (RelativeLayout) suggestionResultView
                            .findViewById(R.id.rl_suggest__item6);
                    final TextView normal_suggestion_item1 = (TextView) suggestionResultView
                            .findViewById(R.id.tv_suggestion_item4);
                    final TextView normal_suggestion_item2 = (TextView) suggestionResultView
                            .findViewById(R.id.tv_suggestion_item5);
                    final TextView normal_suggestion_item3 = (TextView) suggestionResultView
                            .findViewById(R.id.tv_suggestion_item6);
                    final Button next_suggest_bt = (Button) suggestionResultView.findViewById(R.id.btn_huanyihuan);

                    // With three or more hot items, both windows are filled and the hot tab is
                    // selected. Otherwise the normal list, which has at least three items here, is
                    // shown alone and the hot tab is hidden. One of the two branches therefore
                    // always runs.
                    if (hotSuggestions.size() >= 3) {
                        // Example with 5 items: page 1 gives 3 % 5 - 1 = 2, so the window starts
                        // at 0 and shows 0, 1, 2. Page 2 gives 6 % 5 - 1 = 0, so the start is 5 -
                        // (3 - 1) = 3 and the window shows 3, 4, 0.
                        int hp = (hotPage * 3 % hotPager.getSize()) - 1; //current page last item index
                        int co = hp >= 2 ? hp - 2 : hotPager.getSize() - (3 - (hp + 1)); //current page first item index
                        hotPager.setPage(hotPage);
                        hotPager.setCursor(hp);
                        hotPager.setOffset(co);
                        // Taking the index modulo the list size wraps a window that runs past the
                        // end back to the start, as in the 3, 4, 0 example.
                        hot_suggestion_item1.setText(((Suggestion) hotSuggestions.get(co % hotPager.getSize()))
                                .getQuery());
                        hot_suggestion_item2.setText(((Suggestion) hotSuggestions.get((co + 1) % hotPager.getSize()))
                                .getQuery());
                        hot_suggestion_item3.setText(((Suggestion) hotSuggestions.get((co + 2) % hotPager.getSize()))
                                .getQuery());
                        // The same window arithmetic as the hot list, using normalPage and the
                        // normal pager.
                        int nhp = (normalPage * 3 % normalPager.getSize()) - 1; //current page last item index
                        int nco = nhp >= 2 ? nhp - 2 : normalPager.getSize() - (3 - (nhp + 1)); //current page first item index
                        normalPager.setPage(normalPage);
                        normalPager.setCursor(nhp);
                        normalPager.setOffset(nco);
                        normal_suggestion_item1.setText(((Suggestion) normalSuggestions.get(nco
                                % normalPager.getSize())).getQuery());
                        normal_suggestion_item2.setText(((Suggestion) normalSuggestions.get((nco + 1)
                                % normalPager.getSize())).getQuery());
                        normal_suggestion_item3.setText(((Suggestion) normalSuggestions.get((nco + 2)
                                % normalPager.getSize())).getQuery());
                        hotSuggestTab.setChecked(true);
                        hot_sug_view_header.setVisibility(View.VISIBLE);
                        normal_sug_view_header.setVisibility(View.GONE);
                    } else if (normalSuggestions.size() >= 3) {
                        int nhp = (normalPage * 3 % normalPager.getSize()) - 1; //current page last item index
                        int nco = nhp >= 2 ? nhp - 2 : normalPager.getSize() - (3 - (nhp + 1)); //current page first item index
                        normalPager.setPage(normalPage);
                        normalPager.setCursor(nhp);
                        normalPager.setOffset(nco);
                        normal_suggestion_item1.setText(((Suggestion) normalSuggestions.get(nco
                                % normalPager.getSize())).getQuery());
                        normal_suggestion_item2.setText(((Suggestion) normalSuggestions.get((nco + 1)
                                % normalPager.getSize())).getQuery());
                        normal_suggestion_item3.setText(((Suggestion) normalSuggestions.get((nco + 2)
                                % normalPager.getSize())).getQuery());
                        hotSuggestTab.setVisibility(View.GONE);
                        hot_sug_view_header.setVisibility(View.GONE);
                        normalSuggestTab.setChecked(true);
                        normal_sug_view_header.setVisibility(View.VISIBLE);
                    }

                    // Each row's tag carries its visible query text for the click listeners. Rows
                    // left unfilled, such as the hot rows when the hot list is short, get the
                    // layout's default text.
                    hot_sug_view_item1.setTag(hot_suggestion_item1.getText());
                    hot_sug_view_item2.setTag(hot_suggestion_item2.getText());
                    hot_sug_view_item3.setTag(hot_suggestion_item3.getText());

                    normal_sug_view_item1.setTag(normal_suggestion_item1.getText());
                    normal_sug_view_item2.setTag(normal_suggestion_item2.getText());
                    normal_sug_view_item3.setTag(normal_suggestion_item3.getText());

                    // Hot rows get SuggestionClickListener and normal rows get
                    // SuggestionToolClickListener; both receive this adapter.
                    hot_sug_view_item1.setOnClickListener(new SuggestionClickListener(this));
                    hot_sug_view_item2.setOnClickListener(new SuggestionClickListener(this));
                    hot_sug_view_item3.setOnClickListener(new SuggestionClickListener(this));

                    normal_sug_view_item1.setOnClickListener(new SuggestionToolClickListener(this));
                    normal_sug_view_item2.setOnClickListener(new SuggestionToolClickListener(this));
                    normal_sug_view_item3.setOnClickListener(new SuggestionToolClickListener(this));

                    holder.suggestionList.addView(suggestionResultView);

                    //-----add tool custom view ------//

                    List toolItems = new ArrayList();
                    // Builds the tool grid from eight fixed entries, each a string resource paired
                    // with a button background, and registers this adapter as its item-click
                    // listener.
                    ToolGridAdapter adapter = new ToolGridAdapter(mContext);
                    View toolSugestionView = View.inflate(mContext, R.layout.tools_suggest_grid, null);
                    GridView gridView = (GridView) toolSugestionView.findViewById(R.id.gv_tool_suggest);

                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_phone_accelerate),
                            R.drawable.btn_phoneaccelerate_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_phonefix), R.drawable.btn_phonefix_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_onekey_root), R.drawable.btn_root_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_phone_identification),
                            R.drawable.btn_phoneidentification_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_huafei), R.drawable.btn_huafei_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_apk_clear), R.drawable.btn_apkclear_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_ring_setting), R.drawable.btn_music_bg));
                    toolItems.add(new ToolItem2(mContext.getString(R.string.tool_more), R.drawable.btn_more_bg));

                    adapter.setItems(toolItems);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(this);
                    holder.suggestionList.addView(toolSugestionView);
                    // The grid is appended hidden after the title and result views, so
                    // suggestionList holds three children in that order.
                    toolSugestionView.setVisibility(View.GONE);

                    holder.msgContent.setText("闲置手机能换钱！点此进入>>");
                    holder.msgContent.setTextColor(Color.parseColor("#559900"));
                    holder.msgContent.setOnClickListener(new StatsClickListener(this));
                    final LinearLayout list = holder.suggestionList;

                    // The refresh button and the tab group get listeners that hold this adapter
                    // together with the suggestion container and the tab buttons.
                    next_suggest_bt.setOnClickListener(new RefreshSuggestListener(this, list, hotSuggestTab));
                    suggest_tab_group.setOnCheckedChangeListener(new SuggestTabChangeListener(this, hotSuggestTab, list,
                            normalSuggestTab, customSuggestTab));

                }
            }
            // 设置工具
        } else if (forwardType == 1) {
            // Answer items are appended on every bind, so the old ones are removed first.
            holder.toolsList.removeAllViews();

            // These lists only record what was found, for the tab logic below. ask and search
            // start as empty objects so the getContent calls below need no null checks when the
            // entity has neither.
            List toolEntities = new ArrayList();
            List urlEntities = new ArrayList();
            Life life = new Life();
            List htmlOneBoxes = new ArrayList();
            Ask ask = new Ask();
            Search search = new Search();

            life = entity.getLife();
            // A message with non-empty life content takes over the row: only its text is shown,
            // and the tab bar and panels stay hidden.
            boolean nowIsLife = life != null && !Utils.isEmpty((life.getContent())); //是否是生活消息

            // 返回工具结果列表
            if (!isListEmpty(entity.getTools())) {

                int toolMorePos = entity.getTools().size();
                // The URL count decides whether the last tool row gets the bottom background,
                // because URL rows follow the tools in the same list.
                int allSuggestSize = entity.getUrls() != null ? entity.getUrls().size() : 0;

                for (int i = 0; i < toolMorePos; i++) {
                    Tool tool = (Tool) entity.getTools().get(i);
                    View answerItem = View.inflate(mContext, R.layout.tool_answer_item, null);
                    ImageView toolIcon = (ImageView) answerItem.findViewById(R.id.iv_tool_answer_image);
                    TextView toolName = (TextView) answerItem.findViewById(R.id.tv_tool_answer_content);
                    toolName.setText(tool.getName());
                    // Example: with 2 tools and no URLs, the first tool gets the middle background
                    // and the second the bottom one. With any URLs present, every tool gets the
                    // middle background.
                    if (toolMorePos == 1) {
                        if (allSuggestSize == 0) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_bottom);
                        } else {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                    } else if (toolMorePos == 2) {
                        if (i == 0) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                        if (i == 1) {
                            if (allSuggestSize == 0) {
                                answerItem.setBackgroundResource(R.drawable.list_bg_bottom);
                            } else {
                                answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                            }
                        }
                    } else {
                        if (i == 0) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        } else if (i == toolMorePos - 1) {
                            if (allSuggestSize == 0) {
                                answerItem.setBackgroundResource(R.drawable.list_bg_bottom);
                            } else {
                                answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                            }

                        } else {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                    }
                    // The icon is set only for tool ids found in the map.
                    if (toolIcons.getDrawableMap().containsKey(tool.getId())) {
                        toolIcon.setBackgroundResource((Integer) toolIcons.getDrawableMap().get(tool.getId()));
                    }

                    // The tag packs the row index as width and the item index as height, so the
                    // click listener can find which tool of which message was tapped.
                    MutableSize toolEntitySize = new MutableSize();
                    toolEntitySize.setWidth(messageIndex);
                    toolEntitySize.setHeight(i);
                    answerItem.setTag(toolEntitySize);
                    answerItem.setOnClickListener(new ToolAnswerClickListener(this));
                    holder.toolsList.addView(answerItem);
                    toolEntities.add(tool);
                }

            }
            // 返回url列表
            if (!isListEmpty(entity.getUrls())) {
                int size = entity.getUrls().size();
                for (int i = 0; i < size; i++) {
                    Url url = (Url) entity.getUrls().get(i);
                    View answerItem = View.inflate(mContext, R.layout.url_answer_item, null);
                    TextView toolName = (TextView) answerItem.findViewById(R.id.tv_url_answer_title);
                    TextView toolSummary = (TextView) answerItem.findViewById(R.id.tv_url_answer_details);
                    toolName.setText(url.getTitle());
                    toolSummary.setText(url.getDetails());

                    // URL rows come last, so the final one always gets the bottom background.
                    // Example: with 3 URLs, indexes 0 and 1 are middle and index 2 is bottom.
                    if (size == 1) {
                        answerItem.setBackgroundResource(R.drawable.list_bg_bottom);
                    } else if (size == 2) {
                        if (i == 0) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                        if (i == 1) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_bottom);
                        }
                    } else {
                        if (i == 0) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        } else if (i == size - 1) {
                            answerItem.setBackgroundResource(R.drawable.list_bg_bottom);

                        } else {
                            answerItem.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                    }

                    MutableSize toolEntitySize = new MutableSize();
                    toolEntitySize.setWidth(messageIndex);
                    toolEntitySize.setHeight(i);
                    answerItem.setTag(toolEntitySize);
                    answerItem.setOnClickListener(new UrlAnswerClickListener(this));
                    holder.toolsList.addView(answerItem);
                    urlEntities.add(url);
                }
            }

            if (!isListEmpty(entity.getHtmlOneBoxes())) {
                List<HtmlOneBox> oneBoxes = entity.getHtmlOneBoxes();
                // Every one-box writes into the same radio button and WebView, so with several
                // boxes the last one's title and content are what end up shown.
                for (HtmlOneBox oneBox : oneBoxes) {
                    htmlOneBoxes.add(oneBox);
                    holder.oneBoxRadio.setText(oneBox.getTitle());
                    // The second value of the Size tag tells the panels apart: 1 for the one-box,
                    // 2 for wenda and 3 for search. The first value is the row index.
                    Size boxSize = new Size(messageIndex, 1);
                    holder.oneBoxWebView.setTag(boxSize);
                    loadHtml(holder.oneBoxWebView, oneBox.getContent().toString());
                }
            }

            // The ask content goes to the wenda WebView only when it is non-empty.
            if (entity.getAsk() != null && !Utils.isEmpty((entity.getAsk().getContent()))) {
                ask = entity.getAsk();
                Size wdSize = new Size(messageIndex, 2);
                holder.wendaWebView.setTag(wdSize);
                loadHtml(holder.wendaWebView, ask.getContent().toString());

            }
            if (entity.getSearch() != null && !Utils.isEmpty((entity.getSearch().getContent()))) {
                search = entity.getSearch();
                Size wdSize = new Size(messageIndex, 3);
                holder.searchWebView.setTag(wdSize);
                loadHtml(holder.searchWebView, search.getContent().toString());
            }

            // Tabs are shown for each kind of content present, and the first one present is
            // checked and its panel shown, in the order tools/URLs, one-box, wenda, search.
            // Example: with no tools or URLs but an ask, the one-box tab stays hidden and wenda is
            // checked.
            if (!nowIsLife) {
                holder.userHead.setVisibility(View.VISIBLE);
                holder.msgContent.setVisibility(View.VISIBLE);
                holder.answerTypeLayout.setVisibility(View.VISIBLE);
                holder.toolsList.setVisibility(View.GONE);
                holder.oneBoxWebView.setVisibility(View.GONE);
                holder.wendaWebView.setVisibility(View.GONE);
                holder.searchWebView.setVisibility(View.GONE);
                if (toolEntities.size() == 0 && urlEntities.size() == 0) {
                    holder.toolRadio.setVisibility(View.GONE);
                } else {
                    holder.toolRadio.setVisibility(View.VISIBLE);
                    holder.toolRadio.setChecked(true);
                    // For these two fixed message texts the tab bar and tool tab are hidden, while
                    // the tool list itself stays visible.
                    if (holder.msgContent.getText().toString().equals("大家都在问：")
                            || holder.msgContent.getText().toString().equals("检查网络设置吧！")) {
                        holder.answerTypeLayout.setVisibility(View.GONE);
                        holder.toolRadio.setVisibility(View.GONE);
                    }
                    holder.toolsList.setVisibility(View.VISIBLE);
                    holder.oneBoxWebView.setVisibility(View.GONE);
                    holder.wendaWebView.setVisibility(View.GONE);
                    holder.searchWebView.setVisibility(View.GONE);

                }

                // The one-box is selected only when there are no tools or URLs.
                if (htmlOneBoxes.size() == 0) {
                    holder.oneBoxRadio.setVisibility(View.GONE);
                } else {
                    holder.oneBoxRadio.setVisibility(View.VISIBLE);
                    if (toolEntities.size() == 0 && urlEntities.size() == 0) {
                        holder.oneBoxRadio.setChecked(true);
                        holder.oneBoxWebView.setVisibility(View.VISIBLE);
                        holder.toolsList.setVisibility(View.GONE);
                        holder.wendaWebView.setVisibility(View.GONE);
                        holder.searchWebView.setVisibility(View.GONE);
                    }
                }
                // The wenda tab is selected only when there are no tools, URLs or one-boxes.
                if (Utils.isEmpty(ask.getContent())) {
                    holder.wendaRadio.setVisibility(View.GONE);
                } else {
                    holder.wendaRadio.setVisibility(View.VISIBLE);
                    if (toolEntities.size() == 0 && urlEntities.size() == 0 && htmlOneBoxes.size() == 0) {
                        holder.wendaRadio.setChecked(true);
                        holder.wendaWebView.setVisibility(View.VISIBLE);
                        holder.toolsList.setVisibility(View.GONE);
                        holder.oneBoxWebView.setVisibility(View.GONE);
                        holder.searchWebView.setVisibility(View.GONE);
                    }
                }

                // Search is selected only when every earlier kind is absent, including an empty or
                // null ask.
                if (Utils.isEmpty(search.getContent())) {
                    holder.searchRadio.setVisibility(View.GONE);
                } else {
                    holder.searchRadio.setVisibility(View.VISIBLE);
                    if (toolEntities.size() == 0 && urlEntities.size() == 0 && htmlOneBoxes.size() == 0
                            && (ask.getContent() == "" || ask.getContent() == null)) {
                        holder.searchRadio.setChecked(true);
                        holder.searchWebView.setVisibility(View.VISIBLE);
                        holder.toolsList.setVisibility(View.GONE);
                        holder.oneBoxWebView.setVisibility(View.GONE);
                        holder.wendaWebView.setVisibility(View.GONE);
                    }
                }

                // Left items override the tab choice above: the tab bar and all panels are hidden
                // and only the text is shown.
                if (!(isListEmpty(entity.getLeftItems()))) {
                    holder.userHead.setVisibility(View.VISIBLE);
                    holder.msgContent.setVisibility(View.VISIBLE);
                    holder.answerTypeLayout.setVisibility(View.GONE);
                    holder.toolsList.setVisibility(View.GONE);
                    holder.oneBoxWebView.setVisibility(View.GONE);
                    holder.wendaWebView.setVisibility(View.GONE);
                    holder.searchWebView.setVisibility(View.GONE);
                }
            } else {
                // 有客服电话时, 从第二条消息起附加到生活消息后
                String lifeText = Utils.isBlank(AppConfig.phoneInfo.getServicePhone()) ? life.getContent()
                        : messageIndex > 1
                        ? life.getContent() + "  " + AppConfig.phoneInfo.getBrandName() + "手机客服电话："
                        + AppConfig.phoneInfo.getServicePhone()
                        : life.getContent();
                // The service phone is appended only when it is not blank and the row index is
                // above 1. For example, row 1 shows the plain life text and row 2 shows it
                // followed by the brand name and the phone.
                holder.msgContent.setText(lifeText);
                holder.userHead.setVisibility(View.VISIBLE);
                holder.msgContent.setVisibility(View.VISIBLE);
                holder.answerTypeLayout.setVisibility(View.GONE);
                holder.toolsList.setVisibility(View.GONE);
                holder.oneBoxWebView.setVisibility(View.GONE);
                holder.wendaWebView.setVisibility(View.GONE);
                holder.searchWebView.setVisibility(View.GONE);

            }

        } else {
            holder.msgContent.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on every bind so that a recycled row's tab group drives the
        // panels of the holder that now owns it.
        if (forwardType == 1) {
            ViewHolder tag = (ViewHolder) convertView.getTag();
            LinearLayout toolListLayout = tag.toolsList;
            WebView wvOneBox = tag.oneBoxWebView;
            WebView wvWenda = tag.wendaWebView;
            WebView wvSearch = tag.searchWebView;
            List htmlOneBoxes = entity.getHtmlOneBoxes();
            holder.answerTabGroup.setOnCheckedChangeListener(new AnswerTabChangeListener(this, tag, toolListLayout,
                    wvWenda, wvOneBox, wvSearch));

            holder.toolRadio.setOnClickListener(new AnswerTabClickListener(this));
            holder.oneBoxRadio.setOnClickListener(new AnswerTabClickListener(this));
            holder.wendaRadio.setOnClickListener(new AnswerTabClickListener(this));
            holder.searchRadio.setOnClickListener(new AnswerTabClickListener(this));
        } else if (forwardType == 0) {
            // The plain tag now carries the row index, which the long-click listener can use to
            // find the message.
            holder.msgContent.setTag(Integer.valueOf(messageIndex));
            holder.msgContent.setOnLongClickListener(new MessageLongClickListener(this));
        }

        if (forwardType == 1) {
            // 设置问题的文本内容
            String askText = entity.getQuery();
            // The ask-expert link appears only for rows after index 2 whose query is non-empty;
            // otherwise its layout is hidden, which also clears it on recycled rows.
            if (askText != null && askText.length() > 0 && messageIndex > 2) {
                holder.askText.setText(this.mContext.getResources().getString(R.string.text_ask_expert));
                holder.askLayout.setVisibility(View.VISIBLE);
                holder.askText.setOnClickListener(new AskExpertClickListener(this, askText));
            } else {
                holder.askLayout.setVisibility(View.GONE);
            }
        }

        // 是否显示动画
        if (entity.isShowAnswer()) {
            // The scroll-in animation runs once, because the flag is cleared at once and a later
            // rebind of the same message will not replay it.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.message_scroll);
            convertView.startAnimation(animation);
            entity.setShowAnswer(false);
        }

        return convertView;
    }

    /**
     * Treats a null list the same as an empty one.
     */
    public boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // Handles taps in the tool grid. It reads the tapped cell's label, broadcasts it under the
        // action "action.suggestionTools" with extra "suggToolName", and then sends a stat event.
        String str = ((TextView) view.findViewById(R.id.itemText)).getText().toString();
        Intent intent = new Intent();
        intent.setAction("action.suggestionTools");
        intent.putExtra("suggToolName", str);
        mContext.sendBroadcast(intent);
        HttpUtil.sendStat("0119", mContext);
    }
}
