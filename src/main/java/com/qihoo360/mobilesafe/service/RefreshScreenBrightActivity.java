/*
 * Runs a brief Activity that applies the brightness level from its "level" extra, shows only a
 * zero-size view, and finishes itself about 100 ms later. When the intent has no extras, nothing
 * is applied but the Activity still closes.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class RefreshScreenBrightActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context appcontext = getApplicationContext();
        View view = new View(appcontext);
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        setContentView(view);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            QihooServiceUtils.refreshScreenBrightness(this, data.getInt("level"));
        }
        view.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 100);
    }
}
