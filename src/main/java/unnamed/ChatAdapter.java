/*
 * Binds a list of AskMessage objects to chat rows: text or picture bubbles on the left for the
 * peer and on the right for the user. Each message's type picks one of four layouts.
 * getItemViewType reports that same type, so the ListView recycles a row only into a message with
 * the same layout. The ChatViewHolder stored as the row's tag caches the looked-up views. Text
 * rows get a long-press copy menu through CopyLongClickListener, picture rows open the image
 * through PhotoClickListener, and both avatars are loaded from the URLs given at construction with
 * the shared ImageLoader instance.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private static final String TAG = ChatAdapter.class.getSimpleName();

    /**
     * Shown on peer rows, types 1 and 3.
     */
    private String peerAvatarUrl;

    /**
     * Shown on the user's own rows, types 0 and 2.
     */
    private String ownAvatarUrl;

    Context mContext;

    private LayoutInflater mInflater;

    /**
     * Elements are cast to AskMessage on every access, so any other element type fails with a
     * ClassCastException.
     */
    private List messages;

    public ChatAdapter(Context context, List messages, String ownAvatarUrl,
                       String peerAvatarUrl) {
        this.mContext = context;
        this.messages = messages;
        this.ownAvatarUrl = ownAvatarUrl;
        this.peerAvatarUrl = peerAvatarUrl;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when messages are inserted or removed.
        return position;
    }

    /**
     * Types 0 to 3 are returned unchanged and any other value falls to 3, so the result always
     * stays below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        AskMessage message = (AskMessage) messages.get(position);
        if (message.getType() == 0) {
            return 0;
        } else if (message.getType() == 1) {
            return 1;
        } else if (message.getType() == 2) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = null;
        final AskMessage message = (AskMessage) messages.get(position);
        if (message == null) {
            return null;
        }

        final int type = message.getType();
        ChatViewHolder holder;
        // A row is inflated only when there is nothing to recycle: type 1 is a left text bubble, 0
        // a right text bubble, 3 a left picture and any other type a right picture. Text rows fill
        // contentView, progressBar and failedIcon; picture rows fill only pictureView.
        if (convertView == null) {
            holder = new ChatViewHolder(this);
            if (type == 1) {
                contentView = mInflater.inflate(R.layout.ask_session_msg_left, null);
                holder.contentView = (TextView) contentView.findViewById(R.id.tv_conv_content);
                holder.progressBar = (ProgressBar) contentView.findViewById(R.id.pb_ask_append);
                holder.failedIcon = (ImageView) contentView.findViewById(R.id.im_ask_append_failed);
            } else if (type == 0) {
                contentView = mInflater.inflate(R.layout.ask_session_msg_right, null);
                holder.contentView = (TextView) contentView.findViewById(R.id.tv_conv_content);
                holder.progressBar = (ProgressBar) contentView.findViewById(R.id.pb_ask_append);
                holder.failedIcon = (ImageView) contentView.findViewById(R.id.im_ask_append_failed);
            } else if (type == 3) {
                contentView = mInflater.inflate(R.layout.ask_session_msg_left_pic, null);
                holder.pictureView = (ImageView) contentView.findViewById(R.id.im_conv_content);
            } else {
                contentView = mInflater.inflate(R.layout.ask_session_msg_right_pic, null);
                holder.pictureView = (ImageView) contentView.findViewById(R.id.im_conv_content);
            }
            // All four layouts are expected to hold the avatar and send-time views, since these
            // are looked up for every type.
            holder.avatarView = (ImageView) contentView.findViewById(R.id.iv_conv_userhead);
            holder.timeView = (TextView) contentView.findViewById(R.id.tv_conv_sendtime);
            holder.type = type;
            contentView.setTag(holder);
        } else {
            // A recycled row keeps its holder as its tag, and it came from a row of the same view
            // type, so the holder fields for this type are already filled.
            contentView = convertView;
            holder = (ChatViewHolder) contentView.getTag();
        }
        if (type == 1 || type == 0) {
            if (type == 1) {
                // 设置头像
                ImageLoader.getInstance().displayImage(peerAvatarUrl, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage(ownAvatarUrl, holder.avatarView);
            }

            // 设置发送进度和错误图标
            if (message.getStatus() == 0) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.failedIcon.setVisibility(View.GONE);
            } else if (message.getStatus() == 2) {
                holder.progressBar.setVisibility(View.GONE);
                holder.failedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.failedIcon.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            // 设置头像
            ImageLoader.getInstance().displayImage(peerAvatarUrl, holder.avatarView);
            // 设置图片
            if (message.getContent() != null) {
                // For picture rows the message content is the image URL.
                ImageLoader.getInstance().displayImage(message.getContent(), holder.pictureView);
            }
        } else if (type == 2) {
            // 设置头像
            ImageLoader.getInstance().displayImage(ownAvatarUrl, holder.avatarView);
            // 设置图片
            if (message.getContent() != null) {
                ImageLoader.getInstance().displayImage(message.getContent(), holder.pictureView);
            }
        }
        holder.timeView.setText(TimeFormatter.format(message.getTime()));
        // The raw time goes into the tag alongside the formatted text.
        holder.timeView.setTag(message.getTime());
        if (type == 1 || type == 0) {
            holder.contentView.setText(message.getContent());
            // The long-press copy menu reads this tag back from the view.
            holder.contentView.setTag(message.getContent());
            holder.contentView.setOnLongClickListener(new CopyLongClickListener(this));
        } else if (type == 3 || type == 2) {
            String photoUrl = message.getContent();

            // The URL is fixed in a new listener at bind time, so a recycled row's click opens the
            // photo of the message it now shows.
            holder.pictureView.setOnClickListener(new PhotoClickListener(this, photoUrl));
        }
        return contentView;
    }

    public void setMessages(List sessions) {
        // Only the reference is replaced; the list shows the new messages after
        // notifyDataSetChanged is called.
        this.messages = sessions;
    }
}
