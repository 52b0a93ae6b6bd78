/*
 * Lists the user's questions (AskQuestionInfo) as rows with a title, formatted time, reply count
 * and status label. Statuses 2, 3 and 4 tag the row with a warning string, which
 * QuestionCopyClickListener shows as a toast. Status 20 and any other status tag the row with the
 * question itself, which the shared QuestionReplyClickListener opens in AskReplyActivity. Each
 * row's views are cached in a QuestionViewHolder set as the row's tag.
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
import com.qihoo360.pe.entity.AskQuestionInfo;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    Context mContext;

    private LayoutInflater mInflater;

    private List questions;

    private ColorStateList mDefaultStatusColors;

    /**
     * Shared by all rows because it reads the question from the clicked view's tag.
     */
    private QuestionReplyClickListener replyClickListener
            = new QuestionReplyClickListener(this);

    public QuestionAdapter(Context context, List questions) {
        this.mContext = context;
        this.questions = questions;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = null;
        AskQuestionInfo question = (AskQuestionInfo) questions.get(position);
        if (question == null) {
            return null;
        }
        QuestionViewHolder holder;
        if (convertView == null) {
            contentView = mInflater.inflate(R.layout.ask_question_item, null);
            holder = new QuestionViewHolder(this);
            holder.container = (LinearLayout) contentView.findViewById(R.id.ll_ask_question_item);
            holder.titleView = (TextView) contentView.findViewById(R.id.tv_ask_qcontent);
            holder.timeView = (TextView) contentView.findViewById(R.id.tv_ask_qtime);
            holder.replyCountView = (TextView) contentView.findViewById(R.id.tv_ask_qreply_num);
            holder.statusView = (TextView) contentView.findViewById(R.id.tv_ask_qstatus);
            // Taken from every freshly inflated row, before any status has recolored it, and
            // reapplied on each bind.
            mDefaultStatusColors = holder.statusView.getTextColors();
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (QuestionViewHolder) contentView.getTag();
        }
        // 设置标题、时间、回复数
        holder.titleView.setText(question.getTitle());
        holder.timeView.setText(TimeFormatter.format(question.getTime()));
        // Concatenation yields a string, whereas setText with a bare int would look up a string
        // resource id.
        holder.replyCountView.setText("" + question.getReplyCount());
        // 设置不同状态下的样式
        holder.statusView.setTextColor(mDefaultStatusColors);
        // For example, status 4 shows ask_qstatus_4, and a tap toasts ask_qstatus_4_warn. A new
        // QuestionCopyClickListener is made for each such bind.
        switch (question.getStatus()) {
            case 2:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_2));
                holder.container.setTag(mContext.getResources().getString(R.string.ask_qstatus_2_warn));
                holder.container.setOnClickListener(new QuestionCopyClickListener(this));
                break;
            case 3:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_3));
                holder.container.setTag(mContext.getResources().getString(R.string.ask_qstatus_3_warn));
                holder.container.setOnClickListener(new QuestionCopyClickListener(this));
                break;
            case 4:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_4));
                holder.container.setTag(mContext.getResources().getString(R.string.ask_qstatus_4_warn));
                holder.container.setOnClickListener(new QuestionCopyClickListener(this));
                break;
            case 20:
                holder.statusView.setText(mContext.getResources().getString(R.string.ask_qstatus_20));
                holder.statusView.setTextColor(0xff44b600);
                // The tag is the whole question object, which the reply listener passes on to the
                // next screen.
                holder.container.setTag(question);
                holder.container.setOnClickListener(replyClickListener);
                break;
            default:
                // Unknown statuses clear the label but still open the replies.
                holder.statusView.setText("");
                holder.container.setTag(question);
                holder.container.setOnClickListener(replyClickListener);
                break;
        }
        return contentView;
    }

    public void setQuestions(List questions) {
        // Only the reference changes; call notifyDataSetChanged to redraw.
        this.questions = questions;
    }
}
