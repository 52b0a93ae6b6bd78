/*
 * Feeds a list view with question rows and turns taps on a row, its photo or its answer button
 * into activity launches. getView inflates question_item only when no recycled view is given,
 * caches the subviews in a QuestionViewHolder stored as the row's tag, and tags each clickable
 * view with the row's AskQuestionInfo2. onClick reads that tag back and picks the target screen
 * from the view id and from whether the logged-in account asked the question. The rows come from a
 * QuestionList shared with the caller, which keeps one entry per question id and only refreshes
 * the answer count of a repeated id.
 */
package com.qihoo360.pe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.AskQuestionInfo;
import com.qihoo360.pe.entity.AskQuestionInfo2;
import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;
import com.qihoo360.pe.ui.AskImageActivity;
import com.qihoo360.pe.ui.AskReplyActivity;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.LogStatistics;
import unnamed.DateUtil;
import unnamed.AccountManager;

public class QuestionAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;

	@SuppressWarnings("serial")
	private QuestionList questions;

	/**
	 * The list is stored by reference, so items the caller adds and this adapter's clear() act on
	 * the same data; after adding, the caller still has to call notifyDataSetChanged.
	 */
	public QuestionAdapter(Context context, QuestionList questions) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.questions = questions;
	}

	public AskQuestionInfo2 getQuestion(int position) {
		return questions.get(position);
	}

	/**
	 * Builds the AskQuestionInfo handed to AskReplyActivity: id, title, ask time and answer count
	 * go through the constructor, and picture url and anonymous flag through setters; the asker's
	 * name, icon and id are not carried over.
	 */
	private AskQuestionInfo toAskQuestionInfo(AskQuestionInfo2 questionInfo) {
		AskQuestionInfo info = new AskQuestionInfo(questionInfo.getQuestionId(),
				questionInfo.getTitle(), questionInfo.getAskTime(),
				questionInfo.getAnswerCount());
		info.setPicUrl(questionInfo.getPicUrl());
		info.setAnonymous(questionInfo.getAnonymous());
		return info;
	}

	public void clear() {
		questions.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the id of the last row: ids 9, 7, 5 give 5, and an empty list gives 0.
	 */
	public long getLastQuestionId() {
		int count = getCount();
		long questionId = 0;
		if (count > 0) {
			questionId = questions.get(count - 1).getQuestionId();
		}
		return questionId;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return getQuestion(position);
	}

	/**
	 * The id is the position, so it shifts whenever questions are inserted ahead of a row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AskQuestionInfo2 question = getQuestion(position);

		// Listeners are attached only when the view is inflated; a recycled view keeps them and
		// only gets new tags and texts below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.question_item, parent,
					false);

			final QuestionViewHolder holder = new QuestionViewHolder(this);

			holder.llMainQuestion = (LinearLayout) convertView
					.findViewById(R.id.ll_main_question);
			holder.rlQuestion = (RelativeLayout) convertView
					.findViewById(R.id.rl_question);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvUsername = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tvAnswerCount = (TextView) convertView
					.findViewById(R.id.tv_answer_count);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvQuestion = (TextView) convertView
					.findViewById(R.id.tv_question);
			holder.tvToAnswer = (TextView) convertView
					.findViewById(R.id.tv_to_answer);
			holder.imAskQphoto = (ImageView) convertView
					.findViewById(R.id.im_ask_qphoto);

			holder.llMainQuestion.setOnClickListener(this);
			holder.tvToAnswer.setOnClickListener(this);

			convertView.setTag(holder);
		}

		QuestionViewHolder holder = (QuestionViewHolder) convertView.getTag();

		// The clickable views carry the question so onClick can find it
		holder.llMainQuestion.setTag(question);

		ImageLoader.getInstance().displayImage(question.getUserIcon(),
				holder.ivHead);
		holder.tvUsername.setText(question.getUserName());
		holder.tvAnswerCount.setText(String.valueOf(question.getAnswerCount()));
		holder.tvTime.setText(DateUtil.formatRelativeTime(question.getAskTime()));
		holder.tvQuestion.setText(question.getTitle());
		// The answer button carries the question too, because onClick first picks a branch by view
		// id and then reads the tag of whichever view was tapped.
		holder.tvToAnswer.setTag(question);

		String photoUrl = question.getPicUrl();
		// A null or empty url hides the photo; otherwise the photo view gets the question tag and
		// this adapter as listener, so a tap opens the full image.
		if (photoUrl == null || photoUrl.equals("")) {
			holder.imAskQphoto.setVisibility(View.GONE);
		} else {
			holder.imAskQphoto.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photoUrl, holder.imAskQphoto);
			holder.imAskQphoto.setTag(question);
			holder.imAskQphoto.setOnClickListener(this);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Each of the three clickable views set up in getView carries an AskQuestionInfo2 tag, so
		// this cast holds in every branch below.
		AskQuestionInfo2 info = (AskQuestionInfo2) v.getTag();

		if (v.getId() == R.id.im_ask_qphoto) {
			// The url is checked again here, so a photo view whose question has no picture starts
			// nothing; the extra value 2 is passed as is.
			String photoUrl = info.getPicUrl();
			if (photoUrl != null && !photoUrl.equals("")) {
				Intent intent = new Intent(mContext, AskImageActivity.class);
				intent.putExtra("ask_photo", photoUrl);
				intent.putExtra("ask_photo_from", 2);
				mContext.startActivity(intent);
			}
		} else if (v.getId() == R.id.tv_to_answer) {
			// Answer button: when logged in, the asker gets AskReplyActivity for their own
			// question and anyone else gets AskConversationActivity; a logged-out user is sent to
			// login, which casts mContext, so the adapter must be built with an Activity.
			LogStatistics.incrementCount("0344", mContext);

			if (AccountManager.getInstance().isLoggedIn()) {
				long userId = AccountManager.getInstance().getQidAsLong();
				// Ownership is an id comparison as longs, e.g. asker 1001 and account 1001 make
				// the user the owner.
				boolean isQuestionOwner = (info.getUserId() == userId);

				if (isQuestionOwner) {
					AskQuestionInfo askQuestionInfo = toAskQuestionInfo(info);

					Intent intent = new Intent(mContext,
							AskReplyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ask_question_info", askQuestionInfo);
					intent.putExtras(bundle);

					mContext.startActivity(intent);
				} else {
					// Open a conversation between the current user and the asker
					AccountManager um = AccountManager.getInstance();
					String senderName = um.getUserName();
					String senderPhotoUrl = um.getHeadUrl();

					// Arguments run asker id, name and icon, then the current user's id, name and
					// head url, then the question id; -1L and false are passed as fixed values.
					AskUserInfo askAnswerInfo = new AskUserInfo(info
							.getUserId(), info.getUserName(), info
							.getUserIcon(), userId, senderName,
							senderPhotoUrl, info.getQuestionId(),
							-1L, false);

					Intent intent = new Intent(mContext,
							AskConversationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ask_user_info", askAnswerInfo);
					intent.putExtras(bundle);

					mContext.startActivity(intent);
				}
			} else {
				AccountManager.getInstance().loginDefault((Activity) mContext);
			}
		} else {
			// Any other tap, in practice the row itself: same owner test, but the account id is
			// parsed from getQid(), and a non-owner gets AskReplyWenDaActivity with the full
			// AskQuestionInfo2 instead of a conversation.
			LogStatistics.incrementCount("0343", mContext);

			if (AccountManager.getInstance().isLoggedIn()) {
				long myId = Long.parseLong(AccountManager.getInstance()
						.getQid());

				if (info.getUserId() == myId) {
					AskQuestionInfo askQuestionInfo = toAskQuestionInfo(info);

					Intent intent = new Intent(mContext,
							AskReplyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ask_question_info", askQuestionInfo);
					intent.putExtras(bundle);

					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							AskReplyWenDaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ask_question_info", info);
					intent.putExtras(bundle);

					mContext.startActivity(intent);
				}
			} else {
				AccountManager.getInstance().loginDefault((Activity) mContext);
			}
		}
	}

	/**
	 * Question list that keeps each question id only once; adding a question
	 * that is already present only refreshes its answer count.
	 */
	@SuppressWarnings("serial")
	public static class QuestionList extends ArrayList<AskQuestionInfo2> {
		private static final long serialVersionUID = 1L;
		/**
		 * Maps question id to the stored instance; the overridden add, remove and clear methods
		 * update it together with the list, so a duplicate check is a map lookup rather than a
		 * scan.
		 */
		private HashMap<Long, AskQuestionInfo2> mKeys = new HashMap<Long, AskQuestionInfo2>();

		private boolean containsQuestion(AskQuestionInfo2 q) {
			return mKeys.get(q.getQuestionId()) != null;
		}

		/**
		 * Copies a changed answer count onto the stored instance, e.g. stored 3 and incoming 5
		 * becomes 5 and returns true; an equal count or unknown id returns false, and the item
		 * keeps its position.
		 */
		private boolean updateAnswerCount(AskQuestionInfo2 q) {
			AskQuestionInfo2 addedQuestion = mKeys.get(q.getQuestionId());
			boolean added = false;
			if (addedQuestion != null
					&& addedQuestion.getAnswerCount() != q.getAnswerCount()) {
				addedQuestion.setAnswerCount(q.getAnswerCount());
				added = true;
			}
			return added;
		}

		/**
		 * Removes by index and drops that id from the map, so the same question can be added again
		 * later.
		 */
		public AskQuestionInfo2 removeQuestionAt(int location) {
			AskQuestionInfo2 result = super.remove(location);
			mKeys.remove(result.getQuestionId());
			return result;
		}

		public void addQuestion(int location, AskQuestionInfo2 q) {
			// A repeated id leaves the stored item where it is and only refreshes its answer
			// count.
			if (containsQuestion(q)) {
				updateAnswerCount(q);
				return;
			}
			mKeys.put(q.getQuestionId(), q);
			super.add(location, q);
		}

		/**
		 * Both add overrides route through addQuestion so plain ArrayList calls cannot skip the id
		 * check.
		 */
		@Override
		public void add(int location, AskQuestionInfo2 object) {
			addQuestion(location, object);
		}

		@Override
		public boolean add(AskQuestionInfo2 object) {
			return addQuestion(object);
		}

		@Override
		public boolean addAll(int location, Collection<? extends AskQuestionInfo2> collection) {
			// Inserted back to front so the items keep their order at the location
			AskQuestionInfo2[] array = collection.toArray(new AskQuestionInfo2[0]);
			// Inserting A, B, C at 0 adds C, then B before it, then A, giving A, B, C; duplicates
			// are skipped in place and the method returns true even when nothing was added.
			for (int i = array.length - 1; i >= 0; i--) {
				addQuestion(location, array[i]);
			}
			return true;
		}

		@Override
		public boolean addAll(Collection<? extends AskQuestionInfo2> collection) {
			// size() is read once, so the back-to-front inserts at that index still end in input
			// order at the tail.
			return addAll(size(), collection);
		}

		/**
		 * Clearing both the list and the map lets previously seen ids be accepted again.
		 */
		@Override
		public void clear() {
			super.clear();
			mKeys.clear();
		}

		/**
		 * Returns false for a repeated id even if its answer count was refreshed, since the list
		 * itself did not grow.
		 */
		public boolean addQuestion(AskQuestionInfo2 q) {
			if (containsQuestion(q)) {
				updateAnswerCount(q);
				return false;
			}
			mKeys.put(q.getQuestionId(), q);
			return super.add(q);
		}

		@Override
		public AskQuestionInfo2 remove(int location) {
			return removeQuestionAt(location);
		}

		@Override
		public boolean remove(Object object) {
			// The map entry is dropped by the object's question id before the list removal.
			mKeys.remove(((AskQuestionInfo2) object).getQuestionId());
			return super.remove(object);
		}

	}

}
