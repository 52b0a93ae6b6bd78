/*
 * Opens with an empty layout and calls finish inside onCreate, so the activity closes at once
 * without waiting for the user.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo360.pe.R;

/**
 * 无实际内容的页面,创建后立即结束
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
