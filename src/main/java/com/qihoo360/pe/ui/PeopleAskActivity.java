package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import unnamed.AccountManager;
import unnamed.AskApi;
import unnamed.BusinessResult;
import unnamed.ErrorMessages;
import unnamed.PeopleAskActionListener;
import unnamed.PeopleAskCloseListener;
import unnamed.StringUtils;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.UiUtils;

/**
 * "Ask a person" form: the typed question is posted to the answerers, and the form closes once it
 * is accepted.
 */
public class PeopleAskActivity extends Activity {
	private EditText questionEdit;
	private AskApi askApi = new AskApi();
	private TaskRunner taskRunner = new TaskRunner();

	public static void sendQuestion(PeopleAskActivity activity) {
		activity.sendQuestion();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_new_activity);
		questionEdit = (EditText) findViewById(R.id.ask_new_edit);
		findViewById(R.id.ask_new_back).setOnClickListener(new PeopleAskCloseListener(this));
		findViewById(R.id.ask_new_submit).setOnClickListener(new PeopleAskActionListener(this));
	}

	private void sendQuestion() {
		final String question = questionEdit.getText().toString();
		if (question.length() == 0) {
			UiUtils.showToast(this, "内容不能为空哦!");
		} else if (!AccountManager.getInstance().isLoggedIn()) {
			AccountManager.getInstance().startLogin(this);
		} else {
			taskRunner.execute(new TaskCallback() {
				@Override
				public BusinessResult compute() {
					return askApi.postQuestion(StringUtils.urlEncode(question), "");
				}

				@Override
				public void onResult(BusinessResult result) {
					if (result.isSuccess()) {
						UiUtils.showToast(PeopleAskActivity.this, "提问成功！");
						finish();
					} else {
						UiUtils.showToast(PeopleAskActivity.this,
								ErrorMessages.getErrorMessage(PeopleAskActivity.this, result.getErrCode()));
					}
				}
			});
		}
	}
}
