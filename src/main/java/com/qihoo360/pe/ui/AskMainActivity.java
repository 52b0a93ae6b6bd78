/*
 * Hosts three question tabs as fragments in one container, showing exactly one at a time and
 * picking the first from an intent extra. When opened for a push, it also sends two broadcasts and
 * records a statistics count. It registers a receiver for session deletion for the life of the
 * activity. Back returns to the main screen's third tab when the intent marks a notification
 * launch, then finishes normally. Static methods taking the activity expose its tab buttons,
 * context and tab-switching methods outside the class.
 */
package com.qihoo360.pe.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.AskListFragment;
import unnamed.AskSessionFragment;
import unnamed.LogStatistics;
import unnamed.MainTabCheckListener;
import unnamed.MyReplyFragment;
import unnamed.SessionDeleteReceiver;
import unnamed.SharedStores;

public class AskMainActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = AskMainActivity.class.getSimpleName();
	
	// for view
    private ImageButton backButton;
	private ImageButton newQuestionButton;
	private TextView titleText;
	private RadioGroup tabGroup;
	private RadioButton firstTabButton,secondTabButton,thirdTabButton;
	
	private Context mContext;
	
	// for receiver
	private BroadcastReceiver sessionDeleteReceiver = new SessionDeleteReceiver(this);
	
	/**
	 * Static accessors give code outside the class access to private members through an explicit
	 * activity argument.
	 */
	public static RadioButton getFirstTabButton(AskMainActivity activity) { return activity.firstTabButton; }
	public static RadioButton getSecondTabButton(AskMainActivity activity) { return activity.secondTabButton; }
	public static RadioButton getThirdTabButton(AskMainActivity activity) { return activity.thirdTabButton; }
	public static Context getContext(AskMainActivity activity) { return activity.mContext; }
	public static void showListTab(AskMainActivity activity) { activity.showListTab(); }
	public static void showRecordTab(AskMainActivity activity) { activity.showRecordTab(); }
	public static void showOtherTab(AskMainActivity activity) { activity.showOtherTab(); }
 	
	// for fragment
	public AskSessionFragment listFragment;
	/**
	 * Restored by tag in onCreate, so a recreated activity reuses fragments the FragmentManager
	 * kept instead of adding duplicates.
	 */
	AskListFragment recordFragment;
	MyReplyFragment otherFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_main_layout);
        // mContext is taken from SharedStores.pushCounter rather than this activity; it is used
        // for statistics counts and for sendBroadcastAction.
        mContext = SharedStores.pushCounter.getContext();
        
        // Everything runs inside one try, so a failure in any step silently skips every later
        // step, including tab selection, receiver registration and the button listeners.
        try {
            bindViews();
            // Looked up before a tab is shown, so hideAllFragments can hide fragments restored
            // from a previous instance.
            listFragment = (AskSessionFragment) getSupportFragmentManager().findFragmentByTag("ask_list");
            recordFragment = (AskListFragment) getSupportFragmentManager().findFragmentByTag("ask_record");
            otherFragment = (MyReplyFragment) getSupportFragmentManager().findFragmentByTag("ask_other");
            Intent intent = getIntent();
            
            // get user choice
            int checkedId = intent.getIntExtra("ask_checked_rb", 0);
            // The push-count broadcast goes through this activity, while the unread-clear
            // broadcast goes through mContext.
            if (intent.getBooleanExtra("ask_push_service", false)){
            	sendPushCountBroadcast();
            	sendBroadcastAction("action.askUnreadClear");
                LogStatistics.incrementCount("0317", mContext);
            }

            // Any value other than 0, 1 or 2 checks no button and shows no tab.
            if (checkedId == 0) {
            	firstTabButton.setChecked(true);
            	showListTab();
            } else if (checkedId == 1) {
            	secondTabButton.setChecked(true);
            	showRecordTab();
            } else if (checkedId == 2) {
            	thirdTabButton.setChecked(true);
            	showOtherTab();
            }
            // Attached after the initial setChecked, so that programmatic check does not trigger
            // it and show the tab a second time.
            tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
            
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.deleteSession");
            // Registered here and unregistered in onDestroy.
            registerReceiver(sessionDeleteReceiver, filter);
            
            backButton.setOnClickListener(this);
            newQuestionButton.setOnClickListener(this);
        } catch (Exception e) { 
            }
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    }

    private void bindViews() {
    	backButton = (ImageButton) findViewById(R.id.ask_main_back);
    	newQuestionButton = (ImageButton) findViewById(R.id.new_question_button);
    	titleText = (TextView) findViewById(R.id.ask_main_title);
    	tabGroup = (RadioGroup) findViewById(R.id.radioGroup_rq_tabs);
    	firstTabButton= (RadioButton) findViewById(R.id.ask_latest);
    	secondTabButton = (RadioButton) findViewById(R.id.ask_mine);
    	thirdTabButton= (RadioButton) findViewById(R.id.ask_other);
    }
    
    @Override 
    public void onClick(View view) {
    	switch (view.getId()) {
        case R.id.ask_main_back: goBack(); break;
    	// The button is only visible while the list tab is shown (showListTab makes it visible,
    	// the other tabs hide it), and showing that tab sets listFragment.
    	case R.id.new_question_button: { 
	    	listFragment.confirmClearAll(); 
	    	LogStatistics.incrementCount("0318", mContext);
	    	break;
    	}
    	default: break;
    	}
    }

	/**
	 * Each show method follows the same steps: set the title, hide every existing fragment, then
	 * either add the fragment under its tag on first use or show the existing one. For example,
	 * switching from tab 0 to tab 1 for the first time hides listFragment and adds a new
	 * AskListFragment tagged "ask_record".
	 */
	private void showListTab() {
		newQuestionButton.setVisibility(View.VISIBLE);
    	titleText.setText(getResources().getString(R.string.rq_tab1));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideAllFragments(transaction);
		if (listFragment == null) {
			listFragment = new AskSessionFragment();
			transaction.add(R.id.fl_content, listFragment, "ask_list");
		} else {
			transaction.show(listFragment);
		}
		// commit() is used here rather than commitAllowingStateLoss.
		transaction.commit();
	}

	private void showRecordTab() {
		newQuestionButton.setVisibility(View.GONE);
    	titleText.setText(getResources().getString(R.string.rq_tab2));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideAllFragments(transaction);
		if (recordFragment == null) {
			recordFragment = new AskListFragment();
			transaction.add(R.id.fl_content, recordFragment, "ask_record");
		} else {
			transaction.show(recordFragment);
		}
		transaction.commit();
	}
	
	private void showOtherTab() {
		newQuestionButton.setVisibility(View.GONE);
    	titleText.setText(getResources().getString(R.string.rq_tab3));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideAllFragments(transaction);
		if (otherFragment == null) {
			otherFragment = new MyReplyFragment();
			transaction.add(R.id.fl_content, otherFragment, "ask_other");
		} else {
			transaction.show(otherFragment);
		}
		transaction.commit();
	}

	/**
	 * The target fragment is hidden here too, and the show call later in the same transaction
	 * makes it visible again.
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		if (listFragment != null) {
			transaction.hide(listFragment);
		}
		if (recordFragment != null) {
			transaction.hide(recordFragment);
		}
		if (otherFragment != null) {
			transaction.hide(otherFragment);
		}
	}
	
    /**
     * Description: send the push count broadcast
     * 
     * @return void
     */
    private void sendPushCountBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action.pushCount");
        sendBroadcast(intent);
    }
    
    /**
     * Description: send a broadcast with the given action through the app context
     * 
     * @param action
     * @return void
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(sessionDeleteReceiver);
    }
    
    /**
     * If the extras or the origin string are missing, the exception is caught and the method still
     * falls through to the normal back behaviour.
     */
    private void goBack(){
    	try {
			Intent itent = getIntent();
			String from = itent.getExtras().getString("start_ask_activity_from");
			if (from != null && from.equals("from_notification")) {
				Intent intent = new Intent(AskMainActivity.this,MainActivity.class);
				// Tab index 2 of MainActivity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
				// MainActivity in the task and clears the activities above it.
				intent.putExtra("pe_tab_index", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AskMainActivity.this.startActivity(intent);
			}
		} catch (Exception e) {	}
    	// Calls super directly because this class's onBackPressed calls goBack, and calling it
    	// here would recurse.
    	super.onBackPressed();
    } 
    
    @Override 
    public void onBackPressed(){
    	goBack();
    }
}
