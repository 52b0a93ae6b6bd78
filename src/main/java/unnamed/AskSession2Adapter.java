/*
 * Lists the reply sessions on one question, one row per responder, showing the responder's icon,
 * name, first reply time and content. Each row's layout carries an AskUserInfo built from the
 * responder, the question id and the answer id. A tap copies in the asker's id, name and icon kept
 * by the adapter and opens the conversation screen with that object. Rows whose responder is the
 * current user get their own background and a visible self marker.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.entity.AskSessionInfo2;
import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;

import java.util.List;

public class AskSession2Adapter extends BaseAdapter {
    private static final String TAG = AskSession2Adapter.class.getSimpleName();
    Context mContext;
    private long myUserId;//用于判断是否是自己
    private long questionId;
    /**
     * The asker fields are not written to the row tag while binding; they are copied onto it only
     * when a row is clicked.
     */
    long askerId;
    String askerName;
    String askerIcon;

    private List<AskSessionInfo2> sessionList;
    private LayoutInflater mInflater;

    public AskSession2Adapter(Context context, long myUserId, long questionId, long askerId,
                              String askerName, String askerIcon, List<AskSessionInfo2> sessionList) {
        mContext = context;
        this.myUserId = myUserId;
        this.questionId = questionId;
        this.askerId = askerId;
        this.askerName = askerName;
        this.askerIcon = askerIcon;
        this.sessionList = sessionList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sessionList.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the backing list; call notifyDataSetChanged afterwards so the list redraws.
     */
    public void setSessions(List<AskSessionInfo2> sessionList) {
        this.sessionList = sessionList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AskSession2Holder viewHolder;
        AskSessionInfo2 info = sessionList.get(position);
        if (info == null)
            return null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_session, null);
            viewHolder = new AskSession2Holder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rlSession);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivSessionHead);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvSessionName);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvSessionTime);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvSessionContent);
            viewHolder.selfMark = (TextView) convertView.findViewById(R.id.tvSelfMarkHint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AskSession2Holder) convertView.getTag();
        }
        // ImageLoader loads the responder icon from the given URI into the row's image view.
        ImageLoader.getInstance().displayImage(info.getResponserIcon(), viewHolder.icon);
        viewHolder.nameView.setText(info.getResponserName());
        long fisTime = info.getFirstReplyTime();
        viewHolder.timeView.setText(DateUtil.formatRelativeTime(fisTime));
        viewHolder.contentView.setText(info.getFirstReplyContent());

        // A new AskUserInfo is built on every bind, so the tag always matches the row's current
        // position even when the view is recycled.
        AskUserInfo askUserInfo = new AskUserInfo(info.getResponserId(), info.getResponserName(),
                info.getResponserIcon(), questionId, info.getAnswerId());
        askUserInfo.setIsMyQuestion(false);
        viewHolder.layout.setTag(askUserInfo);

        // Both branches set both the marker visibility and the background, so a recycled row never
        // keeps the previous responder's look.
        if (info.getResponserId() == myUserId) {//自己的回复
            viewHolder.selfMark.setVisibility(View.VISIBLE);
            viewHolder.layout.setBackgroundResource(R.drawable.bg_person_mysession);
        } else {
            viewHolder.layout.setBackgroundResource(R.drawable.bg_person_session);
            viewHolder.selfMark.setVisibility(View.INVISIBLE);
        }
        viewHolder.layout.setOnClickListener(new AskerClickListener());
        return convertView;
    }

    class AskerClickListener extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View view) {
            // Changing the tagged object is harmless because the next bind replaces it with a
            // fresh one.
            AskUserInfo info = (AskUserInfo) view.getTag();
            info.setAskerId(askerId);
            info.setAskerName(askerName);
            info.setAskerIcon(askerIcon);
            Intent intent = new Intent(mContext, AskConversationActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ask_user_info", info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
