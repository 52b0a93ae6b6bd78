/*
 * Binds a list of asked questions to list rows, reusing each inflated row through a holder stored
 * in the row's tag. Each row shows the title, the relative ask time, the answer count and a status
 * text picked from the question's status code. The same status code decides what a tap does.
 * Status 2, 3 and 4 put a hint string in the container's tag and show it as a toast. Every other
 * status puts the question itself in the tag and opens the reply screen with it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.entity.AskQuestionInfo;
import com.qihoo360.pe.ui.AskReplyActivity;

import java.util.List;

public class AskQuestionAdapter extends BaseAdapter {
    Context mContext;
    private List<AskQuestionInfo> questions;
    private LayoutInflater mInflater;
    /**
     * One listener is shared by all rows that open the reply screen; it holds no question itself
     * and reads it from the clicked view's tag.
     */
    private AskReplyClickListener askReplyListener = new AskReplyClickListener();

    public AskQuestionAdapter(Context context, List<AskQuestionInfo> questions) {
        mContext = context;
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

    /**
     * Only swaps the backing list; the list view redraws only after notifyDataSetChanged is called
     * on this adapter.
     */
    public void setQuestions(List<AskQuestionInfo> questions) {
        this.questions = questions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskQuestionHolder viewHolder;
        AskQuestionInfo info = questions.get(position);
        // A null entry in the list produces no row view for that position.
        if (info == null)
            return null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_ask_question, null);
            viewHolder = new AskQuestionHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.rlAskQuestion);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvAskQuestionTitle);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvAskQuestionTime);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tvAnswerNum);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tvAskQuestionStatus);
            // Saves the layout's default status color list in the status view's own tag, once per
            // inflated row and before any status can recolor it.
            viewHolder.statusView.setTag(viewHolder.statusView.getTextColors());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AskQuestionHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(info.getTitle());
        viewHolder.timeView.setText(DateUtil.formatRelativeTime(info.getAskTime()));
        // Appending "" makes the count a String, so setText shows the number instead of treating
        // it as a resource id.
        viewHolder.countView.setText(info.getAnswerCount() + "");
        // The default color is restored first because a recycled row may have been a status 20 row
        // painted green, and that color would otherwise carry over.
        viewHolder.statusView.setTextColor((ColorStateList) viewHolder.statusView.getTag());
        // For example, status 3 sets the "not helpful" text and tags the container with the "still
        // ask more" hint, so a tap shows that hint as a toast.
        switch (info.getqStatus()) {
            case 2:
                viewHolder.statusView.setText(mContext.getResources().getString(R.string.question_no_answer));
                viewHolder.container.setTag(mContext.getResources().getString(R.string.you_can_ask_again));
                // The listener has no state of its own; it shows whatever String the container's
                // tag holds when tapped.
                viewHolder.container.setOnClickListener(new ClickableTagListener());
                break;
            case 3:
                viewHolder.statusView.setText(mContext.getResources().getString(R.string.answer_not_helpful));
                viewHolder.container.setTag(mContext.getResources().getString(R.string.you_can_still_ask_more));
                viewHolder.container.setOnClickListener(new ClickableTagListener());
                break;
            case 4:
                viewHolder.statusView.setText(mContext.getResources().getString(R.string.resend_success));
                viewHolder.container.setTag(mContext.getResources().getString(R.string.resend_success_hint));
                viewHolder.container.setOnClickListener(new ClickableTagListener());
                break;
            case 20:
                viewHolder.statusView.setText(mContext.getResources().getString(R.string.question_accepted));
                // 0xff44b600 is a fully opaque ARGB color and overrides the default color restored
                // above for this row only.
                viewHolder.statusView.setTextColor(0xff44b600);
                viewHolder.container.setTag(info);
                viewHolder.container.setOnClickListener(askReplyListener);
                break;
            // Any other status clears the status text and, like status 20, opens the reply screen
            // on tap.
            default:
                viewHolder.statusView.setText("");
                viewHolder.container.setTag(info);
                viewHolder.container.setOnClickListener(askReplyListener);
                break;
        }
        return convertView;
    }

    /**
     * The String cast holds because this listener is attached only to containers whose tag was
     * just set to a hint string.
     */
    class ClickableTagListener extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View view) {
            String tagStr = (String)view.getTag();
            UiUtils.showToast(mContext, tagStr);
        }
    }

    /**
     * Sends the tagged question to AskReplyActivity as a Serializable under "ask_question_info",
     * then increments a statistics counter under the shown key.
     */
    class AskReplyClickListener extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View view) {
            AskQuestionInfo info = (AskQuestionInfo)view.getTag();
            Intent intent = new Intent(mContext, AskReplyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ask_question_info", info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            LogStatistics.incrementCount("0322", mContext);
        }
    }
}
