/*
 * Shows a question with its answers and lets the signed-in user post an answer. onCreate reads the
 * question from the intent, parses the account qid into userId and builds an AskSession2Adapter
 * over an empty reply list; onCreate loads nothing itself, so the list stays empty until a
 * listener or task fills or replaces it through the static accessors. Session loads and answer
 * submissions run as tasks on a TaskRunner, each preceded by a fresh spinner dialog. A reply
 * flagged accepted is removed from the list, drawn in its own view above it, and hides the answer
 * bar. Replies are ordered by FirstReplyTimeComparator, and the accepted-answer receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.AskQuestionInfo2;
import com.qihoo360.pe.entity.AskSessionInfo2;
import com.qihoo360.pe.entity.AskUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AskApi;
import unnamed.AskReplyWenDaAcceptedReceiver;
import unnamed.AskReplyWenDaConversationClickListener;
import unnamed.AskReplyWenDaRefreshListener;
import unnamed.AskReplyWenDaRefreshStopTask;
import unnamed.AskReplyWenDaSessionLoadTask;
import unnamed.AskReplyWenDaSubmitTask;
import unnamed.AskSession2Adapter;
import unnamed.FirstReplyTimeComparator;
import unnamed.TaskRunner;
import unnamed.DateUtil;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class AskReplyWenDaActivity extends Activity implements View.OnClickListener {

    private static final String TAG = AskReplyWenDaActivity.class.getSimpleName();

    private Context mContext;

    private ImageButton backButton;
    private TextView questionTitleView;
    private TextView replyCountView;
    private ImageView questionPhotoView;
    private Button sendButton;
    private TextView askerNameView;
    private TextView askTimeView;
    private ViewGroup answerBar;
    private EditText answerInput;

    private String picUrl = "";

    private PullToRefreshListView listView;
    private AskSession2Adapter adapter;
    private AskApi dataLoader = new AskApi();
    private TaskRunner taskRunner = new TaskRunner();

    private AskQuestionInfo2 question;
    /**
     * Numeric form of the account qid, handed to the adapter and readable by tasks through
     * getUserId.
     */
    private long userId;
    /**
     * Copied from the question in onCreate; the accepted reply's AskUserInfo uses this value
     * rather than an id from the reply.
     */
    private long questionId;
    private List replyList = new ArrayList();

    private BroadcastReceiver acceptedReceiver;

    private LocalBroadcastManager localBroadcastManager;

    private ViewGroup acceptedItemView;
    private AskSessionInfo2 acceptedReply;
    /**
     * Replaced on every showProgress call; tasks reach the current one through getProgressDialog,
     * and onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog progressDialog;
    private boolean answering = false;

    // Accessors used by the listeners and tasks of this screen.
    public static long getQuestionId(AskReplyWenDaActivity activity) {
        return activity.questionId;
    }

    public static void sortReplyList(AskReplyWenDaActivity activity, List list) {
        activity.sortReplies(list);
    }

    public static boolean setAnswering(AskReplyWenDaActivity activity, boolean answering) {
        activity.answering = answering;
        return answering;
    }

    public static PullToRefreshListView getListView(AskReplyWenDaActivity activity) {
        return activity.listView;
    }

    /**
     * Only swaps the field and returns the same list; the adapter sees it at the next refreshUi.
     */
    public static List setReplyList(AskReplyWenDaActivity activity, List list) {
        activity.replyList = list;
        return list;
    }

    public static List getReplyList(AskReplyWenDaActivity activity) {
        return activity.replyList;
    }

    public static void extractAcceptedReply(AskReplyWenDaActivity activity) {
        activity.extractAccepted();
    }

    public static AskSession2Adapter getAdapter(AskReplyWenDaActivity activity) {
        return activity.adapter;
    }

    public static AskQuestionInfo2 getQuestion(AskReplyWenDaActivity activity) {
        return activity.question;
    }

    public static Context getContext(AskReplyWenDaActivity activity) {
        return activity.mContext;
    }

    public static AskApi getDataLoader(AskReplyWenDaActivity activity) {
        return activity.dataLoader;
    }

    public static ProgressDialog getProgressDialog(AskReplyWenDaActivity activity) {
        return activity.progressDialog;
    }

    public static void refreshReplies(AskReplyWenDaActivity activity) {
        activity.refreshUi();
    }

    public static void showNoAnswerView(AskReplyWenDaActivity activity) {
        activity.showEmptyView();
    }

    public static long getUserId(AskReplyWenDaActivity activity) {
        return activity.userId;
    }

    public static void closeAnswerBar(AskReplyWenDaActivity activity) {
        activity.hideAnswerBar();
    }

    public static EditText getAnswerInput(AskReplyWenDaActivity activity) {
        return activity.answerInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_replys_wenda_view);
        mContext = this;
        question = (AskQuestionInfo2) getIntent().getExtras().getSerializable("ask_question_info");
        // Long.parseLong throws NumberFormatException for a null or non-numeric qid, so a
        // signed-in account with a numeric qid is a precondition of opening this screen.
        userId = Long.parseLong(AccountManager.getInstance().getQid());
        questionId = question.getQuestionId();

        initViews();
        // The reply list is still the empty ArrayList here, so extractAccepted finds nothing and
        // acceptedReply stays null; the counter below therefore shows just the question's answer
        // count, for example 4 shows "4".
        setupAdapter();

        picUrl = question.getPicUrl();
        if (picUrl != null && !picUrl.equals("")) {
            questionPhotoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(picUrl,questionPhotoView);
        } else {
            questionPhotoView.setVisibility(View.GONE);
        }

        questionTitleView.setText(question.getTitle());
        replyCountView.setText((question.getAnswerCount() + (acceptedReply != null ? 1 : 0)) + "");
        listView.setOnRefreshListener(new AskReplyWenDaRefreshListener(this));
        // The Handler is created on the main thread, so AskReplyWenDaRefreshStopTask runs on the
        // UI thread about 100 ms after onCreate.
        new Handler().postDelayed(new AskReplyWenDaRefreshStopTask(this), 100);

        backButton.setOnClickListener(this);

        localBroadcastManager = LocalBroadcastManager.getInstance(this.mContext);
        IntentFilter intentFilter = new IntentFilter("action.answerAccepted");
        acceptedReceiver = new AskReplyWenDaAcceptedReceiver(this);
        // Only "action.answerAccepted" broadcasts sent inside this process reach the receiver;
        // paired with the unregister in onDestroy.
        localBroadcastManager.registerReceiver(acceptedReceiver, intentFilter);
    }

    private void initViews() {
        backButton = (ImageButton) this.findViewById(R.id.btn_ask_reply_back);
        listView = (PullToRefreshListView) this.findViewById(R.id.lv_ask_reply_session);
        replyCountView = (TextView) this.findViewById(R.id.tv_ask_reply_num);
        questionTitleView = (TextView) this.findViewById(R.id.tv_ask_reply_question);
        answerInput = (EditText) this.findViewById(R.id.et_answer_msg);
        sendButton = (Button) this.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        askerNameView = (TextView) this.findViewById(R.id.tv_asker_name);
        // The asker's name and relative ask time are set during view lookup, so question must be
        // assigned before initViews runs.
        askerNameView.setText(this.question.getUserName());
        askTimeView = (TextView) this.findViewById(R.id.tv_ask_time);
        askTimeView.setText(DateUtil.formatRelativeTime(this.question.getAskTime()));
        // Hidden once an accepted reply is shown; nothing in this class makes it visible again.
        answerBar = (ViewGroup) this.findViewById(R.id.ll_answer_send);
        questionPhotoView = (ImageView) this.findViewById(R.id.im_ask_qphoto);
        questionPhotoView.setOnClickListener(this);
    }

    private void setupAdapter() {
        this.extractAccepted();
        // Besides the list, the adapter receives the viewer's id, the question id and the asker's
        // id, name and icon.
        this.adapter = new AskSession2Adapter(this.mContext,
                this.userId,
                this.questionId,
                this.question.getUserId(),
                this.question.getUserName(),
                this.question.getUserIcon(),
                this.replyList);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * The accepted reply is lifted out before setSessions so the adapter never lists it, then the
     * header label gets the current relative time and the pull-to-refresh indicator is completed.
     */
    private void refreshUi() {
        this.extractAccepted();
        adapter.setSessions(this.replyList);
        adapter.notifyDataSetChanged();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新时间 " + DateUtil.formatRelativeTime(System.currentTimeMillis()));
        listView.onRefreshComplete();
        // Count from the list size plus the extracted accepted reply: five remaining answers and
        // an accepted one show "6".
        replyCountView.setText(this.replyList.size() + (acceptedReply != null ? 1 : 0) + "");
    }

    private void showEmptyView() {
        // The list displays this view only while its adapter has no items.
        View emptyView = View.inflate(mContext, R.layout.ask_no_answer_view, null);
        listView.setEmptyView(emptyView);
    }

    /**
     * Removal goes through the iterator to avoid ConcurrentModificationException;
     * showAcceptedReply runs once per flagged reply, and the last flagged one stays in
     * acceptedReply.
     */
    private void extractAccepted() {
        Iterator it = this.replyList.iterator();
        while (it.hasNext()) {
            AskSessionInfo2 reply = (AskSessionInfo2) it.next();
            if (reply.getIsAccepted() == 1) {
                this.acceptedReply = reply;
                it.remove();
                this.showAcceptedReply();
            }
        }
    }

    private void sortReplies(List replyList) {
        if (replyList != null) {
            // Sorts in place; a null list is left untouched.
            Collections.sort(replyList, new FirstReplyTimeComparator(this));
        }
    }

    private void hideAnswerBar() {
        this.answerBar.setVisibility(View.GONE);
    }

    private void showAcceptedReply() {
        // Showing an accepted reply always hides the answer bar first, even when the accepted view
        // already exists.
        this.hideAnswerBar();
        if (this.acceptedItemView == null) {
            View temp = this.getLayoutInflater().inflate(R.layout.ask_session_accepted_item, null);
            this.acceptedItemView = (ViewGroup) temp.findViewById(R.id.rl_ask_session_item);
            LinearLayout container = (LinearLayout) this.findViewById(R.id.ll_ask_replys_container);
            // Inserted at the list's current index, so the accepted reply sits directly above the
            // list at full width; later calls reuse this view.
            container.addView(temp, container.indexOfChild(this.listView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ImageView userHeadView = (ImageView) this.acceptedItemView.findViewById(R.id.im_ask_user_head);
        TextView nameView = (TextView) this.acceptedItemView.findViewById(R.id.tv_ask_sreply_name);
        TextView contentView = (TextView) this.acceptedItemView.findViewById(R.id.tv_ask_sreply_content);

        String headUrl = this.acceptedReply.getResponserIcon();
        ImageLoader.getInstance().displayImage(headUrl,userHeadView);

        nameView.setText(this.acceptedReply.getResponserName());
        // Shows the first reply content, in line with the first-reply ordering of the list.
        contentView.setText(this.acceptedReply.getFirstReplyContent());

        AskUserInfo ui = new AskUserInfo(acceptedReply.getResponserId(),
                acceptedReply.getResponserName(),
                acceptedReply.getResponserIcon(),
                this.questionId,
                acceptedReply.getAnswerId());
        acceptedItemView.setOnClickListener(new AskReplyWenDaConversationClickListener(AskReplyWenDaActivity.this,ui));
    }

    @Override
    protected void onDestroy() {
        this.localBroadcastManager.unregisterReceiver(this.acceptedReceiver);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        super.onDestroy();
    }

    public void loadSession(long id) {
        // A new spinner dialog is shown before the task is queued; in this class only onDestroy
        // dismisses it.
        this.showProgress();
        taskRunner.execute(new AskReplyWenDaSessionLoadTask(this, id));
    }

    /**
     * URL-encoding happens after the emptiness check in onClick. The time is the client clock at
     * the moment of the click.
     */
    private void submitAnswer(String content, long time) {
        this.showProgress();
        content = StringUtils.urlEncode(content);
        taskRunner.execute(new AskReplyWenDaSubmitTask(this,content,time));
    }

    private void showProgress() {
        // Each call builds a new dialog, so the field always points at the most recent one.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.showDialogSafely(this.progressDialog);
    }

    private void showDialogSafely(Dialog dialog) {
        // Any exception from show() is caught and dropped, so a failed show leaves the dialog
        // hidden and the caller continues to queue its task.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ask_reply_back:
                this.finish();
                break;
            case R.id.im_ask_qphoto:

                String picUrl = this.question.getPicUrl();
                if (picUrl != null && !picUrl.equals("")) {
                    Intent intent = new Intent(this.mContext,AskImageActivity.class);
                    intent.putExtra("ask_photo",this.question.getPicUrl());
                    intent.putExtra("ask_photo_from",2);
                    startActivity(intent);
                }
                break;
            case R.id.btn_send:
                // Trimmed first, so input made only of spaces counts as empty.
                String content = this.answerInput.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    UiUtils.showToast(this.mContext, "输入不能为空!");
                    // Empty input shows a toast and submits nothing; return here has the same
                    // effect as break.
                    return;
                }
                // The submission time is the device clock when send is tapped.
                this.submitAnswer(content, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
}
