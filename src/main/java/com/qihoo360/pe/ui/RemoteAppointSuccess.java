/*
 * Static screen that shows a back button above a list of numbered title and description rows built
 * from two string-array resources. onCreate binds views before initData fills the adapter, and
 * onDestroy clears the backing list.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.TuWen;

import java.util.ArrayList;
import java.util.List;

import unnamed.TuWenAdapter;

public class RemoteAppointSuccess extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private ListView appointListView;

	private List<TuWen> tuWenList = new ArrayList<TuWen>();
	private TuWenAdapter tuWenAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_appoint_success);
		bindViews();
		initData();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_remote_appoint_success_back);
		appointListView = (ListView) findViewById(R.id.activity_main_list);

		// The header is declared in the activity layout, so it is detached from its parent before
		// being given list layout params and added as a non-selectable list header.
		View header = findViewById(R.id.main_tu_wen_layout);
		AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		((ViewGroup) header.getParent()).removeView(header);
		header.setLayoutParams(headerLayoutParams);
		appointListView.addHeaderView(header, null, false);

		backButton.setOnClickListener(this);
	}

	private void initData() {
		final Resources res = getResources();
		final String[] tuWenTitles = res.getStringArray(R.array.activity_splash_tu_wen_title);
		final String[] tuWenFirstDescription = res.getStringArray(R.array.activity_splash_tu_wen_first_description);

		// Titles and descriptions are paired by index, so the description array must be at least
		// as long as the title array. Row numbers start at 1.
		for (int index = 0; index < tuWenTitles.length; index++) {
			final TuWen tuWen = new TuWen(index + 1, tuWenTitles[index], tuWenFirstDescription[index]);
			tuWenList.add(tuWen);
		}

		tuWenAdapter = new TuWenAdapter(this, tuWenList);
		appointListView.setAdapter(tuWenAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_remote_appoint_success_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The list is cleared after super.onDestroy and set to null. The null check guards against
		// a second clear.
		if (null != tuWenList) {
			tuWenList.clear();
			this.tuWenList = null;
		}

	}

}
