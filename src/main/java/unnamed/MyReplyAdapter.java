/*
 * Lists the user's replies (AskMyReplyInfo) as question rows showing a title, formatted time,
 * reply count and status label. Rows with status 2, 3 or 4 are tagged with a warning string, which
 * ReplyCopyClickListener shows as a toast on tap. Other rows are tagged with an AskUserInfo that
 * pairs the replier with the account held by AccountManager, and the shared
 * SessionConversationClickListener opens the conversation. Inflated rows cache their views in a
 * MyReplyViewHolder kept as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.AskMyReplyInfo;
import com.qihoo360.pe.entity.AskUserInfo;

import java.util.List;

/**
 * 我的回复Adapter
 */
public class MyReplyAdapter extends BaseAdapter {

    Context mContext;

    private LayoutInflater mInflater;

    private List replies;

    /** Status text colors as inflated from the layout. */
    private ColorStateList defaultStatusColors;

    /**
     * One listener serves all conversation rows, since it reads the target user from the clicked
     * view's tag.
     */
    private SessionConversationClickListener clickListener
            = new SessionConversationClickListener(this);

    public MyReplyAdapter(Context context, List replies) {
        this.mContext = context;
        this.replies = replies;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = null;
        AskMyReplyInfo reply = (AskMyReplyInfo) replies.get(position);
        if (reply == null) {
            return null;
        }
        MyReplyViewHolder holder;
        if (convertView == null) {
            contentView = mInflater.inflate(R.layout.ask_question_item, null);
            holder = new MyReplyViewHolder(this);
            holder.container = (LinearLayout) contentView.findViewById(R.id.ll_ask_question_item);
            holder.titleView = (TextView) contentView.findViewById(R.id.tv_ask_qcontent);
            holder.timeView = (TextView) contentView.findViewById(R.id.tv_ask_qtime);
            holder.replyCountView = (TextView) contentView.findViewById(R.id.tv_ask_qreply_num);
            holder.statusView = (TextView) contentView.findViewById(R.id.tv_ask_qstatus);
            // Captured once, from the first row inflated, before any status has recolored it;
            // later rows reuse that copy.
            if (defaultStatusColors == null) {
                defaultStatusColors = holder.statusView.getTextColors();
            }
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (MyReplyViewHolder) contentView.getTag();
        }
        // 设置标题、时间、回复数
        holder.titleView.setText(reply.getTitle());
        holder.timeView.setText(TimeFormatter.format(reply.getTime()));
        // Concatenating with an empty string passes text, whereas setText with a bare int would be
        // read as a string resource id.
        holder.replyCountView.setText("" + reply.getReplyCount());
        // 设置不同状态下的样式
        AskUserInfo userInfo = new AskUserInfo(
                reply.getReplierId(), reply.getReplierName(), reply.getReplierIcon(),
                AccountManager.getInstance().getQidAsLong(),
                AccountManager.getInstance().getUserName(),
                AccountManager.getInstance().getHeadUrl(),
                reply.getQuestionId(), reply.getAnswerId(),
                false);
        // Reset first because status 20 paints the label green, and a recycled row would otherwise
        // keep that color.
        holder.statusView.setTextColor(defaultStatusColors);
        // Statuses 2, 3 and 4 differ only in their label and warning strings. For example, status
        // 3 shows ask_qstatus_3, and tapping the row toasts ask_qstatus_3_warn.
        switch (reply.getStatus()) {
            case 2:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_2));
                holder.container.setTag(mContext.getResources().getString(R.string.ask_qstatus_2_warn));
                holder.container.setOnClickListener(new ReplyCopyClickListener(this));
                break;
            case 3:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_3));
                holder.container.setTag(mContext.getResources().getString(R.string.ask_qstatus_3_warn));
                holder.container.setOnClickListener(new ReplyCopyClickListener(this));
                break;
            case 4:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_4));
                holder.container.setTag(mContext.getResources().getString(R.string.ask_qstatus_4_warn));
                holder.container.setOnClickListener(new ReplyCopyClickListener(this));
                break;
            // Status 20 gets its own label in green and, like unknown statuses, opens the
            // conversation.
            case 20:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_20));
                holder.statusView.setTextColor(0xff44b600);
                holder.container.setTag(userInfo);
                holder.container.setOnClickListener(clickListener);
                break;
            default:
                // Unknown statuses clear the label so a recycled row does not keep the previous
                // reply's text.
                holder.statusView.setText("");
                holder.container.setTag(userInfo);
                holder.container.setOnClickListener(clickListener);
                break;
        }
        return contentView;
    }

    public void setReplies(List replies) {
        // Replaces the reference only; rows change after notifyDataSetChanged.
        this.replies = replies;
    }
}
