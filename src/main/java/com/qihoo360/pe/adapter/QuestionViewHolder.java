package com.qihoo360.pe.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one question_item row, found once when the row is inflated.
 */
class QuestionViewHolder {
	final QuestionAdapter adapter;

	LinearLayout llMainQuestion;
	RelativeLayout rlQuestion;
	ImageView ivHead;
	TextView tvUsername;
	TextView tvAnswerCount;
	TextView tvTime;
	TextView tvQuestion;
	TextView tvToAnswer;
	ImageView imAskQphoto;

	QuestionViewHolder(QuestionAdapter adapter) {
		this.adapter = adapter;
	}
}
