/*
 * Two-tab tutorial screen: the tabs switch which of two panels is visible, two cards open
 * HuanPingInstActivtiy at position 1 or 2, two play buttons open fixed video pages in
 * WebSearchMoreActivity, and a close button finishes the activity. Each tab switch and each card
 * or video click records a LogStatistics count under its own code. The first tab is selected
 * during setup, so its count is logged on every creation.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qihoo360.pe.R;

import unnamed.LogStatistics;

public class DiyTutorialActivity extends Activity implements View.OnClickListener {

    private Button closeButton;

    private View videoButton1;
    private View cardHuanPing1;

    private View videoButton2;
    private View cardHuanPing2;

    private View tab1;
    private View tab2;

    private View panel1;
    private View panel2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diytutorial);
        initViews();
    }

    /**
     * Each view is looked up and wired to this activity's onClick before showPanel1 runs, because
     * showPanel1 needs the tab and panel fields.
     */
    private void initViews() {

        cardHuanPing2 = findViewById(R.id.card_huanping2);
        videoButton1 = findViewById(R.id.diytutorial_play1);
        cardHuanPing1 = findViewById(R.id.card_huanping1);
        videoButton2 = findViewById(R.id.diytutorial_play2);
        tab1 = findViewById(R.id.diytutorial_tab1);
        tab2 = findViewById(R.id.diytutorial_tab2);
        closeButton = (Button) findViewById(R.id.close);
        panel1 = findViewById(R.id.diytutorial_panel1);
        panel2 = findViewById(R.id.diytutorial_panel2);

        cardHuanPing2.setOnClickListener(this);
        videoButton1.setOnClickListener(this);
        cardHuanPing1.setOnClickListener(this);
        videoButton2.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        showPanel1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.diytutorial_tab1:
            showPanel1();
            break;

        case R.id.diytutorial_tab2:
            showPanel2();
            break;

        case R.id.card_huanping2:
            openHuanPing(2);
            LogStatistics.incrementCount("1807", this);
            break;

        case R.id.card_huanping1:
            openHuanPing(1);
            LogStatistics.incrementCount("1808", this);
            break;

        case R.id.diytutorial_play1:
            playVideo("http://yuntv.letv.com/bcloud.html?uu=YOUR_UU_ID&vu=99a6353c9a&auto_play=1&gpcflag=1&width=320&height=480");
            LogStatistics.incrementCount("1809", this);
            break;

        case R.id.diytutorial_play2:
            playVideo("http://yuntv.letv.com/bcloud.html?uu=YOUR_UU_ID&vu=e2fcdde19d&auto_play=0&gpcflag=1&width=320&height=480");
            LogStatistics.incrementCount("1810", this);
            break;

        case R.id.close:
            finish();
            break;

        }
    }

    /**
     * INVISIBLE keeps the hidden panel's space in the layout, unlike GONE, so switching tabs does
     * not resize the screen.
     */
    private void showPanel1() {
        LogStatistics.incrementCount("1805", this);
        tab1.setBackgroundResource(R.drawable.bg_diytutorial_tab_on);
        tab2.setBackgroundResource(R.drawable.bg_diytutorial_tab);
        panel1.setVisibility(View.VISIBLE);
        panel2.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of showPanel1: the second tab gets the on background, and only panel2 is shown.
     */
    private void showPanel2() {
        LogStatistics.incrementCount("1806", this);
        tab1.setBackgroundResource(R.drawable.bg_diytutorial_tab);
        tab2.setBackgroundResource(R.drawable.bg_diytutorial_tab_on);
        panel1.setVisibility(View.INVISIBLE);
        panel2.setVisibility(View.VISIBLE);
    }

    private void playVideo(String url) {
        // GINGERBREAD_MR1 is API level 10, so devices at or below it get a toast and no activity
        // starts.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            Toast.makeText(this, "抱歉，Android2.3版本以下暂时不支持播放视频", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, WebSearchMoreActivity.class);
            // NEW_TASK with CLEAR_TOP reuses an existing WebSearchMoreActivity in its task,
            // clearing anything above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moreUrl", url);
            startActivity(intent);
        }
    }

    /**
     * The card passes 1 or 2 as the tutorialHuanPing extra for HuanPingInstActivtiy.
     */
    private void openHuanPing(int position) {
        Intent intent = new Intent(this, HuanPingInstActivtiy.class);
        intent.putExtra("tutorialHuanPing", position);
        startActivity(intent);
    }

}
