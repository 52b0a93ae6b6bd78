/*
 * Builds a tool-box screen that stacks inflated setting groups in one container and gives each
 * bound item title a click handler. onCreate sets the layout and calls initViews, which inflates
 * four group layouts, adds the advanced group only when the channel id differs from CID1004, then
 * binds each added group's titles through bindItemTitles. The back button is routed to onClick,
 * which closes the activity.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.ToolBoxClickListener;
import unnamed.QuickActionFragment;
import unnamed.SharedStores;

public class ToolBoxActivity extends Activity implements View.OnClickListener {
    private static final String TAG = QuickActionFragment.class.getSimpleName();
    /**
     * Reassigned on every bindItemTitles call, so after initViews it holds only the titles of the
     * last group bound.
     */
    private TextView itemTitles[];
    private ImageButton backButton;
    private LinearLayout toolContainer;
    private final int smallGroupSize = 4;
    private final int largeGroupSize = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_box);
        initViews();
    }

    private void initViews() {
        toolContainer = (LinearLayout) findViewById(R.id.tool_box_container);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View basicView = inflater.inflate(R.layout.group_basic_settings, null);
        View advView = inflater.inflate(R.layout.group_advanced_settings, null);
        View speedupView = inflater.inflate(R.layout.group_speedup, null);
        View otherView = inflater.inflate(R.layout.group_others, null);
        toolContainer.addView(basicView);
        // The advanced group is inflated either way but added only when the channel id is not
        // CID1004. The matching check below must stay identical, or titles of a view that was
        // never added would be bound.
        if (!(SharedStores.pushCounter.getChannelId().equals("CID1004"))) {
            toolContainer.addView(advView);
        }
        toolContainer.addView(speedupView);
        toolContainer.addView(otherView);

        bindItemTitles(basicView, largeGroupSize);
        bindItemTitles(speedupView, largeGroupSize);
        bindItemTitles(otherView, largeGroupSize);
        if (!(SharedStores.pushCounter.getChannelId().equals("CID1004"))) {
            bindItemTitles(advView, largeGroupSize);
        }
    }

    /**
     * size picks which item_title ids are looked up and must be 4 or 6; any other value leaves
     * null entries that the loop then dereferences. Each title gets its current text as its tag
     * and its own new ToolBoxClickListener.
     */
    private void bindItemTitles(View view, int size) {
        itemTitles = new TextView[size];
        if (largeGroupSize == size) {        //has 6 Item
            itemTitles[0] = (TextView) view.findViewById(R.id.item_title_1);
            itemTitles[1] = (TextView) view.findViewById(R.id.item_title_2);
            itemTitles[2] = (TextView) view.findViewById(R.id.item_title_3);
            itemTitles[3] = (TextView) view.findViewById(R.id.item_title_4);
            itemTitles[4] = (TextView) view.findViewById(R.id.item_title_5);
            itemTitles[5] = (TextView) view.findViewById(R.id.item_title_6);
        } else if (smallGroupSize == size) {     //has 4 Item
            itemTitles[0] = (TextView) view.findViewById(R.id.item_title_1);
            itemTitles[1] = (TextView) view.findViewById(R.id.item_title_2);
            itemTitles[2] = (TextView) view.findViewById(R.id.item_title_3);
            itemTitles[3] = (TextView) view.findViewById(R.id.item_title_4);
        }
        for (int i = 0; i < size; i++) {
            itemTitles[i].setTag(itemTitles[i].getText());
            itemTitles[i].setOnClickListener(new ToolBoxClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from other ids do nothing here.
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }

}
