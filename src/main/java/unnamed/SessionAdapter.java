package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.AskUserInfo;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

/**
 * 会话列表Adapter
 */
public class SessionAdapter extends BaseAdapter {

    private static final String TAG = SessionAdapter.class.getSimpleName();

    Context mContext;

    private LayoutInflater mInflater;

    private List sessions;

    public SessionAdapter(Context context, List sessions) {
        this.mContext = context;
        this.sessions = sessions;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Inserts a session row only when none exists with the same answer id. New rows start with
     * zero unread, _delflag NO and the current account qid.
     */
    final void saveSession(AskReplyInfo info) {
        ContentResolver mResolver = mContext.getContentResolver();
        // Appending "" turns the answer id into the string selection argument.
        Cursor cursor = mResolver.query(
                AskSessionContract.CONTENT_URI, null,
                "_aid=?",
                new String[]{info.getAnswerId() + ""}, null);
        // moveToLast is false on an empty result, which is the not-yet-saved case.
        boolean isMessageExist = cursor.moveToLast();
        if (!isMessageExist && info != null) {
            ContentValues values = new ContentValues();
            values.put("_rid", info.getReplierId());
            values.put("_rname", info.getReplierName());
            values.put("_ricon", info.getReplierIcon());
            values.put("_qid", info.getQuestionId());
            values.put("_aid", info.getAnswerId());
            values.put("_time", info.getTime());
            values.put("_content", info.getContent());
            values.put("_unreadcnt", 0);
            values.put("_uid", AccountManager.getInstance().getQid());
            values.put("_delflag", "NO");
            mResolver.insert(AskSessionContract.CONTENT_URI, values);
        }
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = null;
        AskReplyInfo session = (AskReplyInfo) sessions.get(position);
        if (session == null) {
            return null;
        }
        SessionViewHolder holder;
        if (convertView == null) {
            contentView = mInflater.inflate(R.layout.ask_session_item, null);
            holder = new SessionViewHolder(this);
            holder.layout = (RelativeLayout) contentView.findViewById(R.id.rl_ask_session_item);
            holder.avatarView = (ImageView) contentView.findViewById(R.id.im_ask_user_head);
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_ask_sreply_name);
            holder.timeView = (TextView) contentView.findViewById(R.id.tv_ask_sreply_time);
            holder.contentView = (TextView) contentView.findViewById(R.id.tv_ask_sreply_content);
            // The badge is attached to the row layout once, at inflation, and reused whenever the
            // row is recycled.
            holder.badgeView = new BadgeView(mContext, holder.layout);
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (SessionViewHolder) contentView.getTag();
        }
        // 设置头像
        ImageLoader.getInstance().displayImage(session.getReplierIcon(), holder.avatarView);
        holder.nameView.setText(session.getReplierName());
        holder.timeView.setText(TimeFormatter.format(session.getTime()));
        holder.contentView.setText(session.getContent());
        // 设置未读消息数量
        int unreadCount = session.getUnreadCount();
        final BadgeView badgeView = holder.badgeView;
        // The count text and style are set only for a positive count.
        if (unreadCount > 0) {
            holder.badgeView.setText("" + unreadCount);
            holder.badgeView.setTextSize(10);
            holder.badgeView.setBadgePosition(1);
            holder.badgeView.setTextColor(Color.WHITE);
            holder.badgeView.hide();
        } else {
            holder.badgeView.hide();
        }
        // 添加对话点击事件
        AskUserInfo user = new AskUserInfo(session.getReplierId(),
                session.getReplierName(), session.getReplierIcon(), session.getQuestionId(),
                session.getAnswerId());
        // The row tag is the conversation's AskUserInfo. The click listener also receives the
        // badge, the unread count and the position.
        holder.layout.setTag(user);
        holder.layout.setOnClickListener(
                new SessionClickListener(this, badgeView, unreadCount, position));
        return contentView;
    }

    /**
     * Only swaps the list reference; the list redraws after notifyDataSetChanged.
     */
    public void setSessions(List sessions) {
        this.sessions = sessions;
    }
}
