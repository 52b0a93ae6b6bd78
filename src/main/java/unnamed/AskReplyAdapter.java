/*
 * List adapter that shows one row per AskMyReplyInfo, with title, relative ask time, answer count
 * and a status label. Rows reuse convertView through a ReplyViewHolder stored as its tag. The
 * status code decides what a row click does. Statuses 2, 3 and 4 tag the row with a resource
 * string that ReplyTextClickListener shows as a toast. Status 20 and any other status tag the row
 * with an AskUserInfo, which OpenConversationClickListener uses to open the conversation.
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

public class AskReplyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Package-visible so the click listeners can start activities and show toasts with it.
	 */
	Context mContext;

	private List<AskMyReplyInfo> replies;

	private ColorStateList defaultStatusColors;

	/**
	 * One shared listener serves every conversation row, because it reads its target from the
	 * clicked view's tag.
	 */
	private OpenConversationClickListener conversationClickListener = new OpenConversationClickListener(
			this);

	public AskReplyAdapter(Context mContext,
			List<AskMyReplyInfo> list) {
		this.mContext = mContext;
		this.replies = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return this.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return this.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setReplies(List<AskMyReplyInfo> list) {
		this.replies = list;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ReplyViewHolder holder = null;

		final AskMyReplyInfo info = this.replies
				.get(position);
		// A null entry returns no view.
		if (info == null) {
			return null;
		}

		if (convertView == null) {
			convertView = this.mInflater.inflate(
					R.layout.ask_my_reply_item, null);
			holder = new ReplyViewHolder(this);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ask_my_reply_item);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.ask_reply_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.ask_reply_time);
			holder.countView = (TextView) convertView
					.findViewById(R.id.ask_reply_count);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.ask_reply_qstatus);
			// Saves the status text's layout colours from a freshly inflated row so recycled rows
			// can be reset after the in-progress colour.
			defaultStatusColors = holder.statusView.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView
					.getTag();
		}

		holder.titleView.setText(info.getTitle());
		holder.timeView.setText(DateUtil
				.formatRelativeTime(info.getAskTime()));
		holder.countView.setText(""
				+ info.getAnswerCount());

		// Pairs the asker from the reply with the signed-in account from AccountManager, plus the
		// question and answer ids; it is built for every row but only status 20 and the default
		// case use it.
		final AskUserInfo userInfo = new AskUserInfo(info
				.getAskerId(), info.getAskerName(),
				info.getAskerIcon(), AccountManager
						.getInstance().getQidAsLong(),
				AccountManager.getInstance()
						.getUserName(), AccountManager
						.getInstance().getHeadUrl(),
				info.getqId(), info.getAnswerId(),
				false);
		// Reset before the switch because a recycled row may still carry the in-progress colour.
		holder.statusView.setTextColor(defaultStatusColors);
		switch (info.getqStatus()) {
		case 2:
			holder.statusView
					.setText(mContext
							.getResources()
							.getString(
									R.string.ask_message_status_finished));
			// The container tag holds the string that the row's click shows as a toast.
			holder.container
					.setTag(mContext
							.getResources()
							.getString(
									2131165518));
			holder.container
					.setOnClickListener(new ReplyTextClickListener(
							this));
			break;
		case 3:
			holder.statusView
					.setText(mContext
							.getResources()
							.getString(
									R.string.ask_message_status_disabled));
			holder.container
					.setTag(mContext
							.getResources()
							.getString(
									2131165520));
			holder.container
					.setOnClickListener(new ReplyTextClickListener(
							this));
			break;
		case 4:
			holder.statusView
					.setText(mContext
							.getResources()
							.getString(
									R.string.ask_message_status_qclosed));
			holder.container
					.setTag(mContext
							.getResources()
							.getString(
									2131165522));
			holder.container
					.setOnClickListener(new ReplyTextClickListener(
							this));
			break;

		// Status 20 is the only case with its own text colour; like unknown statuses, it opens the
		// conversation on click.
		case 20:
			holder.statusView
					.setText(mContext
							.getResources()
							.getString(
									R.string.ask_message_status_in_progress));
			holder.statusView
					.setTextColor(0xff44b600);
			holder.container.setTag(userInfo);
			holder.container
					.setOnClickListener(
							conversationClickListener);
			break;
		// Any other status shows no label but still opens the conversation.
		default:
			holder.statusView.setText("");
			holder.container.setTag(userInfo);
			holder.container
					.setOnClickListener(
							conversationClickListener);
			break;
		}

		return convertView;
	}
}
