/*
 * Listens for the local "action.answerAccepted" broadcast on behalf of MyReplyFragment. It marks
 * the reply whose question id matches the extra with status 20 in the fragment's replies list,
 * then tells the adapter to redraw.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.entity.AskMyReplyInfo;

import java.util.Iterator;

class AnswerAcceptedReceiver extends BroadcastReceiver
{
    final MyReplyFragment owner;

    AnswerAcceptedReceiver(MyReplyFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 修改回复列表
        long questionId = -1L;
        try {
            // If the read fails, questionId stays -1, so only a reply whose id is -1 could match.
            questionId = intent.getLongExtra("ask_question_id", -1L);
        } catch (Exception e0) {
            // no action
        }
        Iterator<AskMyReplyInfo> iterator = owner.replies.iterator();
        while (iterator.hasNext()) {
            AskMyReplyInfo myReplyInfo = iterator.next();
            // Only the first reply with that question id is changed; the loop stops there.
            if (myReplyInfo.getqId() == questionId) {
                myReplyInfo
                        .setqStatus(20);
                break;
            }
        }
        // Runs even when no reply matched, so the list redraws on every broadcast.
        owner.replyAdapter.notifyDataSetChanged();
    }
}
