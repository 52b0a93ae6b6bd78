package com.qihoo360.pe.ui;

import android.os.Bundle;

import unnamed.PeopleAskActionListener;
import unnamed.PeopleAskCloseListener;

/**
 * The feedback form under its older name, with its own close and submit helpers: what is typed is
 * uploaded as a feedback file (DownloadFileTask), and the form closes.
 */
public class PeopleAskActivity extends FeedBackActivity {

    public static void sendQuestion(PeopleAskActivity activity) {
        submit(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton.setOnClickListener(new PeopleAskCloseListener(this));
        submitButton.setOnClickListener(new PeopleAskActionListener(this));
    }
}
