/*
 * Shows the outcome of a scan using two lists passed in the intent: device information strings
 * under "phone_info" and ProblemEntity objects under "scan_result". The heading uses the device
 * nickname from AppDataHolder and falls back to the model name. Only the first three information
 * lines are shown at first; tapping "more" adds the rest and hides itself. Each problem row gets a
 * query button whose ProblemQueryClickListener receives the problem description.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.ProblemEntity;

import java.util.ArrayList;

import unnamed.AppDataHolder;
import unnamed.ProblemQueryClickListener;

public class ScanResultActivity extends Activity implements View.OnClickListener {

	private static final String TAG = ScanResultActivity.class.getSimpleName();

	private Context mContext;
	private TextView titleView;
	private Button backButton;
	private TextView phoneModelText;
	private TextView moreButton;
	private LinearLayout phoneInfoLayout;
	private LinearLayout problemLayout;
	/**
	 * Holds the strings from "phone_info". It is kept so the "more" tap can add the entries after
	 * the first three.
	 */
	private ArrayList phoneInfoList;
	private ArrayList problemList;
	/**
	 * Obtained in onCreate before any row is added. Both add methods need it.
	 */
	private LayoutInflater mInflater;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.scan_result);
		
		backButton.setOnClickListener(this);
		
		phoneModelText = (TextView) findViewById(R.id.tv_phone);

		phoneInfoLayout = (LinearLayout) findViewById(R.id.ll_phone_info);
		problemLayout = (LinearLayout) findViewById(R.id.ll_phone_problemsuggest);

		moreButton = (TextView) findViewById(R.id.tv_more);
		moreButton.setOnClickListener(this);
	}
	
	/**
	 * Splits each entry at its first colon. The label keeps the colon and the value gets the rest.
	 * For example, "CPU: 8 cores" gives the label "CPU:" and the value " 8 cores". An entry with
	 * no colon becomes the whole label and its value view is hidden.
	 */
	private void addPhoneInfoItem(String phoneInfo, int index) {
		View view = mInflater.inflate(R.layout.scan_phone_info_item,
				phoneInfoLayout, false);
		TextView label = (TextView) view.findViewById(R.id.tv_label);
		TextView info = (TextView) view.findViewById(R.id.tv_phone_info);
		int index1 = phoneInfo.indexOf(':');
		if (index1 == -1) {
			label.setText(phoneInfo);
			info.setVisibility(View.GONE);
		} else {
			label.setText(phoneInfo.substring(0, index1 + 1));
			info.setText(phoneInfo.substring(index1 + 1));
		}
		// The index keeps the rows in list order within the layout.
		phoneInfoLayout.addView(view, index);
	}
	
	private void addProblemItem(String problem, int index) {
		View view = mInflater.inflate(R.layout.scan_problemsuggest_item,
				problemLayout, false);
		TextView info = (TextView) view.findViewById(R.id.tv_phone_problem);
		Button queryButton = (Button) view.findViewById(R.id.btn_query);
		// Each button gets its own listener bound to the problem description shown in that row.
		queryButton.setOnClickListener(new ProblemQueryClickListener(this, problem));
		info.setText(problem);
		problemLayout.addView(view, index);
	}

	public static Context getContext(ScanResultActivity activity) {
		return activity.mContext;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
				
			case R.id.tv_more:
				// The button hides itself, so the remaining entries are added only once. Inserting
				// from index 3 places them after the three rows already shown.
				moreButton.setVisibility(View.GONE);
				for (int i = 3; i < phoneInfoList.size(); i++) {
					addPhoneInfoItem((String) phoneInfoList.get(i), i);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_scan_result);
        initViews();
        
		Intent intent = getIntent();
		// Both extras must be present, because their size() is called directly below without a
		// null check.
		problemList = intent.getParcelableArrayListExtra("scan_result");
		phoneInfoList = intent.getStringArrayListExtra("phone_info");

		String phoneModel = AppDataHolder.appData.getNickName();
		// The nickname is used when set. Both null and empty fall back to the model name.
		if (TextUtils.isEmpty(phoneModel)) {
			phoneModel = AppDataHolder.appData.getModel();
		}
		phoneModelText.setText(getString(R.string.scan_phone_model, phoneModel));

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int size = phoneInfoList.size();
		int size1;
		// Shows at most three entries up front. With five entries, three appear now and two are
		// added on "more". With three or fewer, all appear and the "more" button is hidden.
		if (phoneInfoList.size() > 3) {
			size1 = 3;
		} else {
			size1 = size;
			moreButton.setVisibility(View.GONE);
		}
		for (int i = 0; i < size1; i++) {
			addPhoneInfoItem((String) phoneInfoList.get(i), i);
		}
		
		size = problemList.size();
		for (int i = 0; i < size; i++) {
			// Each ProblemEntity contributes only its description, which is both displayed and
			// handed to the query listener.
			addProblemItem(((ProblemEntity)problemList.get(i)).getDescription(), i);
		}
	}
}
