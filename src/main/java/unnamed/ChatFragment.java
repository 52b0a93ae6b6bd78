package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.pe.entity.Business;
import com.qihoo360.pe.entity.MsgEntity;
import com.qihoo360.pe.entity.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The "hello" chat tab. A question typed, spoken or picked from a suggestion is shown as the
 * user's message and sent to the query center; the answer comes back as a robot message with its
 * tools, links and web results, followed by a panel of related suggestions.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, OnSuggestionClickListener,
        VoiceResultListener {

    TextView titleView;
    EditText inputEdit;
    Button micButton;
    ListView messageList;
    SuggestionPopupWindow suggestionPanel;
    SearchApi searcher = new SearchApi();

    private List<MsgEntity> messages = new ArrayList<MsgEntity>();
    private MsgAdapter adapter;
    private PopupWindow unreadPopup;
    private TaskRunner taskRunner = new TaskRunner();
    private Handler handler = new Handler();
    private String suggestKeyword;
    private Runnable suggestRunnable = new Runnable() {
        @Override
        public void run() {
            taskRunner.execute(new SuggestionSearchTask(ChatFragment.this, suggestKeyword));
        }
    };

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MsgAdapter(mContext, messages);
        suggestionPanel = new SuggestionPopupWindow(mContext);
        suggestionPanel.setOnSuggestionClickListener(this);
        TextView unreadText = new TextView(mContext);
        unreadText.setText("你有新的回答，去问答里看看吧");
        unreadPopup = new PopupWindow(unreadText, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The welcome panel offers the suggestions the splash screen cached; then a question the
        // server holds for this channel is asked on the user's behalf.
        addSuggestionPanel("你好，有什么手机问题尽管问我吧！", new ArrayList<Suggestion>());
        taskRunner.execute(new QueryTask(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        titleView = (TextView) rootView.findViewById(R.id.chat_title);
        inputEdit = (EditText) rootView.findViewById(R.id.chat_input);
        micButton = (Button) rootView.findViewById(R.id.chat_mic_button);
        messageList = (ListView) rootView.findViewById(R.id.chat_list);
        rootView.findViewById(R.id.chat_send).setOnClickListener(this);

        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(new KeyboardTouchListener(this));
        inputEdit.setOnTouchListener(new ListTouchListener(this));
        inputEdit.addTextChangedListener(new InputLimitWatcher(this));
        VoiceButtonListener voiceListener = new VoiceButtonListener(this);
        micButton.setOnLongClickListener(voiceListener);
        micButton.setOnTouchListener(voiceListener);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        sendQuestion(inputEdit.getText().toString());
    }

    @Override
    public void onSuggestionClick(String suggestion) {
        suggestionPanel.dismiss();
        sendQuestion(suggestion);
    }

    /**
     * Hands the recognized text to MainBroadcastReceiver, which asks it (or toasts when empty).
     */
    @Override
    public void onVoiceResult(String result) {
        Intent intent = new Intent("action.recognitionResult");
        intent.putExtra("recognition", result);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onError(int errCode, String errStr) {
    }

    public void sendQuestion(final String question) {
        if (question == null || question.trim().length() == 0) {
            UiUtils.showToast(mContext, "输入不能为空!");
            return;
        }
        MsgEntity own = new MsgEntity(null, false, question);
        own.setMsgType(0);
        adapter.add(own);
        inputEdit.setText("");
        hideKeyboard();
        taskRunner.execute(new TaskCallback() {
            Business business = new Business();

            @Override
            public BusinessResult compute() {
                return searcher.sendBusiness(business, question);
            }

            @Override
            public void onResult(BusinessResult result) {
                showAnswer(question, business, result);
            }
        });
        taskRunner.execute(new SuggestionCacheTask(this, question));
    }

    private void showAnswer(String question, Business business, BusinessResult result) {
        if (!result.isSuccess()) {
            MsgEntity failed = new MsgEntity(null, true, "检查网络设置吧！");
            failed.setMsgType(1);
            adapter.add(failed);
            return;
        }
        MsgEntity answer = new MsgEntity(null, true, "关于“" + question + "”：", business.getLife(),
                business.getTools(), business.getUrls(), business.getHtmlOneBoxes(), business.getAsk(),
                business.getSearch(), question);
        answer.setMsgType(1);
        adapter.add(answer);
        if (business.getSuggestions().size() > 0) {
            addSuggestionPanel("你可能还想问：", business.getSuggestions());
        }
    }

    /**
     * MsgAdapter builds the panel only from three cached suggestions on; with fewer only the text
     * shows. The similar ones get their own tab from three on.
     */
    private void addSuggestionPanel(String text, List<Suggestion> similar) {
        MsgEntity panel = new MsgEntity(true, text,
                SuggestionIo.readSuggestions(DownloadUrls.storageDir + "suggest.dat"), similar);
        panel.setMsgType(2);
        adapter.add(panel);
    }

    /**
     * Looks the input up 200 ms after the last change, so fast typing sends one request.
     */
    void scheduleSuggestRequest(String keyword) {
        suggestKeyword = keyword;
        handler.removeCallbacks(suggestRunnable);
        handler.postDelayed(suggestRunnable, 200);
    }

    /** Shown only while the input still reads what was looked up. */
    void showSuggestions(ArrayList<String> suggestions, String query) {
        if (query.equals(inputEdit.getText().toString())) {
            suggestionPanel.show2(inputEdit, suggestions, query);
        }
    }

    void showVoiceDialog() {
        VoiceSearchDialog dialog = new VoiceSearchDialog(mContext, R.style.voice_search_dialog);
        dialog.setResultListener(this);
        dialog.show();
    }

    /** While the mic button is held, the pager must not take the gesture as a swipe. */
    void disablePagerTouch() {
        micButton.getParent().requestDisallowInterceptTouchEvent(true);
    }

    void enablePagerTouch() {
        micButton.getParent().requestDisallowInterceptTouchEvent(false);
    }

    public void hideKeyboard() {
        UiUtils.hideKeyboard(mContext, inputEdit);
    }

    public void showUnreadPopup() {
        View anchor = getView();
        if (anchor == null || unreadPopup.isShowing()) {
            return;
        }
        // A popup needs its anchor in a window; before that it is shown from the anchor's queue.
        if (anchor.getWindowToken() == null) {
            anchor.post(new FragmentRunnable(this));
            return;
        }
        unreadPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void hideUnreadPopup() {
        unreadPopup.dismiss();
    }
}
