/*
 * Shows a search result screen with the user's query as title, a location line, an optional hint
 * area and two tabs that switch one container between a shop list fragment and a product map
 * fragment. onCreate recovers any fragments already held by the fragment manager, then initViews
 * looks up and wires the views, then loadIntentData fills them from the intent and opens the list
 * tab. Switching tabs hides every fragment created so far, then adds or shows the chosen one in a
 * single transaction. The static products list takes the list fragment's results once loading
 * finishes and is cleared when the activity is destroyed.
 */
package com.qihoo360.pe.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Product;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopListFragment;
import unnamed.ProductListCallback;
import unnamed.TabCheckedListener;
import unnamed.ProductMapFragment;
import unnamed.SharedStores;

public class BangMainActivity extends FragmentActivity implements ProductListCallback,
        View.OnClickListener {

    private final static String TAG = BangMainActivity.class.getSimpleName();
    private String userQuery; //用户查询
    private FrameLayout fragmentContainer; //fragment容器
    private RadioGroup tabGroup; //顶部Tab切换点选
    private RadioButton tabOneButton; //点选列表页按钮
    private RadioButton tabTwoButton; //点选地图页按钮
    private ShopListFragment listFragment; //显示列表页
    private ProductMapFragment mapFragment; //显示地图页
    private TextView queryView; //显示用户查询
    private ImageButton backButton; //返回按钮
    private boolean hintShown = false; //是否显示提示区域
    private RelativeLayout hintLayout; //提示区域
    private TextView locationView; //定位信息
    /**
     * Static, so other classes can read it; onLoadFinished replaces it with the list fragment's
     * products and onDestroy clears and nulls it, so after this activity ends readers see null
     * until a new load finishes.
     */
    public static List<Product> products = new ArrayList<Product>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // After recreation the manager already holds the fragments under the tags "list" and
        // "map"; keeping them here stops showListFragment from adding a second list fragment on
        // top of the restored one.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            listFragment = (ShopListFragment) fm.findFragmentByTag("list");
            mapFragment = (ProductMapFragment) fm.findFragmentByTag("map");
        }
        // The layout must be set before initViews looks up views, and loadIntentData runs last
        // because it writes into those views.
        setContentView(R.layout.bang_activity_main);
        initViews();
        loadIntentData();
    }

    private void initViews() {

        backButton = (ImageButton) findViewById(R.id.button_back);
        queryView = (TextView) findViewById(R.id.text_title);
        hintLayout = (RelativeLayout) findViewById(R.id.layout_notice);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabOneButton = (RadioButton) findViewById(R.id.tab_one);
        tabTwoButton = (RadioButton) findViewById(R.id.tab_two);
        locationView = (TextView) findViewById(R.id.text_location);

        backButton.setOnClickListener(this);
        // The listener is given this activity so it can reach the tab buttons and the fragment
        // switching through the static helpers at the bottom of the class.
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * 获取上个页面传递的数据
     */
    private void loadIntentData() {

        try {
            userQuery = getIntent().getStringExtra("userQuery");
            queryView.setText(userQuery);
            // A null or empty city both lead to the fallback message; otherwise city and district
            // are joined with no separator after the label.
            if (null != SharedStores.pushCounter.getCity()
                    && !"".equals(SharedStores.pushCounter.getCity())) {
                locationView.setText("我的位置："
                        + SharedStores.pushCounter.getCity()
                        + SharedStores.pushCounter.getDistrict());
            } else {
                locationView.setText("获取不到位置信息！");
            }
            // The extra defaults to false, so the hint area stays hidden when the caller does not
            // ask for it.
            hintShown = getIntent().getBooleanExtra("displayHint", false);
            if (hintShown) {
                hintLayout.setVisibility(View.VISIBLE);
            } else {
                hintLayout.setVisibility(View.GONE);
            }
            // The list tab is shown and checked at start, so the first screen always matches the
            // checked tab.
            showListFragment();
            tabOneButton.setChecked(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 显示列表Fragment
     */
    private void showListFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding first keeps only one fragment visible; on the first call both fields are null and
        // nothing is hidden.
        hideFragments(transaction);

        // Created and added once under the tag "list", which is the tag onCreate looks up; later
        // calls only show the existing instance.
        if (listFragment == null) {
            listFragment = new ShopListFragment();
            transaction.add(R.id.fragment_container, listFragment, "list");
        } else {
            transaction.show(listFragment);
        }
        transaction.commit();
    }

    /**
     * 显示地图Fragment
     */
    private void showMapFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);

        // The map fragment is created lazily, only the first time the map tab is chosen, and then
        // reused.
        if (mapFragment == null) {
            mapFragment = new ProductMapFragment();
            transaction.add(R.id.fragment_container, mapFragment, "map");
        } else {
            transaction.show(mapFragment);
        }
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (products != null) {
            products.clear();
            products = null;
        }
    }

    @Override
    public void onLoadFinished() {

        // The list fragment reports its finished load through this callback; its products then
        // become the shared static list.
        if (listFragment != null) {
            products = listFragment.getProducts();
        }
    }

    /**
     * Static wrappers that let code outside the class, given an instance, reach the private tab
     * buttons and fragment switching.
     */
    public static RadioButton getTabOneButton(BangMainActivity thiz) {
        return thiz.tabOneButton;
    }

    public static RadioButton getTabTwoButton(BangMainActivity thiz) {
        return thiz.tabTwoButton;
    }

    public static void showListFragment(BangMainActivity thiz) {
        thiz.showListFragment();
    }

    public static void showMapFragment(BangMainActivity thiz) {
        thiz.showMapFragment();
    }
}
