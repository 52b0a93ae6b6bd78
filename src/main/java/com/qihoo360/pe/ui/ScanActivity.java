/*
 * Runs a device scan while two animations and a timer keep the screen busy. onCreate starts an
 * endless text marquee and a repeating progress sweep with a listener, posts a ScanTickRunnable
 * after a random delay, and starts a ScanAsyncTask. Helper classes read and write this activity's
 * state through the static accessors, including the scan result holder. They can post the next
 * tick through postNextUpdate. onDestroy stops the task, the pending tick and both animations, so
 * none of them outlive the activity.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qihoo360.pe.R;
import com.qihoo360.pe.task.ParallelAsyncTask;
import com.qihoo360.pe.view.ScanView;
import com.qihoo360.pe.view.VerticalMarqueeTextView;

import java.util.Random;

import unnamed.ScanAnimatorListener;
import unnamed.ScanAsyncTask;
import unnamed.ScanResultHolder;
import unnamed.ScanTickRunnable;

public class ScanActivity extends Activity implements View.OnClickListener {

    private static final String TAG = ScanActivity.class.getSimpleName();

    private Context mContext;

    /**
     * Assigned in initViews, which must run after setContentView.
     */
    private TextView titleView;
    private Button backButton;
    private ScanView scanView;
    private VerticalMarqueeTextView infoText;
    /**
     * Both run without end and are cancelled only in onDestroy.
     */
    private ObjectAnimator progressAnimator, marqueeAnimator;
    private Handler mHandler = new Handler();
    /**
     * Null until a helper stores a result through setScanResultHolder.
     */
    private ScanResultHolder scanResultHolder;
    private ParallelAsyncTask scanTask;
    /**
     * The ScanTickRunnable built in onCreate. onDestroy removes it from mHandler.
     */
    private Runnable updateRunnable;

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.scanning);
        scanView = (ScanView) findViewById(R.id.scan_view);
        infoText = (VerticalMarqueeTextView) findViewById(R.id.tv_scan_info);

        backButton.setOnClickListener(this);
    }

    private void scheduleNextUpdate() {
        // Posts the tick once. Later ticks need another call, which postNextUpdate exposes to
        // helpers.
        mHandler.postDelayed(updateRunnable, randomDelay());
    }

    private long randomDelay() {
        // nextInt(8) gives 0 to 7, so the delay is 8 to 15 seconds in milliseconds. A draw of 3
        // gives (3 + 8) * 1000 = 11000 ms.
        return (new Random().nextInt(8) + 8) * 1000;
    }

    private void startScan() {
        // Keeps the task in a field so onDestroy can cancel it.
        scanTask = new ScanAsyncTask(this);
        scanTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_scan);
        initViews();
        // scan目标文字滚动动画
        marqueeAnimator = ObjectAnimator
                .ofFloat(infoText, "offsetYPercent", 0f, 10000.0f)
                .setDuration(30000);
        marqueeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        marqueeAnimator.setInterpolator(new LinearInterpolator());
        marqueeAnimator.start();

        // scan进度动画
        progressAnimator = ObjectAnimator.ofInt(scanView, "progress", 0, 100)
                .setDuration(3000);
        progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        progressAnimator.setRepeatMode(ObjectAnimator.RESTART);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new ScanAnimatorListener(this));
        progressAnimator.start();

        // 定时器，每8-15秒执行一次
        updateRunnable = new ScanTickRunnable(this);
        scheduleNextUpdate();

        // scan操作
        startScan();
    }

    @Override
    protected void onDestroy() {
        // 停止scan操作
        if (scanTask != null) {
        	// Passing false requests cancellation without interrupting work that is already
        	// running.
        	scanTask.cancel(false);
        }
        // 停止定时器
        mHandler.removeCallbacks(updateRunnable);
        // 停止动画
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
        }
        super.onDestroy();
    }

    public static Context getContext(ScanActivity activity) {
		return activity.mContext;
	}

	public static ScanResultHolder getScanResultHolder(ScanActivity activity) {
    	return activity.scanResultHolder;
    }

    public static ScanResultHolder setScanResultHolder(ScanActivity activity, ScanResultHolder scanResultHolder) {
    	activity.scanResultHolder = scanResultHolder;
    	return scanResultHolder;
    }

    public static ScanView getScanView(ScanActivity activity) {
    	return activity.scanView;
    }

    public static void postNextUpdate(ScanActivity activity) {
    	activity.scheduleNextUpdate();
    }

}
