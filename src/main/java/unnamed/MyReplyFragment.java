/*
 * Shows the user's replies in a pull-to-refresh list. onCreateView fills replies from the local
 * cache through AskApi, sorts them newest first and builds the adapter. It then schedules a
 * network load 100 ms later and registers AnswerAcceptedReceiver. Network loads, started by a
 * pull-down or the delayed runnable, go through LoadRepliesCallback, which replaces replies and
 * calls refreshList. listView, replies, replyAdapter and replyCache are package-visible because
 * these helper classes read and write them directly.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo360.pe.entity.AskMyReplyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyReplyFragment extends BaseFragment
{
    private final static String TAG = AskListFragment.class.getSimpleName();

    PullToRefreshListView listView;
    private ProgressDialog progressDialog;
    /**
     * Replaced as a whole by LoadRepliesCallback; refreshList then points the adapter at the new
     * list, since the adapter was built on the cached one.
     */
    List<AskMyReplyInfo> replies;
    AskReplyAdapter replyAdapter;
    /**
     * Serves both the cached load in loadCachedReplies and the network load in
     * LoadRepliesCallback.
     */
    AskApi replyCache;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver answerAcceptedReceiver;

    private StatusTaskStarter replyLoader;

    public MyReplyFragment()
    {
        this.replies = new ArrayList<AskMyReplyInfo>();
        this.replyCache = new AskApi();
        this.replyLoader = new StatusTaskStarter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_reply_layout, container,
                false);
        bindViews(view);

        loadCachedReplies();
        setupAdapter();

        listView.setOnRefreshListener(new RefreshListener(this));

        // Starts the first load 100 ms later, on the thread running onCreateView.
        new Handler().postDelayed(new StopRefreshRunnable(this), 100);

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Drops a receiver left from an earlier onCreateView, so only one stays registered when
        // the view is recreated.
        if (answerAcceptedReceiver != null) {
            localBroadcastManager.unregisterReceiver(answerAcceptedReceiver);
        }
        IntentFilter filter = new IntentFilter("action.answerAccepted");
        answerAcceptedReceiver = new AnswerAcceptedReceiver(this);
        // Registered here and removed on the next onCreateView or in onDestroy; the receiver changes replies and the adapter.
        localBroadcastManager.registerReceiver(answerAcceptedReceiver, filter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // localBroadcastManager and the receiver are set in onCreateView, so this relies on the
        // view having been created at least once.
        localBroadcastManager.unregisterReceiver(answerAcceptedReceiver);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private void bindViews(View view)
    {
        listView = (PullToRefreshListView) view
                .findViewById(R.id.my_reply_list_view);
    }

    private void loadCachedReplies()
    {
        // Must run before setupAdapter, because the adapter is built on this same list.
        replyCache.loadMyReplies(mContext, replies);
        sortReplies(replies);
    }

    private void setupAdapter()
    {
        replyAdapter = new AskReplyAdapter(mContext, replies);
        listView.setAdapter(replyAdapter);
    }

    final void refreshList() {
        // The adapter is given the current list first, so a list swapped in by LoadRepliesCallback
        // is the one redrawn; then the time label is stamped and the refresh indicator stopped.
        replyAdapter.setReplies(replies);
        replyAdapter.notifyDataSetChanged();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "上次更新时间 "
                        + DateUtil.formatRelativeTime(System.currentTimeMillis()));
        listView.onRefreshComplete();
    }

    final void requestReplies()
    {
        replyLoader.executeTask(new LoadRepliesCallback(this));
    }

    final void sortReplies(List<AskMyReplyInfo> replies) {
        if (replies != null) {
            // Sorts in place with ReplyTimeComparator, newest ask time first; a null list is
            // skipped.
            Collections.sort(replies, new ReplyTimeComparator(this));
        }
    }

    final void showEmptyView()
    {
        // A new empty view is inflated on each call.
        View emptyView = View.inflate(mContext,
                R.layout.ask_layout_list_empty, null);
        listView.setEmptyView(emptyView);
    }
}
