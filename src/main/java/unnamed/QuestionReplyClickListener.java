/*
 * Opens AskReplyActivity for the clicked question. The AskQuestionInfo read from the view's tag is
 * passed serialized under ask_question_info, the activity is started from the adapter's context,
 * and then event 0322 is reported through HttpUtil.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.pe.entity.AskQuestionInfo;
import com.qihoo360.pe.ui.AskReplyActivity;

class QuestionReplyClickListener extends ViewClickListener {
    final QuestionAdapter adapter;

    QuestionReplyClickListener(QuestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View view) {
        AskQuestionInfo question = (AskQuestionInfo) view.getTag();
        Intent intent = new Intent(adapter.mContext, AskReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ask_question_info", question);
        intent.putExtras(bundle);
        adapter.mContext.startActivity(intent);

        HttpUtil.reportEvent("0322", adapter.mContext);
    }
}
