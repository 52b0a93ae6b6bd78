/*
 * Displays a grid of nine tool entries with fixed titles, all using the same icon, on a screen
 * that closes on any touch the activity itself receives. The entries are built in onCreate and
 * given to a ToolGridAdapter.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.GridView;

import com.qihoo360.pe.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolGridAdapter;
import com.qihoo360.pe.entity.ToolGridInfoEntity;
import unnamed.ToolsDialogHelper;

public class CustomToolsDialogActivity extends Activity 
{
	private GridView toolGrid;
	private List		toolItems;
	private ToolGridAdapter toolAdapter;
	
	private ToolsDialogHelper dialogHelper;

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is constructed with this activity before the layout is set.
        dialogHelper = new ToolsDialogHelper(this);
        setContentView(R.layout.tools_grid);
        
        toolGrid = (GridView) findViewById(R.id.gridview);
        
        toolItems = new ArrayList();
        
        toolItems.add(new ToolGridInfoEntity("铃声设置", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("连接设置", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("网络设置", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("手机加速", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("商家维修", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("软件更新", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("游戏问题", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("注册表", R.drawable.btn_connectpc));
        toolItems.add(new ToolGridInfoEntity("手机购物", R.drawable.btn_connectpc));
        
        // The adapter gets its list after construction through setList, the same pattern the
        // common tools grids use.
        toolAdapter = new ToolGridAdapter(this);
        toolAdapter.setList(toolItems);
        toolGrid.setAdapter(toolAdapter);
    }

	/**
	 * Any touch that reaches the activity, meaning one no view inside it consumed, finishes the
	 * screen and is reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
