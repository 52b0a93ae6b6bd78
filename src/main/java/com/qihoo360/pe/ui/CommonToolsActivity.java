/*
 * Shows a sliding drawer with two swipeable pages of tool buttons and six category labels, and
 * sends each tap to another activity, a web page, a broadcast or a numbered function call.
 * onCreate builds the grids first, then the page indicators, then the ViewPager. That order
 * matters because initViewPager needs the page views that initToolGrids inflates. Grid taps are
 * matched by the tapped title text against string resources, not by position. The
 * UiAdapterConnector used for the numbered functions is created and bound in onStart and unbound
 * in onStop. Closing the drawer or pressing Back finishes the activity with a slide-up transition.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.settings.AdbActivity;
import com.qihoo360.pe.settings.BehavorTypeActivity;
import com.qihoo360.pe.settings.LifeTypeActivity;
import com.qihoo360.pe.settings.PhoneOptTypeActivity;
import com.qihoo360.pe.settings.PhoneSafeTypeActivity;
import com.qihoo360.pe.settings.SoftwareTypeActivity;
import com.qihoo360.pe.settings.SysToolTypeActivity;
import com.qihoo360.pe.settings.TonePickerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogStatistics;
import unnamed.AppDataHolder;
import unnamed.ToolPageChangeListener;
import unnamed.ToolTabClickListener;
import unnamed.ToolGridAdapter;
import com.qihoo360.pe.entity.ToolGridInfoEntity;
import unnamed.UiAdapterConnector;
import unnamed.ViewPagerAdapter;

/**
 * The activity is its own listener for label clicks, grid item clicks and drawer open, close and
 * scroll events, so every handler below is registered with this.
 */
