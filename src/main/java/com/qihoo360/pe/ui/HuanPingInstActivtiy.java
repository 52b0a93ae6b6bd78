/*
 * Shows a numbered instruction list chosen by the tutorialHuanPing extra, which defaults to 1.
 * onCreate binds the back button and list first, then loadInstructions builds the items from
 * paired resource arrays and attaches HuanPingInstAdapter.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qihoo360.pe.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HuanPingBackClickListener;
import unnamed.HuanPingInstAdapter;
import unnamed.HuanPingInstItem;

public class HuanPingInstActivtiy extends Activity {
	
	/*控件*/	
	private ImageButton backButton;
	private ListView instructionList;	
	
	private List items = new ArrayList();
	private HuanPingInstAdapter adapter;
	
	private void loadInstructions(int index) {
		
		// Index 1 reads the android arrays and 2 the ios arrays. Any other value leaves items
		// empty, so the adapter shows nothing. Text and URL arrays are paired by position, so the
		// URL array needs at least as many entries as the text array.
		if(index == 1) {
			Resources resources = getResources();
			String[] strArray = resources.getStringArray(R.array.huangping_android_text); 
			String[] redirUrls = resources.getStringArray(R.array.huanping_android_url);
			
			for(int i = 0; i < strArray.length; i++) {
				// Item numbers start at 1, so the third text gets number 3.
				HuanPingInstItem item = new HuanPingInstItem(i+1, strArray[i], redirUrls[i]);
				items.add(item);	
			}
		} else if(index == 2) {
			Resources resources = getResources();
			String[] strArray = resources.getStringArray(R.array.huangping_ios_text); 
			
			String[] redirUrls = resources.getStringArray(R.array.huanping_ios_url);
			
			for(int i = 0; i < strArray.length; i++) {
				HuanPingInstItem item = new HuanPingInstItem(i+1, strArray[i], redirUrls[i]);				
				items.add(item);
			}
		}
		
		adapter = new HuanPingInstAdapter(this, items);
		instructionList.setAdapter(adapter);
	}
	
	private void initViews() {
		
		backButton = (ImageButton) findViewById(R.id.btn_nav_back);
		instructionList = (ListView) findViewById(R.id.lv_huanping_instr);		
	
		backButton.setOnClickListener(new HuanPingBackClickListener(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huanping_instr_main_view);
	
		// Must run before loadInstructions, which sets the adapter on instructionList.
		initViews();
		loadInstructions(getIntent().getIntExtra("tutorialHuanPing", 1));	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(items != null) {
			items.clear();
			items =  null;
		}
	}
}
