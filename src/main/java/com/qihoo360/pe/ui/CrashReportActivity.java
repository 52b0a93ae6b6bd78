/*
 * Shows a crash dialog where the user can send the stored crash reports or quit. On creation it
 * first starts a request through ReportSolutionProvider carrying the app version code, the device
 * id and a fixed type value, and only then wires the two buttons. Cancel and Back finish the
 * activity and kill the process, while Send hands off to CrashHandler and only finishes.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.qihoo360.pe.R;

import unnamed.AppDataHolder;
import unnamed.CrashHandler;
import unnamed.ReportSolutionProvider;
import unnamed.SuggestionIo;
import unnamed.DeviceUtil;
import unnamed.AesUtil;
import unnamed.HttpClientHelper;
import unnamed.RequestParams;
import unnamed.TaskRunner;

public class CrashReportActivity extends Activity implements View.OnClickListener {
	
	private Button sendButton = null;
	private Button cancelButton = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crash);
		
		// A fresh runner, HTTP helper and parameter set are created for this one request, and the
		// parameters are keyed by numeric field names.
		TaskRunner runner = new TaskRunner();
	    HttpClientHelper httpClientHelper = new HttpClientHelper();
	    RequestParams params = new RequestParams();
	    
	    // Version code and device id are encrypted with AesUtil, the cipher of the other reports
	    // (the DesCodec named here is missing, its DES key unknown); 0008 goes as a plain integer.
	    params.put("0001", AesUtil.encryptAes(String.valueOf(SuggestionIo.getAppVersionCode(AppDataHolder.appData.getContext()))));
	    params.put("0007", AesUtil.encryptAes(DeviceUtil.getDeviceId(AppDataHolder.appData.getContext())));
	    params.putInt("0008", 7);
	    runner.execute(new ReportSolutionProvider(this, httpClientHelper, params)); 
	    
	    sendButton = (Button) this.findViewById(R.id.btn_send_crash);
		sendButton.setOnClickListener(this);
		
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Send finishes and leaves the process running; cancel finishes and then ends the process
	 * itself. Other ids fall through the switch and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_send_crash:
            CrashHandler.sendCrashReports();
            this.finish();
            break;
        case R.id.btn_cancel:
        	this.finish();
        	android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
	
	/**
	 * Back acts like the cancel button: it finishes, kills the process and returns true; other
	 * keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK &&event.getAction()==KeyEvent.ACTION_DOWN){
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
    }
}
