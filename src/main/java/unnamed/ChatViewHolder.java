package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views cached on a chat row. Text rows fill contentView, progressBar and failedIcon; picture rows
 * fill pictureView.
 */
public class ChatViewHolder {
    final ChatAdapter adapter;

    public int type;

    public ImageView avatarView;

    public TextView timeView;

    public TextView contentView;

    public ProgressBar progressBar;

    public ImageView failedIcon;

    public ImageView pictureView;

    public ChatViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
