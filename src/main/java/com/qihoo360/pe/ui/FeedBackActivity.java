/*
 * Feedback form in which the user types content and a contact, both of which may be edited before
 * sending. submitFeedback checks the content and the network, writes both into a temporary text
 * file, and hands its path to a background task. Button listeners live in separate classes; the
 * submit listener reaches the private submitFeedback through the static submit method.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.qihoo360.pe.R;

import unnamed.FeedBackCloseListener;
import unnamed.FeedBackSubmitListener;
import unnamed.DownloadFileTask;
import unnamed.FileUtil;
import unnamed.NetworkUtil;
import unnamed.StatusTaskStarter;
import unnamed.UiUtils;

public class FeedBackActivity extends Activity {

    private static final String TAG = FeedBackActivity.class.getSimpleName();

    ImageButton backButton;
    Button submitButton;
    EditText contentInput;
    EditText contactInput;

    /**
     * Static entry point that lets FeedBackSubmitListener call the private submitFeedback.
     */
    public static void submit(FeedBackActivity activity) {
        activity.submitFeedback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();

        backButton.setOnClickListener(new FeedBackCloseListener(this));
        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.submit);
        contentInput = (EditText) findViewById(R.id.content);
        contactInput = (EditText) findViewById(R.id.contact);
    }

    private void submitFeedback() {
        String content = contentInput.getText().toString();
        String contact = contactInput.getText().toString();

        // Only an exactly empty string is rejected; whitespace-only content passes. An empty
        // contact is allowed.
        if (content.equals("")) {
            UiUtils.showToast(getApplicationContext(),
                "反馈内容不能为空哦!");
        } else {
            // Content abc with an empty contact gives feedback=abc&contact=; both values go in as
            // typed, without encoding.
            final String feedback = "feedback"
                + "=" + content + "&" + "contact"
                + "=" + contact;

            if (NetworkUtil.isNetworkAvailable(this)) {
                // 这里执行上传反馈

                final String filePath = FileUtil.writeTempFile(
                    feedback, ".txt");
                // A file that could not be written sends nothing, and the typed text stays.
                if (filePath == null) {
                    UiUtils.showToast(getApplicationContext(),
                        "提交失败，请检查存储卡后重试");
                    return;
                }
                uploadFeedback(filePath);

                // The inputs are cleared and the activity finishes right after the task is
                // started, without waiting for its result.
                contentInput.setText("");
                contactInput.setText("");

                UiUtils.showToast(getApplicationContext(),
                    "已提交，感谢您的反馈!");
                finish();
            } else {
                UiUtils.showToast(getApplicationContext(),
                    "连上网络才能提交哦!");
            }
        }
    }

    /**
     * Runs a DownloadFileTask for the written file through a new StatusTaskStarter.
     */
    private void uploadFeedback(String filePath) {
        StatusTaskStarter starter = new StatusTaskStarter();
        DownloadFileTask task = new DownloadFileTask(this, filePath);
        starter.executeTask(task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
