/*
 * Shows a plain "about" screen: onCreate inflates the layout, looks up the three views, wires the
 * back button to close the screen and the feedback text to its own listener, then prints the app
 * version between a "V " prefix and a "_Beta" suffix.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import unnamed.SuggestionIo;
import unnamed.CloseClickListener;
import unnamed.NoOpClickListener;

public class AboutActivity extends Activity {
    private static final String TAG = AboutActivity.class.getSimpleName();

    // Description: back button
    ImageButton backButton;

    // Description: display version name
    TextView versionText;

    // Description: feedback text
    TextView feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_layout);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated, and the listener lines below need these fields non-null.
        bindViews();
        backButton.setOnClickListener(new CloseClickListener(this));
        feedbackText.setOnClickListener(new NoOpClickListener(this));
        versionText.setText("V " + SuggestionIo.getAppVersionName(this) + "_Beta");
    }

    /** 
     * Description: bind views
     */
    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.imagebtn_back);
        versionText = (TextView) findViewById(R.id.version_text);
        feedbackText = (TextView) findViewById(R.id.feedback_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
