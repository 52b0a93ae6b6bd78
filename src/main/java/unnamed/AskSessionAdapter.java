package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.entity.AskSessionInfo;
import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

public class AskSessionAdapter extends BaseAdapter {
    private static final String TAG = AskSessionAdapter.class.getSimpleName();
    Context mContext;
    private List<AskSessionInfo> sessions;
    private LayoutInflater mInflater;

    public AskSessionAdapter(Context context, List<AskSessionInfo> sessions) {
        mContext = context;
        this.sessions = sessions;
        mInflater = LayoutInflater.from(context);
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

    public void setSessions(List<AskSessionInfo> sessions) {
        this.sessions = sessions;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SessionHolder viewHolder;
        final AskSessionInfo info = sessions.get(position);
        if (info == null)
            return null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_session, null);
            viewHolder = new SessionHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rlSession);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivSessionHead);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvSessionName);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvSessionTime);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvSessionContent);
            viewHolder.badge = new BadgeView(mContext, viewHolder.layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SessionHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(info.getResponserIcon(), viewHolder.icon);
        viewHolder.nameView.setText(info.getResponserName());
        viewHolder.timeView.setText(DateUtil.formatRelativeTime(info.getLastReplyTime()));
        viewHolder.contentView.setText(info.getLastReplyContent());
        final int unreadCount = info.getUnreadCount();
        final BadgeView badge = viewHolder.badge;
        if (unreadCount > 0) {
            viewHolder.badge.setText(unreadCount + "");
            viewHolder.badge.setTextSize(10);
            viewHolder.badge.setBadgePosition(1);
            viewHolder.badge.setTextColor(-1);
            viewHolder.badge.hide();
        } else {
            viewHolder.badge.hide();
        }
        AskUserInfo askUserInfo = new AskUserInfo(info.getResponserId(), info.getResponserName(),
                info.getResponserIcon(), info.getQuestionId(), info.getAnswerId());
        viewHolder.layout.setTag(askUserInfo);
        viewHolder.layout.setOnClickListener(new UnreadSessionClickListener(badge, unreadCount, position));
        return convertView;
    }

    class UnreadSessionClickListener extends DebouncedClickListener {

        final BadgeView badge;
        final int unreadCount;
        final int sessionPosition;

        UnreadSessionClickListener(BadgeView badge, int unreadCount, int sessionPosition) {
            this.badge = badge;
            this.unreadCount = unreadCount;
            this.sessionPosition = sessionPosition;
        }

        @Override
        public void onDebouncedClick(View view) {
            AskUserInfo info = (AskUserInfo) view.getTag();
            if (badge.isShown() || unreadCount > 0) {
                badge.hide();
                saveSession((AskSessionInfo) getItem(sessionPosition));
            }
            Intent intent = new Intent(mContext, AskConversationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ask_user_info", info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            LogStatistics.incrementCount("0320", mContext);
        }
    }

    final void saveSession(AskSessionInfo askSessionInfo) {
        ContentResolver cr = mContext.getContentResolver();
        Cursor c = cr.query(ProviderUris.CONTENT_URI, null, "_aid=?", new String[] {askSessionInfo.getAnswerId() + ""}, null);
        if (!c.moveToLast() && askSessionInfo != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_rid", askSessionInfo.getResponserId());
            contentValues.put("_rname", askSessionInfo.getResponserName());
            contentValues.put("_ricon", askSessionInfo.getResponserIcon());
            contentValues.put("_qid", askSessionInfo.getQuestionId());
            contentValues.put("_aid", askSessionInfo.getAnswerId());
            contentValues.put("_time", askSessionInfo.getLastReplyTime());
            contentValues.put("_content", askSessionInfo.getLastReplyContent());
            contentValues.put("_unreadcnt", 0);
            contentValues.put("_uid", AccountManager.getInstance().getQid());
            contentValues.put("_delflag", "NO");
            cr.insert(ProviderUris.CONTENT_URI, contentValues);
        }
    }
}
