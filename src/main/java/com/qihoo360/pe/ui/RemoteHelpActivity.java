/*
 * Shows a numbered list of remote-help entries built from two parallel string resources, titles
 * and target URLs, with a back button handled by a separate listener.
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

/**
 * 远程帮助页面
 */
public class RemoteHelpActivity extends Activity {

    private List helpItems = new ArrayList<HuanPingInstItem>();

    private ImageButton backButton;

    private ListView helpListView;

    private HuanPingInstAdapter helpAdapter;

    private void initViews(){
        backButton = (ImageButton) findViewById(R.id.btn_nav_back);
        helpListView = (ListView) findViewById(R.id.lv_huanping_instr);
        backButton.setOnClickListener(new HuanPingBackClickListener(this));
    }

    private void initHelpList(){
        Resources resources = getResources();
        String[] titles = resources.getStringArray(R.array.remote_help_text);
        String[] urls = resources.getStringArray(R.array.remote_help_url);
        // Titles and URLs are paired by index and numbered from 1, so three titles give items 1, 2
        // and 3; the URL array must be at least as long as the title array or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            HuanPingInstItem item = new HuanPingInstItem(i + 1, titles[i], urls[i]);
            helpItems.add(item);
        }
        helpAdapter = new HuanPingInstAdapter(this, helpItems);
        helpListView.setAdapter(helpAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_help);
        // The content view is set first so the lookups find the views, and initViews runs before
        // initHelpList because the list view must exist to receive the adapter.
        initViews();
        initHelpList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a repeated call do nothing once the list is released.
        if (helpItems != null) {
            helpItems.clear();
            helpItems = null;
        }
    }

}
