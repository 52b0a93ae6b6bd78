/*
 * Contact screen without a title bar: tapping the phone number opens the dialer with that number,
 * and the back button closes the screen.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.pe.R;

import unnamed.DateUtil;

public class ExpertActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton = null;
    private TextView phoneText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_expert);

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        phoneText = (TextView) findViewById(R.id.phone_num);
        phoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.phone_num:
            // Any hour below 9 or above 20, e.g. 8 or 21, shows a toast; at hour 20 there is none.
            // The dialer opens either way, because nothing returns after the toast.
            int hour = DateUtil.getHours();

            if (hour < 9 || hour > 20) {
                Toast.makeText(this, "下班了，请在服务时间内拨打", Toast.LENGTH_SHORT).show();
            }

            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is the trimmed text shown in the TextView. ACTION_DIAL only fills in the
            // dialer, so no call is placed without the user.
            Uri uri = Uri.parse("tel:" + phoneText.getText().toString().trim());
            intent.setData(uri);
            startActivity(intent);
            break;
        case R.id.back_button:
            finish();
            break;
        }

    }

}
