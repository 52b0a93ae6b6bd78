/*
 * Binds a list of MsgEntity chat messages to list rows, using one of three layouts by message
 * type. Type 0 and unknown types get a plain text row. Type 1 gets a robot answer with tabs over
 * tool rows, URL rows and three WebViews. Type 2 gets a suggestion panel with rotating three-query
 * windows and a hidden tool grid. getView reuses a recycled row only when it carries a
 * ChatViewHolder tag, then rebinds every piece from the entity, clearing dynamically added
 * children first. Click handling sits in small listener classes that receive this adapter, and the
 * package-visible fields they can read (IdlePhoneClickListener reads mContext) are updated on each
 * suggestion bind.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.qihoo360.pe.entity.Ask;
import com.qihoo360.pe.entity.HtmlOneBox;
import com.qihoo360.pe.entity.Life;
import com.qihoo360.pe.entity.MsgEntity;
import com.qihoo360.pe.entity.MsgIndexInfo;
import com.qihoo360.pe.entity.MsgInfoInWebView;
import com.qihoo360.pe.entity.Search;
import com.qihoo360.pe.entity.SuggestRandInfo;
import com.qihoo360.pe.entity.Suggestion;
import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.entity.ToolGridInfoEntity;
import com.qihoo360.pe.entity.ToolIdDrawable;
import com.qihoo360.pe.entity.Url;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends ArrayAdapter<MsgEntity> implements AdapterView.OnItemClickListener {
    private static final String TAG = MsgAdapter.class.getSimpleName();
    /**
     * The same list handed to ArrayAdapter; getItemViewType and getView read it by position, so
     * edits to it show on the next bind.
     */
    private List<MsgEntity> messages;
    private LayoutInflater mInflater;
    // The suggestion row's text colours as its layout gives them; the idle-phone link turns them green.
    private ColorStateList suggestionTextColors;
    /**
     * Window state for the "like" rotation, rebuilt on every suggestion bind from the current list
     * size with a window of 3, then given the counter, start and end chosen for that bind.
     */
    SuggestRandInfo likeSuggestRand;
    /**
     * Window state for the "everyone" rotation, rebuilt and filled the same way as
     * likeSuggestRand.
     */
    SuggestRandInfo suggestRand;
    private ToolIdDrawable toolIdDrawable = new ToolIdDrawable();
    /**
     * Replaced on each suggestion-row bind, so these two lists hold the suggestions of the row
     * bound last, which need not be the row the user is looking at.
     */
    List<Suggestion> likeSuggestions = new ArrayList();
    List<Suggestion> suggestions = new ArrayList();
    /**
     * Rotation counters, one per list; getView turns a counter into a 3-item window, and the
     * starting value 1 shows indices 0, 1 and 2 first.
     */
    int likeCycle = 1;
    int suggestCycle = 1;
    /**
     * Used for inflation, string lookups and broadcasts here, and read by listeners such as
     * IdlePhoneClickListener.
     */
    Context mContext;

    public MsgAdapter(Context context, List<MsgEntity> list) {
        // Resource 0 is passed because getView builds every row itself and never relies on
        // ArrayAdapter's default view creation.
        super(context, 0, list);
        this.mInflater = LayoutInflater.from(context);
        this.messages = list;
        this.mContext = context;
    }

    /**
     * Must cover every view type getItemViewType returns for real rows. ListView keeps one recycle
     * pool per type, so getView only receives convertViews built with the same layout.
     */
    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 3;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int i) {
        // Types 0, 1 and 2 map straight to view types. Any other type yields -1, which Adapter
        // defines as IGNORE_ITEM_VIEW_TYPE, so such rows are not put in a recycle pool.
        MsgEntity msgEntity = this.messages.get(i);
        switch (msgEntity.getMsgType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    @Override // android.widget.Adapter
    @SuppressLint({"SetJavaScriptEnabled"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        MsgEntity msgEntity = this.messages.get(i);
        if (msgEntity == null) {
            return null;
        }
        boolean isComMsg = msgEntity.isComMsg();
        int msgType = msgEntity.getMsgType();
        // A recycled view is reused only when it carries a holder tag. Otherwise the layout for
        // this type is inflated, and its children are looked up once and cached in a new
        // ChatViewHolder.
        if (view == null || view.getTag() == null) {
            ChatViewHolder chatViewHolder = null;
            // Robot rows cache every panel and tab button, because the binding below toggles them
            // per message.
            if (msgType == 1) {
                view2 = this.mInflater.inflate(R.layout.robot_message, (ViewGroup) null);
                chatViewHolder = new ChatViewHolder(this);
                chatViewHolder.toolLayout = (RelativeLayout) view2.findViewById(R.id.rl_message);
                chatViewHolder.avatarView = (ImageView) view2.findViewById(R.id.msg_avatar);
                chatViewHolder.nameText = (TextView) view2.findViewById(R.id.tv_chat_content);
                chatViewHolder.contentLayout = (RelativeLayout) view2.findViewById(R.id.rl_feedback_layout);
                chatViewHolder.titleText = (TextView) view2.findViewById(R.id.tv_ask_new);
                chatViewHolder.webViewTool = (WebView) view2.findViewById(R.id.wv_content);
                chatViewHolder.webViewUrl = (WebView) view2.findViewById(R.id.wv_content_the3);
                chatViewHolder.webViewAnswer = (WebView) view2.findViewById(R.id.wv_content_oneTab);
                chatViewHolder.mapLayout = (LinearLayout) view2.findViewById(R.id.ll_tab_layout);
                chatViewHolder.urlLayout = (LinearLayout) view2.findViewById(R.id.ll_webview);
                chatViewHolder.tabGroup = (RadioGroup) view2.findViewById(R.id.rg_bar);
                chatViewHolder.tabButtonOne = (RadioButton) view2.findViewById(R.id.rbn_answer);
                chatViewHolder.tabButtonTwo = (RadioButton) view2.findViewById(R.id.rbn_tool);
                chatViewHolder.tabButtonThree = (RadioButton) view2.findViewById(R.id.rbn_url);
                chatViewHolder.tabButtonFour = (RadioButton) view2.findViewById(R.id.rbn_search);
                // Every robot panel starts hidden; the binding below decides which panels to show.
                chatViewHolder.contentLayout.setVisibility(View.GONE);
                chatViewHolder.mapLayout.setVisibility(View.GONE);
                chatViewHolder.urlLayout.setVisibility(View.GONE);
                chatViewHolder.webViewAnswer.setVisibility(View.GONE);
                chatViewHolder.webViewTool.setVisibility(View.GONE);
                chatViewHolder.webViewUrl.setVisibility(View.GONE);
            } else if (msgType == 2) {
                // Suggestion rows cache only the avatar, the text and the container that dynamic
                // panels are added to.
                view2 = this.mInflater.inflate(R.layout.sugg_message, (ViewGroup) null);
                chatViewHolder = new ChatViewHolder(this);
                chatViewHolder.avatarView = (ImageView) view2.findViewById(R.id.msg_avatar);
                chatViewHolder.nameText = (TextView) view2.findViewById(R.id.tv_chat_content);
                chatViewHolder.answerLayout = (LinearLayout) view2.findViewById(R.id.ll_suggestview_layout);
                // Taken from each newly inflated suggestion layout and used further down to
                // restore the text colour when a recycled row is bound to another message.
                suggestionTextColors = chatViewHolder.nameText.getTextColors();
            } else {
                // Type 0 and any unknown type share the plain chat layout, which only needs the
                // text view.
                view2 = this.mInflater.inflate(R.layout.chat_message, (ViewGroup) null);
                chatViewHolder = new ChatViewHolder(this);
                chatViewHolder.nameText = (TextView) view2.findViewById(R.id.tv_chat_content);
            }
            // Set only when the holder is created, so a recycled row keeps the flag of the message
            // it was first built for.
            chatViewHolder.isComMsg = isComMsg;
            view2.setTag(chatViewHolder);
        } else {
            view2 = view;
        }
        // From here on the holder is always the row's tag, whether it was just built or recycled.
        ChatViewHolder chatViewHolder2 = (ChatViewHolder) view2.getTag();
        chatViewHolder2.nameText.setText(msgEntity.getText());
        // The tag keeps the text for types 1 and 2; for type 0 it is overwritten with the position
        // further down.
        chatViewHolder2.nameText.setTag(msgEntity.getText());
        chatViewHolder2.nameText.setVisibility(View.VISIBLE);
        if (msgType == 2) {
            // A recycled row may still hold panels, the link colour and the link listener from an
            // earlier bind, so all three are reset first.
            chatViewHolder2.answerLayout.removeAllViews();
            chatViewHolder2.nameText.setTextColor(suggestionTextColors);
            chatViewHolder2.nameText.setOnClickListener(null);
            // The panel is built only when there are at least 3 suggestions; with fewer, the row
            // shows just the message text in its normal colour.
            if (msgEntity.getSuggestionList() != null && msgEntity.getSuggestionList().size() >= 3) {
                this.likeSuggestions = msgEntity.getSuggestionLike();
                this.suggestions = msgEntity.getSuggestionList();
                // Both window objects are rebuilt from the current list sizes on every bind, so
                // any earlier start and end values are dropped.
                this.likeSuggestRand = new SuggestRandInfo(this.likeSuggestions.size(), 3);
                this.suggestRand = new SuggestRandInfo(this.suggestions.size(), 3);
                View inflate = View.inflate(this.mContext, R.layout.sugg_tab_layout, null);
                RadioGroup radioGroup = (RadioGroup) inflate.findViewById(2131034570);
                RadioButton radioButton = (RadioButton) inflate.findViewById(2131034571);
                RadioButton radioButton2 = (RadioButton) inflate.findViewById(2131034572);
                RadioButton radioButton3 = (RadioButton) inflate.findViewById(2131034573);
                chatViewHolder2.answerLayout.addView(inflate);
                View inflate2 = View.inflate(this.mContext, R.layout.suggest_viewpager_layout, null);
                LinearLayout linearLayout = (LinearLayout) inflate2.findViewById(R.id.ll_like_one);
                RelativeLayout relativeLayout = (RelativeLayout) inflate2.findViewById(R.id.rl_like_one_one);
                RelativeLayout relativeLayout2 = (RelativeLayout) inflate2.findViewById(R.id.rl_like_one_two);
                RelativeLayout relativeLayout3 = (RelativeLayout) inflate2.findViewById(R.id.rl_like_one_three);
                TextView textView = (TextView) inflate2.findViewById(R.id.tv_like_one_one);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.tv_like_one_two);
                TextView textView3 = (TextView) inflate2.findViewById(R.id.tv_like_one_three);
                LinearLayout linearLayout2 = (LinearLayout) inflate2.findViewById(R.id.rl_suggestion_everyone);
                RelativeLayout relativeLayout4 = (RelativeLayout) inflate2.findViewById(R.id.rl_everyone_one);
                RelativeLayout relativeLayout5 = (RelativeLayout) inflate2.findViewById(R.id.rl_everyone_two);
                RelativeLayout relativeLayout6 = (RelativeLayout) inflate2.findViewById(R.id.rl_everyone_three);
                TextView textView4 = (TextView) inflate2.findViewById(R.id.tv_everyone_one);
                TextView textView5 = (TextView) inflate2.findViewById(R.id.tv_everyone_two);
                TextView textView6 = (TextView) inflate2.findViewById(R.id.tv_everyone_three);
                Button button = (Button) inflate2.findViewById(R.id.btn_refresh);
                // The like list has at least 3 entries, so both rotations are filled and the like
                // tab starts checked.
                if (this.likeSuggestions.size() >= 3) {
                    // Window math for counter c and size n: e = (c*3 mod n) - 1; start = e - 2
                    // when e >= 2, else n - (3 - (e + 1)); the shown items are start, start+1 and
                    // start+2, each taken mod n. For n = 5, c = 1 gives e = 2, start 0 and items
                    // 0,1,2; c = 2 gives e = 0, start 3 and items 3,4,0. For n = 6, c = 2 gives e
                    // = -1, start 3 and items 3,4,5.
                    int size = ((this.likeCycle * 3) % this.likeSuggestRand.getSize()) - 1;
                    int size2 = size >= 2 ? size - 2 : (this.likeSuggestRand.getSize() - (3 - (size + 1))) + 0;
                    this.likeSuggestRand.setCount(this.likeCycle);
                    this.likeSuggestRand.setEnd(size);
                    this.likeSuggestRand.setStart(size2);
                    textView.setText(this.likeSuggestions.get(size2 % this.likeSuggestRand.getSize()).getQuery());
                    textView2.setText(this.likeSuggestions.get((size2 + 1) % this.likeSuggestRand.getSize()).getQuery());
                    textView3.setText(this.likeSuggestions.get((size2 + 2) % this.likeSuggestRand.getSize()).getQuery());
                    // The everyone list uses the same window math with its own counter.
                    int size3 = ((this.suggestCycle * 3) % this.suggestRand.getSize()) - 1;
                    int size4 = size3 >= 2 ? size3 - 2 : (this.suggestRand.getSize() - (3 - (size3 + 1))) + 0;
                    this.suggestRand.setCount(this.suggestCycle);
                    this.suggestRand.setEnd(size3);
                    this.suggestRand.setStart(size4);
                    textView4.setText(this.suggestions.get(size4 % this.suggestRand.getSize()).getQuery());
                    textView5.setText(this.suggestions.get((size4 + 1) % this.suggestRand.getSize()).getQuery());
                    textView6.setText(this.suggestions.get((size4 + 2) % this.suggestRand.getSize()).getQuery());
                    radioButton.setChecked(true);
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);
                } else if (this.suggestions.size() >= 3) {
                    int size5 = ((this.suggestCycle * 3) % this.suggestRand.getSize()) - 1;
                    int size6 = size5 >= 2 ? size5 - 2 : (this.suggestRand.getSize() - (3 - (size5 + 1))) + 0;
                    this.suggestRand.setCount(this.suggestCycle);
                    this.suggestRand.setEnd(size5);
                    this.suggestRand.setStart(size6);
                    textView4.setText(this.suggestions.get(size6 % this.suggestRand.getSize()).getQuery());
                    textView5.setText(this.suggestions.get((size6 + 1) % this.suggestRand.getSize()).getQuery());
                    textView6.setText(this.suggestions.get((size6 + 2) % this.suggestRand.getSize()).getQuery());
                    radioButton.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    radioButton2.setChecked(true);
                    linearLayout2.setVisibility(View.VISIBLE);
                }
                // Each cell's tag is read back from its TextView. Like cells left unfilled by the
                // branch above keep whatever text the freshly inflated layout gave them.
                relativeLayout.setTag(textView.getText());
                relativeLayout2.setTag(textView2.getText());
                relativeLayout3.setTag(textView3.getText());
                relativeLayout4.setTag(textView4.getText());
                relativeLayout5.setTag(textView5.getText());
                relativeLayout6.setTag(textView6.getText());
                // Like cells and everyone cells get different listener classes, and a new listener
                // is created per cell on every bind.
                relativeLayout.setOnClickListener(new SuggestionBroadcastListener(this));
                relativeLayout2.setOnClickListener(new SuggestionBroadcastListener(this));
                relativeLayout3.setOnClickListener(new SuggestionBroadcastListener(this));
                relativeLayout4.setOnClickListener(new RelatedSuggestionClickListener(this));
                relativeLayout5.setOnClickListener(new RelatedSuggestionClickListener(this));
                relativeLayout6.setOnClickListener(new RelatedSuggestionClickListener(this));
                chatViewHolder2.answerLayout.addView(inflate2);
                // The eight tool-grid entries are fixed and rebuilt on every bind; each pairs a
                // string resource with an icon.
                ArrayList arrayList = new ArrayList();
                ToolGridAdapter toolGridAdapter = new ToolGridAdapter(this.mContext);
                View inflate3 = View.inflate(this.mContext, R.layout.sugg_tool_layout, null);
                GridView gridView = (GridView) inflate3.findViewById(R.id.gv_tool);
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_ip_tools), R.drawable.tool_ip));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_test_internet_speed), R.drawable.tool_speed_test));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_network_optimization), R.drawable.tool_network_acceleration));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_tools_update), R.drawable.tool_update));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_clean), R.drawable.tool_purge));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_broadband_account_find), R.drawable.tool_bbaf));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_crooked_wires_keep), R.drawable.tool_crooked_wires_keep));
                arrayList.add(new ToolGridInfoEntity(this.mContext.getString(R.string.common_ttt), R.drawable.tool_tttt));
                toolGridAdapter.setList(arrayList);
                gridView.setAdapter(toolGridAdapter);
                // Taps on grid cells arrive at this adapter's onItemClick.
                gridView.setOnItemClickListener(this);
                chatViewHolder2.answerLayout.addView(inflate3);
                // The grid is added hidden after the tab bar and the suggestion pager, so it is
                // the last child of answerLayout.
                inflate3.setVisibility(View.GONE);
                // Only rows that built the panel get the link text, colour and listener; the reset
                // above undoes them when the row is rebound.
                chatViewHolder2.nameText.setText("闲置手机能换钱！点此进入>>");
                chatViewHolder2.nameText.setTextColor(Color.parseColor("#559900"));
                chatViewHolder2.nameText.setOnClickListener(new IdlePhoneClickListener(this));
                // The refresh button and the tab group receive this row's answerLayout and radio
                // buttons, not shared fields.
                button.setOnClickListener(new SuggestionRefreshListener(this, chatViewHolder2.answerLayout, radioButton));
                radioGroup.setOnCheckedChangeListener(new SolutionTypeCheckListener(this, radioButton, chatViewHolder2.answerLayout, radioButton2, radioButton3));
            }
        } else if (msgType != 1) {
            // Plain rows need nothing beyond the text bound above.
            chatViewHolder2.nameText.setVisibility(View.VISIBLE);
        } else {
            // Robot rows: tool and URL rows are rebuilt from scratch on every bind, so the rows
            // from the last bind are removed first.
            chatViewHolder2.urlLayout.removeAllViews();
            // These lists record which kinds of content were found. The non-null Ask and Search
            // defaults let the tab checks below call their getters even when the message has no
            // ask or search.
            List arrayList2 = new ArrayList();
            List arrayList3 = new ArrayList();
            new Life();
            List arrayList5 = new ArrayList();
            Ask ask = new Ask();
            Search search = new Search();
            Life life2 = msgEntity.getLife();
            if (!isListEmpty(msgEntity.getTools())) {
                int size7 = msgEntity.getTools().size();
                // The URL count matters for the last tool row: that row gets the closing
                // background only when no URL rows follow it.
                int size8 = msgEntity.getUrls() != null ? msgEntity.getUrls().size() : 0;
                for (int i2 = 0; i2 < size7; i2++) {
                    Tool tool = (Tool) msgEntity.getTools().get(i2);
                    View inflate4 = View.inflate(this.mContext, R.layout.suggest_tool_item_layout, null);
                    ImageView imageView = (ImageView) inflate4.findViewById(R.id.iv_tool_icon);
                    ((TextView) inflate4.findViewById(R.id.iv_tool_name)).setText(tool.getToolName());
                    // Background rule across the stacked tool and URL rows: the very last row gets
                    // bg_chatting_tool_one_one and every other row gets bg_chatting_tool_one_two.
                    // For example, 3 tools and no URLs give two, two, one; 2 tools plus 1 URL give
                    // two, two on the tools and one on the URL row.
                    if (size7 == 1) {
                        if (size8 == 0) {
                            inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_one);
                        } else {
                            inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                        }
                    } else if (size7 == 2) {
                        if (i2 == 0) {
                            inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                        }
                        if (i2 == 1) {
                            if (size8 == 0) {
                                inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_one);
                            } else {
                                inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                            }
                        }
                    } else if (i2 == 0) {
                        inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                    } else if (i2 == size7 - 1) {
                        if (size8 == 0) {
                            inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_one);
                        } else {
                            inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                        }
                    } else {
                        inflate4.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                    }
                    // Icons come from the tool-id map; an id missing from the map leaves the icon
                    // as the inflated layout defines it.
                    if (this.toolIdDrawable.getTOOL_ID_DRAWABLE_MAP().containsKey(tool.getToolId())) {
                        imageView.setBackgroundResource((Integer) this.toolIdDrawable.getTOOL_ID_DRAWABLE_MAP().get(tool.getToolId()));
                    }
                    // The row's tag records this message's position and the tool's index within
                    // getTools().
                    MsgIndexInfo msgIndexInfo = new MsgIndexInfo();
                    msgIndexInfo.setMsgPos(i);
                    msgIndexInfo.setAnswerIndex(i2);
                    inflate4.setTag(msgIndexInfo);
                    inflate4.setOnClickListener(new ToolClickListener(this));
                    // Collected only so the tab logic below can test whether any tool rows exist.
                    arrayList3.add(tool);
                    chatViewHolder2.urlLayout.addView(inflate4);
                }
            }
            if (!isListEmpty(msgEntity.getUrls())) {
                int size9 = msgEntity.getUrls().size();
                int i3 = 0;
                while (i3 < size9) {
                    Url url = (Url) msgEntity.getUrls().get(i3);
                    View inflate5 = View.inflate(this.mContext, R.layout.suggest_url_item_layout, null);
                    TextView textView7 = (TextView) inflate5.findViewById(R.id.url_name);
                    TextView textView8 = (TextView) inflate5.findViewById(R.id.url_desc);
                    textView7.setText(url.getUrlName());
                    textView8.setText(url.getUrlDesc());
                    // URL rows follow the same rule; they are always last in the stack, so the
                    // final URL row always gets the closing background.
                    if (size9 == 1) {
                        inflate5.setBackgroundResource(R.drawable.bg_chatting_tool_one_one);
                    } else if (size9 == 2) {
                        if (i3 == 0) {
                            inflate5.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                        }
                        if (i3 == 1) {
                            inflate5.setBackgroundResource(R.drawable.bg_chatting_tool_one_one);
                        }
                    } else if (i3 == 0) {
                        inflate5.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                    } else if (i3 == size9 - 1) {
                        inflate5.setBackgroundResource(R.drawable.bg_chatting_tool_one_one);
                    } else {
                        inflate5.setBackgroundResource(R.drawable.bg_chatting_tool_one_two);
                    }
                    // Same position-and-index tag as the tool rows, here indexing into getUrls().
                    MsgIndexInfo msgIndexInfo2 = new MsgIndexInfo();
                    msgIndexInfo2.setMsgPos(i);
                    msgIndexInfo2.setAnswerIndex(i3);
                    inflate5.setTag(msgIndexInfo2);
                    inflate5.setOnClickListener(new MsgUrlClickListener(this));
                    arrayList2.add(url);
                    chatViewHolder2.urlLayout.addView(inflate5);
                    i3++;
                }
            }
            if (!isListEmpty(msgEntity.getHtmlOneBoxes())) {
                List<HtmlOneBox> htmlOneBoxes = msgEntity.getHtmlOneBoxes();
                int size10 = htmlOneBoxes.size();
                int i4 = 0;
                // Every box overwrites the second tab's label and reloads the same answer WebView,
                // so with several boxes only the last box's name and HTML remain.
                while (i4 < size10) {
                    HtmlOneBox htmlOneBox = htmlOneBoxes.get(i4);
                    arrayList5.add(htmlOneBox);
                    chatViewHolder2.tabButtonTwo.setText(htmlOneBox.getObName());
                    // The WebView's tag pairs this position with 1; the ask and search WebViews
                    // use 2 and 3.
                    MsgInfoInWebView msgInfoInWebView = new MsgInfoInWebView(i, 1);
                    chatViewHolder2.webViewAnswer.setTag(msgInfoInWebView);
                    loadHtml(chatViewHolder2.webViewAnswer, htmlOneBox.getHtmlSrc().toString());
                    i4++;
                }
            }
            // Ask and search HTML are loaded only when present; otherwise ask and search stay the
            // empty defaults, and their tabs are hidden below.
            if (msgEntity.getAsk() != null && !StringUtils.isNullOrEmpty(msgEntity.getAsk().getAskHtmlSrc())) {
                ask = msgEntity.getAsk();
                MsgInfoInWebView msgInfoInWebView2 = new MsgInfoInWebView(i, 2);
                chatViewHolder2.webViewTool.setTag(msgInfoInWebView2);
                loadHtml(chatViewHolder2.webViewTool, ask.getAskHtmlSrc().toString());
            }
            if (msgEntity.getSearch() != null && !StringUtils.isNullOrEmpty(msgEntity.getSearch().getSearchHtmlSrc())) {
                search = msgEntity.getSearch();
                MsgInfoInWebView msgInfoInWebView3 = new MsgInfoInWebView(i, 3);
                chatViewHolder2.webViewUrl.setTag(msgInfoInWebView3);
                loadHtml(chatViewHolder2.webViewUrl, search.getSearchHtmlSrc().toString());
            }
            // A greeting overrides all other content: every panel is hidden, and only the avatar
            // and the greeting text stay visible.
            if (life2 != null && !StringUtils.isNullOrEmpty(life2.getGreetings())) {
                // The service id is appended only when one is stored and the row position is above
                // 1. Positions 0 and 1, or an empty id, show the bare greeting. At position 3 with
                // an id stored, the text is the greeting, two spaces, the band, a fixed label,
                // then the id.
                String greetings = StringUtils.isStringEmpty(SharedStores.pushCounter.getServiceId()) ? life2.getGreetings() : i > 1 ? life2.getGreetings() + "  " + SharedStores.pushCounter.getBand() + "手机客服电话：" + SharedStores.pushCounter.getServiceId() : life2.getGreetings();
                chatViewHolder2.nameText.setText(greetings);
                chatViewHolder2.avatarView.setVisibility(View.VISIBLE);
                chatViewHolder2.nameText.setVisibility(View.VISIBLE);
                chatViewHolder2.mapLayout.setVisibility(View.GONE);
                chatViewHolder2.urlLayout.setVisibility(View.GONE);
                chatViewHolder2.webViewAnswer.setVisibility(View.GONE);
                chatViewHolder2.webViewTool.setVisibility(View.GONE);
                chatViewHolder2.webViewUrl.setVisibility(View.GONE);
            } else {
                // Without a greeting, each tab is visible only if its content exists. The first
                // content present, in the order tools or URLs, HTML box, ask, search, gets its tab
                // checked and its panel shown. Each later check requires all earlier content to be
                // absent, so only one panel is chosen.
                chatViewHolder2.avatarView.setVisibility(View.VISIBLE);
                chatViewHolder2.nameText.setVisibility(View.VISIBLE);
                chatViewHolder2.mapLayout.setVisibility(View.VISIBLE);
                chatViewHolder2.urlLayout.setVisibility(View.GONE);
                chatViewHolder2.webViewAnswer.setVisibility(View.GONE);
                chatViewHolder2.webViewTool.setVisibility(View.GONE);
                chatViewHolder2.webViewUrl.setVisibility(View.GONE);
                if (arrayList3.size() == 0 && arrayList2.size() == 0) {
                    chatViewHolder2.tabButtonOne.setVisibility(View.GONE);
                } else {
                    chatViewHolder2.tabButtonOne.setVisibility(View.VISIBLE);
                    chatViewHolder2.tabButtonOne.setChecked(true);
                    // When the text equals either of two fixed phrases, the tab bar and first tab
                    // are hidden, but the tool and URL rows are still shown.
                    if (chatViewHolder2.nameText.getText().toString().equals("大家都在问：") || chatViewHolder2.nameText.getText().toString().equals("检查网络设置吧！")) {
                        chatViewHolder2.mapLayout.setVisibility(View.GONE);
                        chatViewHolder2.tabButtonOne.setVisibility(View.GONE);
                    }
                    chatViewHolder2.urlLayout.setVisibility(View.VISIBLE);
                    chatViewHolder2.webViewAnswer.setVisibility(View.GONE);
                    chatViewHolder2.webViewTool.setVisibility(View.GONE);
                    chatViewHolder2.webViewUrl.setVisibility(View.GONE);
                }
                if (arrayList5.size() == 0) {
                    chatViewHolder2.tabButtonTwo.setVisibility(View.GONE);
                } else {
                    chatViewHolder2.tabButtonTwo.setVisibility(View.VISIBLE);
                    if (arrayList3.size() == 0 && arrayList2.size() == 0) {
                        chatViewHolder2.tabButtonTwo.setChecked(true);
                        chatViewHolder2.webViewAnswer.setVisibility(View.VISIBLE);
                        chatViewHolder2.urlLayout.setVisibility(View.GONE);
                        chatViewHolder2.webViewTool.setVisibility(View.GONE);
                        chatViewHolder2.webViewUrl.setVisibility(View.GONE);
                    }
                }
                if (StringUtils.isNullOrEmpty(ask.getAskHtmlSrc())) {
                    chatViewHolder2.tabButtonThree.setVisibility(View.GONE);
                } else {
                    chatViewHolder2.tabButtonThree.setVisibility(View.VISIBLE);
                    if (arrayList3.size() == 0 && arrayList2.size() == 0 && arrayList5.size() == 0) {
                        chatViewHolder2.tabButtonThree.setChecked(true);
                        chatViewHolder2.webViewTool.setVisibility(View.VISIBLE);
                        chatViewHolder2.urlLayout.setVisibility(View.GONE);
                        chatViewHolder2.webViewAnswer.setVisibility(View.GONE);
                        chatViewHolder2.webViewUrl.setVisibility(View.GONE);
                    }
                }
                if (StringUtils.isNullOrEmpty(search.getSearchHtmlSrc())) {
                    chatViewHolder2.tabButtonFour.setVisibility(View.GONE);
                } else {
                    chatViewHolder2.tabButtonFour.setVisibility(View.VISIBLE);
                    if (arrayList3.size() == 0 && arrayList2.size() == 0 && arrayList5.size() == 0 && ("".equals(ask.getAskHtmlSrc()) || ask.getAskHtmlSrc() == null)) {
                        chatViewHolder2.tabButtonFour.setChecked(true);
                        chatViewHolder2.webViewUrl.setVisibility(View.VISIBLE);
                        chatViewHolder2.urlLayout.setVisibility(View.GONE);
                        chatViewHolder2.webViewAnswer.setVisibility(View.GONE);
                        chatViewHolder2.webViewTool.setVisibility(View.GONE);
                    }
                }
                // Suggestions on a robot message override the tab choice and hide every panel,
                // leaving only the avatar and the text.
                if (!isListEmpty(msgEntity.getSuggestionList())) {
                    chatViewHolder2.avatarView.setVisibility(View.VISIBLE);
                    chatViewHolder2.nameText.setVisibility(View.VISIBLE);
                    chatViewHolder2.mapLayout.setVisibility(View.GONE);
                    chatViewHolder2.urlLayout.setVisibility(View.GONE);
                    chatViewHolder2.webViewAnswer.setVisibility(View.GONE);
                    chatViewHolder2.webViewTool.setVisibility(View.GONE);
                    chatViewHolder2.webViewUrl.setVisibility(View.GONE);
                }
            }
        }
        if (msgType == 1) {
            // Listeners are attached anew on every bind. The tab group receives the holder, the
            // URL row container and the three WebViews; each tab button gets its own feedback
            // listener.
            ChatViewHolder chatViewHolder22 = (ChatViewHolder) view2.getTag();
            LinearLayout linearLayout3 = chatViewHolder22.urlLayout;
            WebView webView = chatViewHolder22.webViewAnswer;
            WebView webView2 = chatViewHolder22.webViewTool;
            WebView webView3 = chatViewHolder22.webViewUrl;
            msgEntity.getHtmlOneBoxes();
            chatViewHolder2.tabGroup.setOnCheckedChangeListener(new WebViewTabCheckListener(this, chatViewHolder22, linearLayout3, webView2, webView, webView3));
            chatViewHolder2.tabButtonOne.setOnClickListener(new FeedbackClickListener(this));
            chatViewHolder2.tabButtonTwo.setOnClickListener(new FeedbackClickListener(this));
            chatViewHolder2.tabButtonThree.setOnClickListener(new FeedbackClickListener(this));
            chatViewHolder2.tabButtonFour.setOnClickListener(new FeedbackClickListener(this));
        } else if (msgType == 0) {
            // Plain rows replace the text tag set earlier with the row's position before the
            // long-click listener is attached.
            chatViewHolder2.nameText.setTag(Integer.valueOf(i));
            chatViewHolder2.nameText.setOnLongClickListener(new MessageLongClickListener(this));
        }
        if (msgType == 1) {
            String query = msgEntity.getQuery();
            // The ask-new footer appears only for a non-empty query at a row position above 2.
            // Otherwise it is hidden, which also clears a footer left on a recycled row.
            if (query != null && query.length() > 0 && i > 2) {
                chatViewHolder2.titleText.setText(this.mContext.getResources().getString(R.string.ask_new_question));
                chatViewHolder2.contentLayout.setVisibility(View.VISIBLE);
                chatViewHolder2.titleText.setOnClickListener(new AskNewClickListener(this, query));
            } else {
                chatViewHolder2.contentLayout.setVisibility(View.GONE);
            }
        }
        // The animation plays once per message: clearing the flag keeps it from replaying when the
        // row is rebound while scrolling.
        if (msgEntity.isShowAnimation()) {
            view2.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.message_scale));
            msgEntity.setShowAnimation(false);
        }
        return view2;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void loadHtml(WebView webView, String str) {
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        String decode = URLDecoder.decode(str);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new SearchWebViewClient(this));
        webView.loadDataWithBaseURL(DownloadUrls.storageDir, decode, "text/html", "utf-8", null);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String charSequence = ((TextView) view.findViewById(R.id.tool_title)).getText().toString();
        Intent intent = new Intent();
        intent.setAction("action.suggestionTools");
        intent.putExtra("suggToolName", charSequence);
        this.mContext.sendBroadcast(intent);
        LogStatistics.incrementCount("0119", this.mContext);
    }

    /**
     * Treats null and size 0 alike; getView uses it for the tool, URL, HTML box and robot
     * suggestion lists.
     */
    public boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
