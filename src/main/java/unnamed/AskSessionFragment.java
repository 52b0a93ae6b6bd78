/*
 * Shows the signed-in user's question sessions, which are kept in a content provider and shown 25
 * at a time. allSessions caches every row for the current user, unread sessions first. sessionList
 * is the part that is shown and is handed to the adapter. Pulling down runs FetchSessionsTask: it
 * writes server results into the provider through saveSessions, and reloadData then rebuilds both
 * lists. Pulling up bumps page, and DelayedLoadTask later appends that slice through loadPage.
 * Deleting and clearing go through ConfirmDialog callbacks, which remove provider rows by _aid and
 * then call refreshUi.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo360.pe.entity.AskSessionInfo;

import java.util.ArrayList;
import java.util.List;

public class AskSessionFragment extends BaseFragment{
    private static final String TAG = AskSessionFragment.class.getSimpleName();
    PullToRefreshListView listView;
    private AskSessionAdapter adapter;
    /**
     * The visible rows. The adapter receives this same list, so it must be changed in place and
     * followed by notifyDataSetChanged, as loadPage and refreshUi do.
     */
    List<AskSessionInfo> sessionList = new ArrayList<AskSessionInfo>();
    /**
     * Every stored session for the current user. loadPage and fillFirstPage slice this cache
     * without touching the provider.
     */
    private List<AskSessionInfo> allSessions = new ArrayList<AskSessionInfo>();
    AskApi sessionApi = new AskApi();
    private StatusTaskStarter taskRunner = new StatusTaskStarter();
    /**
     * One-based page number. SessionRefreshListener and onResume set it; DelayedLoadTask reads it
     * when it calls loadPage.
     */
    int page = 1;
    private ContentResolver resolver = null;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * reloadData runs before setupAdapter, so the adapter is created over an already-filled first
     * page of stored sessions.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.fragment_lister, container, false);
        resolver = mContext.getContentResolver();
        bindViews(v);
        reloadData();
        setupAdapter();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new SessionRefreshListener(this));
        // Starts the first fetch from the server 100 ms after the view is built.
        new Handler().postDelayed(new StopRefreshTask(this), 100);
        return v;
    }

    public void onResume() {
        super.onResume();
        // Any pages appended by pull-up are dropped here: page returns to 1 and sessionList is
        // rebuilt with only the first 25 cached sessions.
        page = 1;
        reloadData();
        refreshUi();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onDestroy() {
        // progressDialog is nulled after dismissal, so a second onDestroy call skips this block.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private void bindViews(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.msg_list);
    }

    public void reloadData() {
        loadSessionsFromDb();
        fillFirstPage();
    }

    private void setupAdapter() {
        adapter = new AskSessionAdapter(mContext, sessionList);
        listView.setAdapter(adapter);
    }

    /**
     * The label text holds the relative time for the current moment, so it marks when the list was
     * last redrawn.
     */
    public void refreshUi() {
        adapter.setSessions(sessionList);
        adapter.notifyDataSetChanged();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新时间 " + DateUtil.formatRelativeTime(System.currentTimeMillis()));
    }

    // Appends the given page (25 sessions per page) from the cached sessions to the visible list
    final void loadPage(int page){
        // Worked example with 60 cached sessions. Page 2: 60 > 25 and 60 is not below 50, so
        // indexes 25 to 49 are added. Page 3: 60 > 50 and 60 < 75, so indexes 50 to 59 are added.
        // Page 4: 60 is not above 75, so the "no more data" toast is shown. The method appends, so
        // it relies on the earlier pages already being in sessionList.
        if(allSessions.size() > (page - 1) * 25){
            if(allSessions.size() < page * 25){
                for(int i = (page - 1) * 25 ; i < allSessions.size(); i++){
                    sessionList.add(allSessions.get(i));
                }
            } else {
                for(int i = (page - 1) * 25; i < page * 25; i++){
                    sessionList.add(allSessions.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            // Both branches end the pull-up spinner, whether or not rows were added.
            listView.onRefreshComplete();
        } else {
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
            UiUtils.showToast(mContext, "已经没有数据了哦！");
        }
    }

    final void fetchSessions(long timespan) {
        taskRunner.executeTask(new FetchSessionsTask(this, timespan));
    }

    final void updateEmptyView() {
        // The empty view is inflated only once; later calls find it already attached to the inner
        // ListView.
        ListView lv = listView.getRefreshableView();
        View emptyView = lv.getEmptyView();
        if (emptyView == null) {
            emptyView = View.inflate(mContext, R.layout.part_ask_empty_view, null);
            lv.setEmptyView(emptyView);
        }
    }

    /**
     * The broadcast carries only an action and no extras.
     */
    final void sendPushCountBroadcast() {
        Intent i = new Intent();
        i.setAction("action.pushCount");
        mContext.sendBroadcast(i);
    }

    final void sendAction(String action) {
        Intent i = new Intent();
        i.setAction(action);
        mContext.sendBroadcast(i);
    }

    public void confirmDelete(final int position) {
        // The dialog title uses the responder name. The callback stores only the position, which
        // is looked up in sessionList again when the user confirms.
        final String name = sessionList.get(position).getResponserName();
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(name + "的回复")
            .setMessage("确认要删除该会话吗？")
            .setConfirmText("是")
            .setCancelText("否");
        dialog.setCancelable(false);
        dialog.onCreate();
        dialog.setListener(new DeleteSessionCallback(this, position));
    }

    public void confirmClearAll() {
        // With no sessions, a toast is shown and no dialog opens.
        if (sessionList == null || sessionList.size() == 0) {
            UiUtils.showToast(mContext, "你目前还没有会话，赶快提问吧！");
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("清空会话")
            .setMessage("确认要清空会话吗？")
            .setConfirmText("是")
            .setCancelText("否");
        dialog.setCancelable(false);
        dialog.onCreate();
        dialog.setListener(new ClearSessionsCallback(this));
    }

    // Updates sessions already stored for the answer id, inserts the others
    final void saveSessions(List<AskSessionInfo> records) {
        // Each record gets its own provider query, so saving n records makes n queries plus n
        // inserts or updates.
        if (records != null && records.size() > 0) {
            for (AskSessionInfo info : records) {

                Cursor cursor = resolver.query(ProviderUris.CONTENT_URI, null, "_aid=?", new String[] {""+info.getAnswerId()}, null);
                // moveToLast returns false on an empty cursor, so a new answer id falls to
                // insertSession. When rows match, column 5 of the last one is passed as the key
                // for updateSession.
                if(cursor.moveToLast()){
                    int count = info.getUnreadCount();
                    updateSession(cursor.getLong(5), info.getLastReplyContent(), info.getLastReplyTime(), count, info.getIsAccepted(), info.getType());
                } else {
                    insertSession(info);
                }
                cursor.close();
            }
        }
    }

    // Loads the current user's sessions, unread ones first, each group newest first
    private void loadSessionsFromDb(){
        if(allSessions!=null){
            allSessions.clear();
        }
        // Two queries keep unread sessions (_unreadcnt > 0) ahead of read ones (_unreadcnt = 0),
        // and each group is newest first. Both filter by the account's _uid.
        Cursor cursor = resolver.query(ProviderUris.CONTENT_URI, null, "_unreadcnt > ? and _uid = ?", new String[] {"0", AccountManager.getInstance().getQid()},"_time DESC");
        while (cursor.moveToNext()) {
            // Cursor columns 1 to 8, 11 and 12 are passed to the constructor by position. Columns
            // 9 and 10 are not read.
            allSessions.add(new AskSessionInfo(cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6),
                    cursor.getString(7),
                    cursor.getInt(8),
                    cursor.getInt(11),
                    cursor.getInt(12)));
        }
        cursor.close();

        Cursor read = resolver.query(ProviderUris.CONTENT_URI, null,
                "_unreadcnt = ? and _uid = ?", new String[] {"0", AccountManager.getInstance().getQid()}, "_time DESC");
        while (read.moveToNext()) {
            allSessions.add(new AskSessionInfo(read.getLong(1),
                    read.getString(2),
                    read.getString(3),
                    read.getLong(4),
                    read.getLong(5),
                    read.getLong(6),
                    read.getString(7),
                    read.getInt(8),
                    read.getInt(11),
                    read.getInt(12)));
        }
        read.close();
    }


    /**
     * Copies the first page from allSessions. With 30 cached sessions, indexes 0 to 24 are copied;
     * with 25 or fewer, the else branch copies all of them.
     */
    private void fillFirstPage(){
        if(sessionList != null){
            sessionList.clear();
        }
        if(allSessions.size() > 25){
            for(int i = 0 ; i < 25; i++){
                sessionList.add(allSessions.get(i));
            }
        } else {
            for(int i = 0; i < allSessions.size(); i++){
                sessionList.add(allSessions.get(i));
            }
        }
    }

    /**
     * A null info is ignored. Each new row is tagged with the current account id in _uid, which
     * loadSessionsFromDb filters on, and with _delflag "NO".
     */
    private void insertSession(AskSessionInfo info) {
        if (info != null) {
            ContentValues clickValues = new ContentValues();
            clickValues.put("_rid", info.getResponserId());
            clickValues.put("_rname", info.getResponserName());
            clickValues.put("_ricon", info.getResponserIcon());
            clickValues.put("_qid", info.getQuestionId());
            clickValues.put("_aid", info.getAnswerId());
            clickValues.put("_time", info.getLastReplyTime());
            clickValues.put("_content", info.getLastReplyContent());
            clickValues.put("_unreadcnt", info.getUnreadCount());
            clickValues.put("_uid", AccountManager.getInstance().getQid());
            clickValues.put("_status", info.getIsAccepted());
            clickValues.put("_delflag", "NO");
            clickValues.put("_type", info.getType());

            resolver.insert(ProviderUris.CONTENT_URI, clickValues);
        }
    }

    /**
     * Only the reply content, time, unread count, status and type are changed. The responder and
     * question columns are left as they were inserted.
     */
    protected void updateSession(long answerId, String replyContent, long replyTime, int unreadCount, int accepted, int type) {
        ContentValues clickValues = new ContentValues();
        clickValues.put("_content", replyContent);
        clickValues.put("_time", replyTime);
        clickValues.put("_unreadcnt", unreadCount);
        clickValues.put("_status", accepted);
        clickValues.put("_type", type);
        resolver.update(ProviderUris.CONTENT_URI, clickValues, "_aid=?", new String[] {""+answerId});
    }

    /**
     * Removes the provider row or rows whose _aid matches. The caller must drop the matching
     * sessionList entry itself.
     */
    final void deleteSession(long answerId){
        resolver.delete(ProviderUris.CONTENT_URI, "_aid=?", new String[] {""+answerId});
    }

    final void deleteAllSessions(){
        // A null selection deletes every row at this URI, with no _uid filter.
        resolver.delete(ProviderUris.CONTENT_URI, null, null);
    }

}