public class CommonToolsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SlidingDrawer.OnDrawerCloseListener,
		SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerScrollListener {

	private static final String TAG = CommonToolsActivity.class.getSimpleName();

	/**
	 * Entries for the left and middle grids; the title of each ToolGridInfoEntity is what later
	 * selects the action in onItemClick.
	 */
	private List leftItems;
	private List midItems;
	private GridView leftGrid;
	private GridView midGrid;
	private ToolGridAdapter leftAdapter;
	private ToolGridAdapter midAdapter;
	/**
	 * Six category labels, each of which opens its own category activity from onClick.
	 */
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	private TextView tabText5;
	private TextView tabText6;

	private ViewPager viewPager;
	/**
	 * One indicator per ViewPager page, so index i matches page i; updateTabImages gives the
	 * selected look to at most one of them.
	 */
	private ImageView[] tabImages;
	private List pageViews;
	/**
	 * Set to this in onCreate before any init method runs; the init and click methods use it as
	 * their Context.
	 */
	private Context activityContext;
	/**
	 * Page roots inflated in initToolGrids and given to the ViewPager in this order, so the left
	 * page is index 0.
	 */
	private View leftPageView;
	private View midPageView;
	private SlidingDrawer slidingDrawer;
	/**
	 * Created lazily and bound in onStart; the numbered tool entries in onItemClick call through
	 * it, so they rely on onStart having run.
	 */
	private UiAdapterConnector toolLauncher = null;

	/**
	 * Static accessors that let code outside the class reach the pager and the indicator update.
	 */
	public static ViewPager getViewPager(CommonToolsActivity activity) {
		return activity.viewPager;
	}

	public static void selectTab(CommonToolsActivity activity, int i) {
		activity.updateTabImages(i);
	}

	/**
	 * Gives the indicator at selectIndex the selected drawable and every other one the normal
	 * drawable; an index outside 0..length-1 leaves all of them normal. Example: selectIndex 1
	 * with two indicators gives [normal, selected].
	 */
	private void updateTabImages(int selectIndex) {

		for (int i = 0; i < tabImages.length; i++) {
			if (selectIndex == i) {
				tabImages[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.iv_pager_selected));
			} else {
				tabImages[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.iv_pager_normal));
			}
		}
	}

	/**
	 * Opens BookActivity with the BOOKTYPE extra; onItemClick passes 1, 2 or 3 for the phone, game
	 * and computer book entries.
	 */
	private void openBookActivity(Context context, int bookType) {
		Intent i = new Intent();
		i.setClass(CommonToolsActivity.this, BookActivity.class);
		i.putExtra("BOOKTYPE", bookType);
		activityContext.startActivity(i);
	}

	/**
	 * Must run after initToolGrids, because pageViews takes leftPageView and midPageView, which
	 * are null before inflation. It must also run after initTabImages, since updateTabImages(0)
	 * reads tabImages.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList(); // 每一个子页面
		pageViews.add(leftPageView);
		pageViews.add(midPageView);
		// 设置适配器
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));

		// The page-change listener is registered only afterwards, so indicator 0 is highlighted by
		// hand to match the starting page.
		viewPager.setCurrentItem(0);
		updateTabImages(0);

		viewPager.setOnPageChangeListener(new ToolPageChangeListener(this));
	}

	/**
	 * Looks up the two indicators and gives each a ToolTabClickListener built with this activity
	 * and the indicator's index i.
	 */
	private void initTabImages() {

		tabImages = new ImageView[2];

		tabImages[0] = (ImageView) findViewById(R.id.iv_tab_left);
		tabImages[1] = (ImageView) findViewById(R.id.iv_tab_mid);

		for (int i = 0; i < tabImages.length; i++) {
			tabImages[i].setOnClickListener(new ToolTabClickListener(this, i));
		}
	}

	/**
	 * Binds the six labels to onClick; the IDs text1 to text6 are the keys onClick switches on.
	 */
	private void initTabLabels() {

		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);

		tabText4 = (TextView) findViewById(R.id.text4);
		tabText5 = (TextView) findViewById(R.id.text5);
		tabText6 = (TextView) findViewById(R.id.text6);

		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		tabText3.setOnClickListener(this);

		tabText4.setOnClickListener(this);
		tabText5.setOnClickListener(this);
		tabText6.setOnClickListener(this);
	}

	/**
	 * Opens the given URL in WebLeiDianAcivity through the moreUrl extra; the download entries of
	 * onItemClick use it.
	 */
	private void openWebPage(Context context, String url) {
		Intent i = new Intent();
		i.putExtra("moreUrl", url);
		i.setClass(context, WebLeiDianAcivity.class);
		context.startActivity(i);
	}

	/** 设置每个工具按钮的内容 */
	public void initToolGrids() {
		// Both pages are inflated with a null parent, then their grids are filled and attached.
		// The order of the add calls is the order of the buttons on screen. Each entry pairs a
		// title string resource with a drawable, and onItemClick matches on that title text, so a
		// title added here needs a matching branch there.
		LayoutInflater li = ((Activity) activityContext).getLayoutInflater();

		leftPageView = li.inflate(R.layout.tool_page_left, null);
		midPageView = li.inflate(R.layout.tool_page_mid, null);

		leftGrid = (GridView) leftPageView.findViewById(R.id.gridviewleft);
		midGrid = (GridView) midPageView.findViewById(R.id.gridviewmid);

		// Twelve entries for the left page; the middle list below also holds twelve.
		leftItems = new ArrayList();
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_phone_accelerate),
				R.drawable.btn_phoneaccelerate_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_phonefix),
				R.drawable.btn_phonefix_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_onekey_root),
				R.drawable.btn_root_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_soft_slimming),
				R.drawable.btn_sysclear_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_apk_clear),
				R.drawable.btn_apkclear_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_bbs),
				R.drawable.btn_bbs_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_ring_setting),
				R.drawable.btn_music_bg));
		 leftItems.add(new
		 ToolGridInfoEntity(activityContext.getString(R.string.tool_huafei),
		R.drawable.btn_huafei_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_phonebook),
				R.drawable.btn_freshman_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_gamebook),
				R.drawable.btn_gamebook_bg));
 		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_computerbook),
				R.drawable.btn_pcbook_bg));
		leftItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_expert),
				R.drawable.btn_expert_bg));

		midItems = new ArrayList();
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_music_download),
				R.drawable.btn_musicdownload_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_game_download),
				R.drawable.btn_gamedownload_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_software_download),
				R.drawable.btn_softdownload_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_soft_move),
				R.drawable.btn_softmove_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_connectpc_setting),
				R.drawable.btn_connectpc_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_numberplace),
				R.drawable.btn_numberplace_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_traffic_check),
				R.drawable.btn_trafficscan_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_phone_identification),
				R.drawable.btn_phoneidentification_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_saving_manager),
				R.drawable.btn_powermanager_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_qr_scan),
				R.drawable.btn_qrscan_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_apk_uninstall),
				R.drawable.btn_apkuninstall_bg));
		midItems.add(new ToolGridInfoEntity(activityContext.getString(R.string.tool_feedback),
			R.drawable.btn_feedback_bg));

		// Each grid has its own adapter, but both share this activity's item click handler, which
		// tells the tools apart only by title.
		leftAdapter = new ToolGridAdapter(activityContext);
		midAdapter = new ToolGridAdapter(activityContext);

		leftAdapter.setList(leftItems);
		midAdapter.setList(midItems);

		leftGrid.setAdapter(leftAdapter);
		midGrid.setAdapter(midAdapter);

		leftGrid.setOnItemClickListener(this);
		midGrid.setOnItemClickListener(this);
	}

	/**
	 * Maps each category label to its activity; the Intent is built before the switch, so an
	 * unmatched id creates it and starts nothing.
	 */
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.text1:
			i.setClass(CommonToolsActivity.this, LifeTypeActivity.class);
			startActivity(i);
			break;
		case R.id.text2:
			i.setClass(CommonToolsActivity.this, PhoneOptTypeActivity.class);
			startActivity(i);
			break;
		case R.id.text3:
			i.setClass(CommonToolsActivity.this, SysToolTypeActivity.class);
			startActivity(i);
			break;
		case R.id.text4:
			i.setClass(CommonToolsActivity.this, PhoneSafeTypeActivity.class);
			startActivity(i);
			break;
		case R.id.text5:
			i.setClass(CommonToolsActivity.this, SoftwareTypeActivity.class);
			startActivity(i);
			break;
		case R.id.text6:
			i.setClass(CommonToolsActivity.this, BehavorTypeActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView; the platform rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_tools);

		// Assigned before the init calls, which use it for inflation and string lookup.
		activityContext = this;

		// Order matters: the grids inflate the page views, the indicators must exist before the
		// pager highlights one, and the pager needs the page views.
		initToolGrids();
		initTabImages();
		initViewPager();
		initTabLabels();

		slidingDrawer = (SlidingDrawer) this.findViewById(R.id.sliding);
		slidingDrawer.setOnDrawerCloseListener(this);
		slidingDrawer.setOnDrawerOpenListener(this);
		slidingDrawer.setOnDrawerScrollListener(this);

		// Opens the drawer as soon as the screen is built; closing it later ends the activity
		// through onDrawerClosed.
		slidingDrawer.open();
	}

	/**
	 * Closing the drawer dismisses the whole screen with the same slide-up animation that the Back
	 * key uses.
	 */
	public void onDrawerClosed() {
		this.finish();
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	public void onDrawerOpened() {
	}

	/**
	 * Reads the tapped cell's tool_title text and compares it with each tool string resource in
	 * turn. The first match decides the action, so two tools with identical text would always run
	 * the earlier branch. Any exception thrown in the chain is caught and ignored, and the screen
	 * stays as it was.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		TextView tv = (TextView) view.findViewById(R.id.tool_title);
		String str = tv.getText().toString();

		try {

			if (str.equals(activityContext.getString(R.string.tool_ring_setting))){
				intent.setClass(activityContext, TonePickerActivity.class);
				activityContext.startActivity(intent);
			}else if (str.equals(activityContext.getString(R.string.tool_bbs))) {
				// The forum address is a fixed base followed by the device model from
				// AppDataHolder.
				String url = "http://forum.example:443/forum/forum.html?q="
						+ AppDataHolder.appData.getModel();

				Intent i = new Intent();
				i.putExtra("moreUrl", url);
				i.setClass(activityContext, WebLeiDianAcivity.class);
				activityContext.startActivity(i);
			} else if (str.equals(activityContext.getString(R.string.tool_connectpc_setting))) {
				intent.setClass(activityContext, AdbActivity.class);
				activityContext.startActivity(intent);
			} else if (str.equals(activityContext.getString(R.string.tool_phonefix))) {
				// Phone fix opens no screen here; it sends the action.phoneFix broadcast and then
				// closes this screen with the slide-up transition.
				Intent intent1 = new Intent();
				intent1.setAction("action.phoneFix");
				activityContext.sendBroadcast(intent1);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else if (str.equals(activityContext.getString(R.string.tool_phonebook))) {
				// The phone and computer book entries also record a statistics count before
				// opening; the game book entry does not.
				LogStatistics.incrementCount("0408",activityContext);
				openBookActivity(activityContext, 1);
			} else if (str.equals(activityContext.getString(R.string.tool_gamebook))) {
				openBookActivity(activityContext, 2);
			} else if (str.equals(activityContext.getString(R.string.tool_computerbook))) {
				LogStatistics.incrementCount("0422",activityContext);
				openBookActivity(activityContext, 3);
			} else if (str.equals(activityContext.getString(R.string.tool_expert))) {
				intent.setClass(activityContext, ExpertActivity.class);
				activityContext.startActivity(intent);
			} else if (str.equals(activityContext.getString(R.string.tool_game_download))) {
				openWebPage(activityContext, "http://m.app-market.example/game/");

			} else if (str.equals(activityContext.getString(R.string.tool_music_download))) {
				openWebPage(activityContext, "http://m.app-market.example/music/");

			} else if (str.equals(activityContext.getString(R.string.tool_software_download))) {
				openWebPage(activityContext, "http://m.app-market.example/soft/");

			} else if (str.equals(activityContext.getString(R.string.tool_ring_download))) {
				openWebPage(activityContext, "http://m.app-market.example/ring/hot/");

			} else if (str.equals(activityContext
					.getString(R.string.tool_theme_download))) {
				openWebPage(activityContext, "http://m.app-market.example/theme/");

			} else if (str.equals(activityContext
					.getString(R.string.tool_wallpaper_download))) {
				openWebPage(activityContext, "http://m.app-market.example/wallpaper/");

			} else if (str.equals(activityContext
					.getString(R.string.tool_ebook_download))) {
				openWebPage(activityContext, "http://m.app-market.example/ebook/");

			} else if (str.equals(activityContext.getString(R.string.tool_huafei))) {
				 // These entries pass a numeric function id to the connector bound in onStart
				 // instead of starting an activity themselves.
				 this.toolLauncher.openFunction(1079);
			} else if (str.equals(activityContext.getString(R.string.tool_apk_clear))) {
				 this.toolLauncher.openFunction(1083);
			} else if (str.equals(activityContext.getString(R.string.tool_apk_uninstall))) {
				 this.toolLauncher.openFunction(1084);
			} else if (str.equals(activityContext.getString(R.string.tool_numberplace))) {
				 this.toolLauncher.openFunction(1080);
			} else if (str.equals(activityContext.getString(R.string.tool_onekey_root))) {
				// Root opens a fixed help page in DetailUrlWebActivity through the detailUrl
				// extra.
				Intent intent1 = new Intent();
				intent1.putExtra("detailUrl", "http://img.support-cdn.example/mobile_html/htmls/sid418.html");
				intent1.setClass(activityContext, DetailUrlWebActivity.class);
				activityContext.startActivity(intent1);
			} else if (str.equals(activityContext.getString(R.string.tool_phone_accelerate))) {
				 this.toolLauncher.openFunction(1087);
			} else if (str.equals(activityContext.getString(R.string.tool_phone_identification))) {
				 this.toolLauncher.openFunction(1081);
			} else if (str.equals(activityContext.getString(R.string.tool_qr_scan))) {
				 this.toolLauncher.openFunction(1088);
			} else if (str.equals(activityContext.getString(R.string.tool_saving_manager))) {
				this.toolLauncher.openFunction(1085);
			} else if (str.equals(activityContext.getString(R.string.tool_soft_move))) {
				 this.toolLauncher.openFunction(1090);
			} else if (str.equals(activityContext.getString(R.string.tool_soft_slimming))) {
				 this.toolLauncher.openFunction(1086);
			} else if (str.equals(activityContext.getString(R.string.tool_traffic_check))) {
				 this.toolLauncher.openFunction(1074);
			} else if (str.equals(activityContext.getString(R.string.tool_feedback))) {
				Intent intent1 = new Intent();
				intent1.setClass(activityContext, FeedBackActivity.class);
				activityContext.startActivity(intent1);
			}

		} catch (Exception e) {
		}

	}

	/**
	 * On key-down, Back finishes the activity with the slide-up transition and reports the key as
	 * handled; any other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();

			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void onScrollEnded() {
	}

	/**
	 * Removes the drawer's background as soon as the user starts dragging it.
	 */
	public void onScrollStarted() {
		slidingDrawer.setBackgroundDrawable(null);
	}

	/**
	 * On each start the connector is bound, and it is created only the first time. A guide
	 * activity is launched on top when isFirstLaunch returns false.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if(!AppDataHolder.appData.isFirstLaunch()){ 
			this.startActivity(new Intent(activityContext, SlideGuideActivity.class));
		}
		
		if ( null == this.toolLauncher ) {
			this.toolLauncher = new UiAdapterConnector(this);
		}
		
		this.toolLauncher.bindAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// Unbinding here pairs with the bind in onStart; the connector object is kept and reused
		// on the next start.
		if ( null != this.toolLauncher ) {
			this.toolLauncher.unbindAdapter();
		}
	}

	
}
