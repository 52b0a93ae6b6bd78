package unnamed;

import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views cached on a chat row. Text rows fill contentView, progressBar and failedIcon; picture rows
 * fill pictureView. MsgAdapter rows (the chat assistant) fill the fields from nameText on.
 */
public class ChatViewHolder {
    final BaseAdapter adapter;

    public int type;

    public ImageView avatarView;

    public TextView timeView;

    public TextView contentView;

    public ProgressBar progressBar;

    public ImageView failedIcon;

    public ImageView pictureView;

    boolean isComMsg;

    TextView nameText;

    RelativeLayout toolLayout;

    RelativeLayout contentLayout;

    TextView titleText;

    WebView webViewTool;

    WebView webViewUrl;

    WebView webViewAnswer;

    LinearLayout mapLayout;

    LinearLayout urlLayout;

    LinearLayout answerLayout;

    RadioGroup tabGroup;

    RadioButton tabButtonOne;

    RadioButton tabButtonTwo;

    RadioButton tabButtonThree;

    RadioButton tabButtonFour;

    public ChatViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
