/*
 * Shows one question and its replies. The question arrives as a serialized intent extra, and its
 * replies are requested through AskApi, sorted by LastReplyTimeComparator and fed to a
 * pull-to-refresh list. A reply flagged accepted is taken out of the list and drawn in a separate
 * view placed just above the list, so the reply counter adds one whenever such a reply exists.
 * Listener, receiver and task classes reach this activity's state through the static accessors.
 * The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.AskQuestionInfo;
import com.qihoo360.pe.entity.AskSessionInfo;
import com.qihoo360.pe.entity.AskUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AskApi;
import unnamed.AskReplyAcceptedReceiver;
import unnamed.AskReplyConversationClickListener;
import unnamed.AskReplyRefreshListener;
import unnamed.AskReplyRefreshStopTask;
import unnamed.AskSessionAdapter;
import unnamed.AskSessionLoadTask;
import unnamed.LastReplyTimeComparator;
import unnamed.TaskRunner;
import unnamed.DateUtil;

public class AskReplyActivity extends Activity implements View.OnClickListener {

    private static final String TAG = AskReplyActivity.class.getSimpleName();

    private Context mContext;

    private ImageButton backButton;
    private TextView questionTitleView;
    private TextView replyCountView;
    private ImageView questionPhotoView;

    /**
     * Filled from the question in onCreate; onClick reads the question's URL again rather than
     * this field.
     */
    private String picUrl = "";

    private PullToRefreshListView listView;
    private AskSessionAdapter adapter;
    private AskApi dataLoader = new AskApi();
    private TaskRunner taskRunner = new TaskRunner();

    private AskQuestionInfo question = new AskQuestionInfo();
    /**
     * Holds AskSessionInfo entries. setReplyList can replace it wholesale, so anyone holding the
     * old reference does not see later contents.
     */
    private List replyList = new ArrayList();

    private BroadcastReceiver acceptedReceiver;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Created by the first showAcceptedReply and reused afterwards, so later refreshes overwrite
     * one view instead of stacking new ones.
     */
    private ViewGroup acceptedItemView;
    /**
     * The reply that extractAccepted removed from replyList; when several replies are flagged, the
     * last one in list order is kept.
     */
    private AskSessionInfo acceptedReply;
    private ProgressDialog progressDialog;

    // Accessors used by the listeners and tasks of this screen.
    public static AskQuestionInfo getQuestion(AskReplyActivity activity) {
        return activity.question;
    }

    public static void sortReplyList(AskReplyActivity activity, List list) {
        activity.sortReplies(list);
    }

    public static PullToRefreshListView getListView(AskReplyActivity activity) {
        return activity.listView;
    }

    /**
     * Only swaps the field and returns the same list; the adapter sees the new list at the next
     * refreshUi, which passes it to setSessions.
     */
    public static List setReplyList(AskReplyActivity activity, List list) {
        activity.replyList = list;
        return list;
    }

    public static List getReplyList(AskReplyActivity activity) {
        return activity.replyList;
    }

    public static void extractAcceptedReply(AskReplyActivity activity) {
        activity.extractAccepted();
    }

    public static AskSessionAdapter getAdapter(AskReplyActivity activity) {
        return activity.adapter;
    }

    public static Context getContext(AskReplyActivity activity) {
        return activity.mContext;
    }

    public static AskApi getDataLoader(AskReplyActivity activity) {
        return activity.dataLoader;
    }

    public static void refreshReplies(AskReplyActivity activity) {
        activity.refreshUi();
    }

    public static void showNoReplyView(AskReplyActivity activity) {
        activity.showEmptyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_replys_view);
        mContext = this;
        // The launching intent must carry an AskQuestionInfo under "ask_question_info"; it
        // replaces the empty default built when the field was initialized.
        question = (AskQuestionInfo) getIntent().getExtras().getSerializable("ask_question_info");
        initViews();
        // Order matters: replies are loaded and sorted before setupAdapter, so extractAccepted
        // there can lift out the accepted reply, and acceptedReply is already set when the counter
        // is written below.
        loadReplies();
        setupAdapter();

        picUrl = question.getPicUrl();
        if (picUrl != null && !picUrl.equals("")) {
            questionPhotoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(picUrl,questionPhotoView);
        } else {
            questionPhotoView.setVisibility(View.GONE);
        }

        questionTitleView.setText(question.getTitle());
        // Question's answer count plus one if an accepted reply was extracted; for example
        // answerCount 4 with an accepted reply shows "5".
        replyCountView.setText((question.getAnswerCount() + (acceptedReply != null ? 1 : 0)) + "");
        listView.setOnRefreshListener(new AskReplyRefreshListener(this));
        // The Handler is created on the main thread here, so AskReplyRefreshStopTask runs on the
        // UI thread about 100 ms after onCreate.
        new Handler().postDelayed(new AskReplyRefreshStopTask(this), 100);

        backButton.setOnClickListener(this);

        localBroadcastManager = LocalBroadcastManager.getInstance(this.mContext);
        IntentFilter intentFilter = new IntentFilter("action.answerAccepted");
        acceptedReceiver = new AskReplyAcceptedReceiver(this);
        // Only broadcasts of "action.answerAccepted" sent inside this process reach the receiver;
        // this registration is paired with the unregister in onDestroy.
        localBroadcastManager.registerReceiver(acceptedReceiver, intentFilter);
    }

    private void initViews() {
        backButton = (ImageButton) this.findViewById(R.id.btn_ask_reply_back);
        listView = (PullToRefreshListView) this.findViewById(R.id.lv_ask_reply_session);
        replyCountView = (TextView) this.findViewById(R.id.tv_ask_reply_num);
        questionTitleView = (TextView) this.findViewById(R.id.tv_ask_reply_question);
        questionPhotoView = (ImageView) this.findViewById(R.id.im_ask_qphoto);
        // The photo gets this activity as its click listener here; the back button is wired at the
        // end of onCreate.
        questionPhotoView.setOnClickListener(this);
    }

    private void loadReplies() {
        // The reply list and question id are handed to AskApi, then the list is sorted in place,
        // so sorting acts on whatever the call left in replyList.
        dataLoader.loadAnswerDetail(this.mContext, this.replyList, question.getqId());
        this.sortReplies(this.replyList);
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
        // Here the count comes from the list size, not the question: three remaining replies plus
        // an extracted accepted one show "4".
        replyCountView.setText(this.replyList.size() + (acceptedReply != null ? 1 : 0) + "");
    }

    private void showEmptyView() {
        View emptyView = View.inflate(mContext, R.layout.ask_no_relpy_view, null);
        // The list displays this view only while its adapter has no items.
        listView.setEmptyView(emptyView);
    }


    private void setupAdapter() {
        this.extractAccepted();
        adapter = new AskSessionAdapter(mContext, this.replyList);
        listView.setAdapter(adapter);
    }

    /**
     * Removal goes through the iterator because removing from the list directly while iterating
     * would throw ConcurrentModificationException; showAcceptedReply runs once per flagged reply.
     */
    private void extractAccepted() {
        Iterator it = this.replyList.iterator();
        while (it.hasNext()) {
            AskSessionInfo reply = (AskSessionInfo) it.next();
            if (reply.getIsAccepted() == 1) {
                this.acceptedReply = reply;
                it.remove();
                showAcceptedReply();
            }
        }
    }

    /**
     * Sorts in place; a null list is left untouched.
     */
    private void sortReplies(List replyList) {
        if (replyList != null) {
            Collections.sort(replyList, new LastReplyTimeComparator(this));
        }
    }

    private void showAcceptedReply() {
        if (this.acceptedItemView == null) {
            View temp = this.getLayoutInflater().inflate(R.layout.ask_session_accepted_item, null);
            this.acceptedItemView = (ViewGroup) temp.findViewById(R.id.rl_ask_session_item);
            LinearLayout container = (LinearLayout) this.findViewById(R.id.ll_ask_replys_container);
            // Inserted at the list's current index, which pushes the list down so the accepted
            // reply sits directly above it at full width.
            container.addView(temp, container.indexOfChild(this.listView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ImageView userHeadView = (ImageView) this.acceptedItemView.findViewById(R.id.im_ask_user_head);
        TextView nameView = (TextView) this.acceptedItemView.findViewById(R.id.tv_ask_sreply_name);
        TextView contentView = (TextView) this.acceptedItemView.findViewById(R.id.tv_ask_sreply_content);

        String headUrl = this.acceptedReply.getResponserIcon();
        ImageLoader.getInstance().displayImage(headUrl,userHeadView);
        nameView.setText(this.acceptedReply.getResponserName());
        contentView.setText(this.acceptedReply.getLastReplyContent());

        // Tapping the accepted reply opens a conversation built from that reply's responder,
        // question id and answer id.
        AskUserInfo ui = new AskUserInfo(acceptedReply.getResponserId(),
                acceptedReply.getResponserName(),
                acceptedReply.getResponserIcon(),
                acceptedReply.getQuestionId(),
                acceptedReply.getAnswerId());
        acceptedItemView.setOnClickListener(new AskReplyConversationClickListener(AskReplyActivity.this,ui));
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
        // Runs AskSessionLoadTask for the given id through this screen's TaskRunner.
        taskRunner.execute(new AskSessionLoadTask(this, id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ask_reply_back:
                this.finish();
                break;
            case R.id.im_ask_qphoto:

                String picUrl = this.question.getPicUrl();
                // With no picture URL the tap does nothing; otherwise AskImageActivity receives
                // the URL and the source value 2.
                if (picUrl != null && !picUrl.equals("")) {
                    Intent intent = new Intent(this.mContext,AskImageActivity.class);
                    intent.putExtra("ask_photo",this.question.getPicUrl());
                    intent.putExtra("ask_photo_from",2);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
