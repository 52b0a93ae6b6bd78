/*
 * Runs a test screen whose buttons either start background tasks or open other screens. onCreate
 * inflates the layout, binds every view, takes a context from AppContextHolder and registers this
 * activity as the click listener for all twelve buttons. Each click first copies the input fields
 * into string fields, then branches on the view id. Task buttons check the required fields, parse
 * IDs to long, build a task that receives this activity, and hand it to the shared TaskRunner;
 * navigation buttons start an Intent. Two static accessors expose the data store and context.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.qihoo360.pe.R;

import unnamed.LoadConversationsTask;
import unnamed.LoadQuestionTask;
import unnamed.PostContentTask;
import unnamed.FetchReplyTask;
import unnamed.FetchAnswerTask;
import unnamed.LoadSessionsTask;
import unnamed.ToastUtil;
import unnamed.AppContextHolder;
import unnamed.DataStore;
import unnamed.TaskRunner;

public class TestActivity extends Activity implements View.OnClickListener {
    private static final String TAG = TestActivity.class.getSimpleName();
    /**
     * Empty string means "not entered yet". syncInputs only overwrites these when a field is
     * non-empty, so clearing a field keeps the last value typed there.
     */
    private String userId = "", questionId = "", responderId = "";
    private String content = "";

    private Button testButton1, testButton2, testButton3, testButton4,
            testButton5, testButton6, testButton7, newQuestionButton,
            sessionButton, questionButton, conversationButton;

    private EditText userIdEdit, questionIdEdit, responderIdEdit, contentEdit;
    private ImageButton backButton;

    private Context mContext;
    /**
     * One DataStore and one TaskRunner are created per activity instance and shared by every task
     * this screen starts.
     */
    private DataStore dataStore = new DataStore();
    private TaskRunner taskRunner = new TaskRunner();

    /**
     * Static accessor that returns the given activity's DataStore, for any code holding a
     * TestActivity reference.
     */
    public static DataStore getDataStore(TestActivity task) {
        return task.dataStore;
    }

    /**
     * Returns the context stored in onCreate, which is null if called before onCreate has run.
     */
    public static Context getHostContext(TestActivity task) {
        return task.mContext;
    }

    /**
     * Copies each non-empty EditText into its field. For example, typing "7" in the question field
     * and then erasing it still leaves questionId as "7" on the next click.
     */
    private void syncInputs() {
        if (!userIdEdit.getText().toString().equals("")) {
            userId = userIdEdit.getText().toString();
        }
        if (!contentEdit.getText().toString().equals("")) {
            content = contentEdit.getText().toString();
        }
        if (!questionIdEdit.getText().toString().equals("")) {
            questionId = questionIdEdit.getText().toString();
        }
        if (!responderIdEdit.getText().toString().equals("")) {
            responderId = responderIdEdit.getText().toString();
        }
    }

    /**
     * Bind all views
     */
    private void bindViews() {
        testButton1 = (Button) findViewById(R.id.btn_test1);
        testButton2 = (Button) findViewById(R.id.btn_test2);
        testButton3 = (Button) findViewById(R.id.btn_test3);
        testButton4 = (Button) findViewById(R.id.btn_test4);
        testButton5 = (Button) findViewById(R.id.btn_test5);
        testButton6 = (Button) findViewById(R.id.btn_test6);
        testButton7 = (Button) findViewById(R.id.btn_test7);

        userIdEdit = (EditText) findViewById(R.id.et_ask_userId);
        questionIdEdit = (EditText) findViewById(R.id.et_ask_questionId);
        responderIdEdit = (EditText) findViewById(R.id.et_ask_responserId);
        contentEdit = (EditText) findViewById(R.id.et_ask_content);

        newQuestionButton = (Button) findViewById(R.id.btn_test_newq);
        sessionButton = (Button) findViewById(R.id.btn_test_session);
        questionButton = (Button) findViewById(R.id.btn_test_question);
        conversationButton = (Button) findViewById(R.id.btn_test_conv);

        backButton = (ImageButton)findViewById(R.id.btn_test_back);
    }

    /**
     * Each request method builds a new task with this activity as its first argument and passes it
     * to taskRunner.execute, so repeated clicks create separate task objects.
     */
    public void postContent(String content) {
        PostContentTask post = new PostContentTask(this, content);
        taskRunner.execute(post);
    }

    public void fetchReply(long questionId, long responderId) {
        FetchReplyTask fr = new FetchReplyTask(this, questionId, responderId);
        taskRunner.execute(fr);
    }

    public void fetchAnswers(long questionId, long responderId) {
        FetchAnswerTask fr = new FetchAnswerTask(this, questionId, responderId);
        taskRunner.execute(fr);
    }

    public void loadSessions() {
        LoadSessionsTask task = new LoadSessionsTask(this);
        taskRunner.execute(task);
    }
    
    public void loadConversations() {
        LoadConversationsTask task = new LoadConversationsTask(this);
        taskRunner.execute(task);
    }

    public void loadQuestion(long questionId) {
        LoadQuestionTask task = new LoadQuestionTask(this, questionId);
        taskRunner.execute(task);
    }

    @Override
    public void onClick(View v) {
        // Syncing has to happen before the switch, because every branch reads the string fields
        // rather than the EditTexts.
        syncInputs();
        switch (v.getId()) {
        case R.id.btn_test_back:
            finish();
            break;

        case R.id.btn_test1:
            // userId is checked but never passed on; only content goes to the task.
            if (!userId.equals("") && !content.equals("")) {
                this.postContent(content);
            } else {
                ToastUtil.show(mContext, "userId 和 content 不能为空!");
            }

            break;
        case R.id.btn_test2:
            // This id is registered in onCreate but has no action, so the click only syncs the
            // inputs.
            break;
        case R.id.btn_test3:
            if (!userId.equals("") && !questionId.equals("")
                    && !responderId.equals("")) {
                // Long.parseLong throws NumberFormatException on non-numeric text such as "12a".
                // Nothing here catches it, so it propagates out of onClick.
                this.fetchReply(
                        Long.parseLong(questionId),
                         Long.parseLong(responderId));
            } else {
                ToastUtil.show(mContext, "userId 和 qId,rId不能为空!");
            }

            break;
        case R.id.btn_test4:
            if (!userId.equals("")) {
                loadConversations();
            } else {
                ToastUtil.show(mContext, "userId 不能为空!");
            }
            break;
        case R.id.btn_test5:
            // This branch proceeds only when questionId is non-empty; loadSessions itself takes no
            // arguments.
            if (!questionId.equals("")) {
                loadSessions();
            } else {
                ToastUtil.show(mContext, "userId 不能为空!");
            }
            break;
        case R.id.btn_test6:
            if (!userId.equals("") && !questionId.equals("")
                    && !responderId.equals("")) {
                this.fetchAnswers(Long.parseLong(questionId),
                        Long.parseLong(responderId));
            } else {
                ToastUtil.show(mContext, "userId 和 qId,rId不能为空!");
            }

            break;
        case R.id.btn_test7:
            // Needs userId and questionId, but only the parsed questionId reaches loadQuestion.
            if (!userId.equals("") && !questionId.equals("")) {
                this.loadQuestion(Long.parseLong(questionId));
            } else {
                ToastUtil.show(mContext, "userId 和 qId不能为空!");
            }
            break;
        
        case R.id.btn_test_newq:
            startActivity(new Intent(mContext, AskNewActivity.class));
            break;
            
        case R.id.btn_test_session:
            // Both this branch and the next open AskMainActivity and differ only in the
            // "ask_checked_rb" extra, 0 here and 1 below.
            Intent sessionIntent = new Intent(mContext, AskMainActivity.class);
            sessionIntent.putExtra("ask_checked_rb", 0);
            startActivity(sessionIntent);
            break;
            
        case R.id.btn_test_question:
            Intent questionIntent = new Intent(mContext, AskMainActivity.class);
            questionIntent.putExtra("ask_checked_rb", 1);
            startActivity(questionIntent);
            
            break;
        case R.id.btn_test_conv:
            startActivity(new Intent(mContext, AskConversationActivity.class));
            break;
            
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.test_interface_layout);

        bindViews();

        // mContext is assigned before any listener is registered, so no click can reach the toasts
        // or Intents while it is still null.
        mContext = AppContextHolder.instance.getContext();

        // The same listener handles every button; onClick tells them apart by view id.
        testButton1.setOnClickListener(this);
        testButton2.setOnClickListener(this);
        testButton3.setOnClickListener(this);
        testButton4.setOnClickListener(this);
        testButton5.setOnClickListener(this);
        testButton6.setOnClickListener(this);
        testButton7.setOnClickListener(this);
        newQuestionButton.setOnClickListener(this);
        sessionButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        conversationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
