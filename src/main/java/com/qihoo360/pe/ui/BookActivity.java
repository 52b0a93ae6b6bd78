/*
 * Lists guide entries of one of three kinds, chosen by the BOOKTYPE intent extra. onCreate runs
 * the matching loader and sets the matching title, then gives the built list and the type to
 * SuggestionAdapter for the list view. Each loader reads a query string array and a parallel array
 * of page names from resources and pairs them by index into Suggestion objects, storing each
 * page's full address as the sid.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Suggestion;

import java.util.ArrayList;

import unnamed.SuggestionAdapter;

/**
 * 页面名称:BookActivity
 * 按类型显示指引列表
 */
public class BookActivity extends Activity implements View.OnClickListener {

    private static final String TAG = BookActivity.class.getSimpleName();
    /**
     * Filled by exactly one loader per onCreate and then handed to the adapter.
     */
    private ArrayList<Suggestion> suggestions = null; //指引数据集合
    private SuggestionAdapter adapter = null; //适配器
    private ListView listView = null; //ListView

    private ImageButton backButton = null; //返回键
    private TextView titleView = null; //中间标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_layout);
        try {

            // A missing extra falls back to type 1; any value other than 1, 2 or 3 runs no loader
            // and sets no title, so suggestions is still null when the adapter is built.
            int type = getIntent().getIntExtra("BOOKTYPE", 1);
            titleView = (TextView) findViewById(R.id.title_text);
            switch (type) {
                case 1:
                    loadTypeOneSuggestions();
                    titleView.setText(R.string.book_one_title);
                    break;
                case 2:
                    loadTypeTwoSuggestions();
                    titleView.setText(R.string.book_two_title);
                    break;
                case 3:
                    loadTypeThreeSuggestions();
                    titleView.setText(R.string.book_three_title);
                    break;

                default:
                    break;
            }
            //构造Adapter
            adapter = new SuggestionAdapter(this, suggestions, type);
            //设置Adapter
            listView = (ListView) findViewById(R.id.book_listview);
            // The adapter is built after the switch so that it receives whichever list the chosen
            // loader produced.
            listView.setAdapter(adapter);

            backButton = (ImageButton) findViewById(R.id.back_btn);
            //设置事件监听
            backButton.setOnClickListener(this);
        } catch (Exception e) {
        }

    }

    /**
     * 构造第二类指引的数据
     */
    private void loadTypeTwoSuggestions() {

        // Unlike the other two loaders, this one always replaces suggestions with a new list, with
        // no null check.
        Resources res = getResources();
        String[] querys = res.getStringArray(R.array.book_querys_two);
        String[] dates = res.getStringArray(R.array.book_dates_two);
        suggestions = new ArrayList<Suggestion>();
        // The arrays are matched by index, so they must have equal length: 3 queries and 3 page
        // names give 3 suggestions, while 3 and 4 give an empty list.
        if (querys.length == dates.length) {
            for (int i = 0; i < querys.length; i++) {
                Suggestion suggestion = new Suggestion();
                suggestion.setQuery(querys[i]);
                // The sid stores the full page address: a fixed static HTML base path followed by
                // the page name at the same index.
                String lastHtml = "http://static.example/mobile_html/htmls/" + dates[i];
                suggestion.setSid(lastHtml);
                suggestions.add(suggestion);
            }
        }

    }

    /**
     * 构造第一类指引的数据
     */
    private void loadTypeOneSuggestions() {

        Resources res = getResources();
        String[] querys = res.getStringArray(R.array.book_querys);
        String[] dates = res.getStringArray(R.array.book_dates);
        // onCreate calls only one loader per run, so the list is still null here and is always
        // built.
        if (suggestions == null) {
            suggestions = new ArrayList<Suggestion>();
            if (querys.length == dates.length) {
                for (int i = 0; i < querys.length; i++) {
                    Suggestion suggestion = new Suggestion();
                    suggestion.setQuery(querys[i]);
                    String lastHtml = "http://static.example/mobile_html/htmls/" + dates[i];
                    suggestion.setSid(lastHtml);
                    suggestions.add(suggestion);
                }
            }
        }
    }

    /**
     * 构造第三类指引的数据
     */
    private void loadTypeThreeSuggestions() {

        Resources res = getResources();
        String[] querys = res.getStringArray(R.array.book_querys_three);
        String[] dates = res.getStringArray(R.array.book_dates_three);
        if (suggestions == null) {
            suggestions = new ArrayList<Suggestion>();
            if (querys.length == dates.length) {
                for (int i = 0; i < querys.length; i++) {
                    Suggestion suggestion = new Suggestion();
                    suggestion.setQuery(querys[i]);
                    // Type three pages are read from a "pc/" subfolder under the same base path
                    // used by the other two types.
                    String lastHtml = "http://static.example/mobile_html/htmls/pc/" + dates[i];
                    suggestion.setSid(lastHtml);
                    suggestions.add(suggestion);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back button is wired to this listener; it closes the screen.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
