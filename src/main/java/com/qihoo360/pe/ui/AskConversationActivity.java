package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo360.pe.entity.AskConverInfo;
import com.qihoo360.pe.entity.AskConverInfo2;
import com.qihoo360.pe.entity.AskUserInfo;

import unnamed.AccountManager;
import unnamed.AcceptAnswerTask;
import unnamed.AppendQuestionTask;
import unnamed.AskApi;
import unnamed.AskConverAdapter;
import unnamed.AskConverTask;
import unnamed.AskQuestionTask;
import unnamed.AskQuestionWithTypeTask;
import unnamed.AskResolvedClickListener;
import unnamed.AskViewHolder;
import unnamed.LogStatistics;
import unnamed.ProviderUris;
import unnamed.QuestionStateTask;
import unnamed.StatusTaskStarter;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class AskConversationActivity extends Activity implements View.OnClickListener {
	private static final String TAG = AskConversationActivity.class.getSimpleName();
    // accepted state in which the discussion is still open
    private static final int ASK_DISCUSS = 3;
    
    private Context mContext;
    // Description: conversation messages list
    private AskConverInfo2 converInfo = new AskConverInfo2();
    
    // Description: conversation user info
    private AskUserInfo userInfo = new AskUserInfo();
    
    // Description: is current user the responder of this question
    private boolean isResponder = false;
    
    // Description: used to load data from local
    private AskApi dataLoader = new AskApi();
    
    // Description: used to run tasks
    private StatusTaskStarter taskRunner = new StatusTaskStarter();

	// Description: views 
    private ProgressDialog progressDialog;
    private ImageButton backButton;
	private TextView titleText,actionText;
    private EditText inputEdit;
    private Button sendButton;
    private ListView listView;
    private View divider;
    private LinearLayout inputBar;
    private AskConverAdapter adapter;
    
	/**
	 * Static accessors let other classes read and replace this page's private state and call its
	 * private methods.
	 */
	public static Context getContext(AskConversationActivity activity) { return activity.mContext; }
	public static AskUserInfo getUserInfo(AskConversationActivity activity) { return activity.userInfo; }
	public static AskApi getDataLoader(AskConversationActivity activity) { return activity.dataLoader; }
	public static AskConverInfo2 getConverInfo(AskConversationActivity activity) { return activity.converInfo; }
	public static AskConverInfo2 setConverInfo(AskConversationActivity activity, AskConverInfo2 converInfo) { return activity.converInfo = converInfo; }
	public static ProgressDialog getProgressDialog(AskConversationActivity activity) { return activity.progressDialog; }
	public static void updateMessageStatus(AskConversationActivity activity, long time, int status) { activity.updateSendingStatus(time, status); }
	public static void refreshList(AskConversationActivity activity) { activity.refreshList(); }
	public static void updateActionState(AskConversationActivity activity) { activity.updateActionState(); }
	    
    /**
	 * Description: used to get intent data, and initialize views
	 * 
	 * @param savedInstanceState
	 * @return void
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_conversation_activity);
        mContext=this;
        
        // Any exception, such as a null extras bundle, silently ends setup here and leaves the
        // listeners unset.
        try {
        	Intent intent = getIntent();
        	userInfo = (AskUserInfo) intent.getExtras().getSerializable("ask_user_info");
            
        	// the current user is the responder of someone else's question
        	if (!userInfo.isMyQuestion() 
        		&& userInfo.getResponserId() == AccountManager.getInstance().getQidAsLong()){
        		isResponder = true;
        	}
        	
        	// Views must be bound before the adapter and action state use them, and the local
        	// conversation must be loaded into converInfo before the adapter takes its list.
        	bindViews();
        	initDataLoader();
        	initAdapter();
        	initProgressDialog();
        	
        	// set conversation title 
        	if (userInfo.isMyQuestion()) {
        		titleText.setText(userInfo.getResponserName());
        	} else {
        		titleText.setText(userInfo.getAskerName());
        	}
        	
        	// Shows the progress dialog and runs AskConverTask for this question, responder and
        	// answer.
        	acceptAnswer(
        			userInfo.getQuestionId(), 
        			userInfo.getResponserId(), 
        			userInfo.getAnswerId());
        		
            // Set before updateActionState, so a resolved question keeps the listener that
            // updateActionState sets on the action text.
            actionText.setOnClickListener(this);
        	updateActionState();
            backButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);
        } catch (Exception e) {}
    }

	/**
	 * Description: used to bind views
	 * 
	 * @return void
	 */
    private void bindViews() {
    	backButton = (ImageButton) findViewById(R.id.ask_conver_back);
		titleText = (TextView) findViewById(R.id.title_text);
		actionText = (TextView) findViewById(R.id.action_text);
        listView = (ListView) findViewById(R.id.listview);
        inputEdit = (EditText) findViewById(R.id.et_msg);
        sendButton = (Button) findViewById(R.id.btn_send);
        divider = (View)findViewById(R.id.divider2);
        inputBar = (LinearLayout) findViewById(R.id.input);
    }
    
    /**
     * Description: used to load the local conversation
     * 
     * @return void
     */
    private void initDataLoader() {
    	dataLoader.loadConversation(
    			mContext, converInfo, 
    			userInfo.getQuestionId(), 
    			userInfo.getResponserId(), 
    			userInfo.getAnswerId());
    }
    
	/**
	 * Description: create adapter for list view
	 * 
	 * @return void
	 */
    private void initAdapter() {
    	String myIcon = "";
    	if (userInfo.isMyQuestion()){
    		myIcon = AccountManager.getInstance().getHeadUrl();
    	} else {
    		myIcon = userInfo.getAskerIcon();
    	}
    	adapter = new AskConverAdapter(
    			mContext, 
    			converInfo.getConverList(), 
    			myIcon, 
    			userInfo.getResponseIcon());
		listView.setAdapter(adapter);
		// Scrolls to the last message; skipped when empty, where count - 1 would be -1.
		if (listView.getCount() > 0){
			listView.setSelection(listView.getCount() - 1);
		}
    }
	
    /**
	 * Description: create progress dialog
	 * 
	 * @return void
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中 ...");
	}
    
    /**
     * Description: used to update title bar action state
     * 
     * @return void
     */
    private void updateActionState() {
    	// Any state other than ASK_DISCUSS (3) counts as resolved and hides input. In discussion
    	// the asker sees the action and input; anyone else gets the alternate hint and button
    	// text, and the input bar is hidden unless they are the responder.
    	if (converInfo.getIsAccepted() != AskConversationActivity.ASK_DISCUSS) {
    		actionText.setText(R.string.ask_conver_title_resolved);
    		actionText.setOnClickListener(new AskResolvedClickListener(this));
    		inputBar.setVisibility(View.GONE);
    	} else {
        	if (userInfo.isMyQuestion()) {
        		divider.setVisibility(View.VISIBLE);
        		actionText.setVisibility(View.VISIBLE);
        		inputBar.setVisibility(View.VISIBLE);
        	} else {
        		divider.setVisibility(View.INVISIBLE);
        		actionText.setVisibility(View.INVISIBLE);
        		inputEdit.setHint(R.string.ask_conver_edit_hint2);
        		sendButton.setText(R.string.ask_conver_send_button_content2);
        		if (!isResponder) {
        			inputBar.setVisibility(View.GONE);
        		}
        	}
    	}
    }
    
	/**
	 * Description: show dialog safely
	 * 
	 * @param dialog
	 * @return void
	 */
	private void showDialogSafely(Dialog dialog) {
		try {
			// Exceptions from show are ignored; touching outside keeps the dialog's default
			// behaviour.
			dialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * Description: update message content and refresh list view. 
	 *  
	 * @return void
	 */
    private void refreshList() {
    	// The adapter is pointed at the list again, since setConverInfo can replace converInfo and
    	// its list.
    	adapter.setItems(converInfo.getConverList());
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getCount() - 1);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ask_conver_back: finish(); break;
        case R.id.action_text: {
        	closeQuestion(
					userInfo.getQuestionId(), 
					userInfo.getResponserId(), 
					userInfo.getAnswerId());
        	break;
        }
        case R.id.btn_send: {
        	// toString never returns null, so only an empty string is rejected; input of only
        	// spaces is still sent.
        	if (inputEdit.getText().toString() == null || "".equals(inputEdit.getText().toString())) {
        		UiUtils.showToast(mContext, "输入不能为空哦!");
        	} else {
        		// The send time is the message key: updateSendingStatus finds the row by comparing
        		// it with the time view's tag.
        		sendMessage(inputEdit.getText().toString(), System.currentTimeMillis());
        	}
        	break;
        }
        default: break;
        }
    }
    
    /**
     * Description: 
     * 1) show the new message in the list
     * 2) save it locally and send it
     * 
     * @param content
     * @param time
     * @return void
     */
    private void sendMessage(String content, long time){
    	// Type is 0 when the current user asked the question, otherwise 1.
    	int type = userInfo.isMyQuestion() ? 0:1;
    	AskConverInfo newMsg = new AskConverInfo(type, 0, time, content);
    	// Added to the list and shown before any request, so the message appears at once.
    	converInfo.getConverList().add(newMsg);
    	inputEdit.setText("");

    	// hide keyboard
    	UiUtils.hideKeyboard(mContext, inputEdit);

    	adapter.notifyDataSetChanged();
    	listView.setSelection(listView.getCount() -1);
    	
    	// The asker stores the row under the responder id and appends through AppendQuestionTask.
    	// Others store it under the asker id; an answer id of -1 means no answer yet, so
    	// AskQuestionTask sends the first one. Content is stored plain and sent URL-encoded.
    	if (userInfo.isMyQuestion()) {
    		saveMessageToDb(
    				userInfo.getQuestionId(), 
    				userInfo.getResponserId(), 
    				content, System.currentTimeMillis());
    		
    		sendAnswer(
    				time, 
    				userInfo.getQuestionId(),
        			userInfo.getResponserId(),
        			userInfo.getAnswerId(),
        			StringUtils.urlEncode(content));
    		
    		LogStatistics.incrementCount("0319", mContext);
    		
    	} else {
    		saveMessageToDb(
    				userInfo.getQuestionId(), 
    				userInfo.getAskerId(), 
    				content, 
    				System.currentTimeMillis());
    		
    		if (userInfo.getAnswerId() == -1){
    			sendFirstAnswer(
    					userInfo.getQuestionId(), 
    					StringUtils.urlEncode(content),
    					time);
    		} else {
    			sendReply(
    					time, 
    					userInfo.getQuestionId(), 
    					userInfo.getResponserId(), 
    					userInfo.getAnswerId(), 
    					StringUtils.urlEncode(content));
    		}
    	}
	}

    /**
     * Description: show the progress dialog and run the conversation task
     * 
     * @param questionId
     * @param responserId
     * @param answerId
     * @return void
     */
    public void acceptAnswer(long questionId, long responserId, long answerId) {
    	showDialogSafely(progressDialog);
    	taskRunner.executeTask(
    			new AskConverTask(
    					this, questionId, responserId, answerId));
    }
    
    /**
     * Description: send an appended message
     * 
     * @param sendTime
     * @param questionId
     * @param responserId
     * @param answerId
     * @param content
     * @return void
     */
    public void sendAnswer(long sendTime, long questionId, long responserId, long answerId, String content) {
    	taskRunner.executeTask(
    			new AppendQuestionTask(
    					this, sendTime, questionId, responserId, answerId, content));
    }

    /**
     * Description: send the first answer to a question
     * 
     * @param questionId
     * @param content
     * @param sendTime
     * @return void
     */
    private void sendFirstAnswer(long questionId, String content, long sendTime) {
    	taskRunner.executeTask(
    			new AskQuestionTask(this, questionId, content, sendTime));
    }
    
    /**
     * Description: send a reply to an existing answer
     * 
     * @param sendTime
     * @param questionId
     * @param responserId
     * @param answerId
     * @param content
     * @return void
     */
    public void sendReply(long sendTime, long questionId, long responserId, long answerId, String content) {
    	taskRunner.executeTask(
    			new AskQuestionWithTypeTask(
    					this, questionId, answerId, content, sendTime));
    }
    
    /**
     * Description: run the question state task
     * 
     * @param qid
     * @param rid
     * @return void
     */
    public void loadMessages(long qid, long rid) {
        taskRunner.executeTask(
        		new QuestionStateTask(this, qid, rid));
    }
    
    /**
     * Description: close this question
     * 
     * @param questionId
     * @param responserId
     * @param answerId
     * @return void
     */
    public void closeQuestion(long questionId, long responserId, long answerId) {
    	taskRunner.executeTask(
    			new AcceptAnswerTask(this, questionId, answerId, responserId));
    }
    
    /**
     * Description: edit message list, update message status
     * 
     * @param date
     * @param status
     * @return void
     */
    private void updateSendingStatus(long date, int status) {
		// getChildAt counts only the rows on screen and returns null past them, so those indexes
		// and untagged rows are skipped.
		for (int i = 0; i < listView.getCount(); i++) {
			if(listView.getChildAt(i) == null || listView.getChildAt(i).getTag() == null)
				continue;
                	
			AskViewHolder holder = (AskViewHolder) listView.getChildAt(i).getTag();
			int itemType = holder.type;
            // The time tag must be a Long; a missing tag would throw on unboxing.
            long time = (Long) holder.timeView.getTag();
                	
        	if (time == date){
        		ProgressBar mProgress = holder.progressBar;
        		ImageView failedImg = holder.iconView;
        		if (mProgress != null && failedImg != null){
        			// Status 0 shows the spinner, 2 shows the failed icon, and any other value
        			// hides both.
        			if (status == 0) {
        				mProgress.setVisibility(View.VISIBLE);
        				failedImg.setVisibility(View.GONE);
        			} else if (status == 2) {
        				mProgress.setVisibility(View.GONE);
        				failedImg.setVisibility(View.VISIBLE);
        			} else {
        				mProgress.setVisibility(View.GONE);
        				failedImg.setVisibility(View.GONE);
        			}
        		}
        	} 
    	}
	}
    
    /**
     * Description: save message content to local
     * 
     * @param qid
     * @param rid
     * @param content
     * @param time
     * @return void
     */
    private void saveMessageToDb(long qid, long rid, String content, long time) {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("_content", content);
        values.put("_time", time);
		// Overwrites the content and time of the rows that match this question id and peer id.
		resolver.update(ProviderUris.CONTENT_URI, values, "_qid=? and _rid=?", 
				new String[]{qid+"",rid+""});
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses before the window goes away, so no leaked window is reported.
        if (progressDialog != null && progressDialog.isShowing()) {
        	progressDialog.dismiss();
        }
    }
}
