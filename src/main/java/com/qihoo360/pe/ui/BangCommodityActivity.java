/*
 * Shows a searchable list of commodities for the user's city and a chosen district, with a sort
 * choice and a switch to a map view. onCreate binds the views, starts one task for the initial
 * data and one commodity search. Results come back through the static methods, which take the
 * activity as an argument and reach its private members. showCommodities sorts each result list
 * into commodityList and refreshes the adapter. A district change repeats the search, while a sort
 * change only re-sorts the current list. userQuery, city and district hold the last search terms,
 * which the reload button and district changes reuse.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.CommodityInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusinessResult;
import unnamed.SharedStores;
import unnamed.CommodityListAdapter;
import unnamed.CommodityScrollListener;
import unnamed.CommoditySearchTask;
import unnamed.InitialDataTask;
import unnamed.RelocateRunnable;
import unnamed.ShopModeCheckedListener;
import unnamed.ShopSearchHelper;
import unnamed.SpinnerItemSelectedListener;
import unnamed.LogStatistics;
import unnamed.TaskRunner;
import unnamed.UiUtils;

public class BangCommodityActivity extends Activity implements View.OnClickListener
{
	private final static String TAG = BangCommodityActivity.class
			.getSimpleName();
	/** 搜索词 */
	private String userQuery;
	/**
	 * City of the search, set in onCreate from the shared store and passed to every search this
	 * class starts.
	 */
	private String city;
	/**
	 * District of the search; it starts as the whole-city value, and selectDistrict compares new
	 * choices against it before searching.
	 */
	private String district;

	/** 异步任务执行器 */
	private TaskRunner taskRunner = new TaskRunner();
	private List searchResults = new ArrayList();

	/** 下拉框的排序参数 */
	private final static String[] sortOptions = { "智能排序", "距离最近", "评价最高",
			"成交最多" };

	/** 顶部导航按钮 */
	private ImageButton mapBackButton;
	/** 城区和排序下拉框 */
	private Spinner districtSpinner, sortSpinner;
	/** 搜索内容输入框 */
	private EditText searchEditText;
	/** 重新加载结果 */
	private Button reloadButton;
	/** 当前模式LISTView */
	private ListView commodityListView;
	/** 商品适配器 */
	private CommodityListAdapter commodityAdapter;
	/** 切换列表和地图按钮 */
	private RadioGroup shopModeGroup;
	private RadioButton listModeButton, mapModeButton;
	/** 定位信息 */
	private TextView locationInfoText;
	private ImageView locationIcon;
	/** 底部搜索区域 */
	private LinearLayout searchQueryLayout;
	/** 下拉框数据适配器 */
	private ArrayAdapter districtAdapter, sortAdapter;

	/** 商品列表数据 */
	private List commodityList = new ArrayList();
	/** 搜索服务器的辅助类 */
	private ShopSearchHelper shopRepository = new ShopSearchHelper();
	/** 进度等待 */
	private ProgressDialog progressDialog;
	/** 重新加载提示 */
	private ScrollView reloadHintView;
	private LinearLayout nullSearchHintLayout;
	private TextView nullSearchQueryText;
	private RelativeLayout locationLayout;

	/**
	 * Fills both spinners at once: the district list given by the caller and the four fixed sort
	 * options, so neither spinner has items before this runs.
	 */
	private void setupSpinnerAdapters(
			List districts)
	{
		districtAdapter = new ArrayAdapter(
				BangCommodityActivity.this,
				android.R.layout.simple_spinner_item, districts);
		sortAdapter = new ArrayAdapter(
				BangCommodityActivity.this,
				android.R.layout.simple_spinner_item, sortOptions);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		districtSpinner.setAdapter(districtAdapter);
		sortSpinner.setAdapter(sortAdapter);
	}

	/**
	 * Shows the progress dialog before queuing the search, so progressDialog must already be
	 * built; showCommodities dismisses it.
	 */
	private void loadCommodities(String userQuery, String city, String district)
	{
		progressDialog.show();
		taskRunner.execute(new CommoditySearchTask(
				this, userQuery, city, district));
	}

	/**
	 * Pushes the current commodityList into the adapter and scrolls back to the first row, so each
	 * new search or sort starts at the top.
	 */
	private void refreshCommodityAdapter()
	{
		commodityAdapter.setList(commodityList);
		commodityAdapter.notifyDataSetChanged();
		commodityListView.setSelection(0);
	}

	private void initCommodityAdapter()
	{
		// The adapter starts with the still-empty commodityList; later lists reach it through
		// refreshCommodityAdapter.
		commodityAdapter = new CommodityListAdapter(
				this, commodityList);
		commodityListView.setAdapter(commodityAdapter);
	}

	/**
	 * 加载数据
	 */
	private void loadInitialData()
	{
		taskRunner.execute(new InitialDataTask(this));
	}

	private void initViews()
	{
		mapBackButton = (ImageButton) findViewById(R.id.btn_map_back);
		districtSpinner = (Spinner) findViewById(R.id.spinner_district);
		sortSpinner = (Spinner) findViewById(R.id.spinner_sort);
		searchEditText = (EditText) findViewById(R.id.et_search_query);
		reloadButton = (Button) findViewById(R.id.btn_reload_result);
		commodityListView = (ListView) findViewById(R.id.listview_commodity);
		shopModeGroup = (RadioGroup) findViewById(R.id.rg_shop_mode);
		listModeButton = (RadioButton) findViewById(R.id.rb_list_mode);
		mapModeButton = (RadioButton) findViewById(R.id.rb_map_mode);
		locationInfoText = (TextView) findViewById(R.id.tv_location_info);
		locationIcon = (ImageView) findViewById(R.id.iv_location_icon);
		searchQueryLayout = (LinearLayout) findViewById(R.id.ll_search_query);
		reloadHintView = (ScrollView) findViewById(R.id.ll_reload_hint);
		nullSearchHintLayout = (LinearLayout) findViewById(R.id.ll_search_null_hint);
		nullSearchQueryText = (TextView) findViewById(R.id.tv_null_search_query);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
	}

	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("载入商铺中 ...");
	}

	/**
	 * Picks the value to sort by: type 0 keeps getScore, 1 the distance score, 2 getRating, and
	 * any other type getDealCount. The distance score is narrowed to float first.
	 */
	public double getSortKey(CommodityInfo position, int sortType)
	{
		double score = position.getScore();
		int tradeCount = position.getRating();
		float distScore = (float) position.getDistanceScore();
		double tuanCount = position.getDealCount();
		switch (sortType)
		{
		case 0:
			break;
		case 1:
			score = distScore;
			break;
		case 2:
			score = tradeCount;
			break;
		default:
			score = tuanCount;
			break;
		}
		return score;
	}

	/**
	 * Orders positions by getSortKey and stores the result as a new commodityList without touching
	 * the adapter. Type 0 sorts ascending; other types negate the keys so larger values come
	 * first. Example with type 1 and keys 3, 1, 2: they are negated to -3, -1, -2 and sorted to
	 * -3, -2, -1, giving the items at indices 0, 2, 1.
	 */
	public void sortCommodities(int sortType, List positions)
	{
		final int N = positions.size();
		double[] scores = new double[N];
		int[] positionIndex = new int[N];
		for (int i = 0; i < N; i++)
		{
			CommodityInfo pos = (CommodityInfo) positions.get(i);
			double score = getSortKey(pos, sortType);
			if (sortType == 0)
			{
				scores[i] = score;
			}
			else
			{
				scores[i] = -score;
			}
			positionIndex[i] = i;
		}
		// 这么写就是冒泡排序
		for (int i = N - 1; i > 0; i--)
		{
			boolean flag = false;
			for (int j = 0; j < i; j++)
			{
				// The strict comparison leaves equal keys in their input order, and a pass without
				// any swap ends the sort early.
				if (scores[j + 1] < scores[j])
				{
					double tmp = scores[j];
					scores[j] = scores[j + 1];
					scores[j + 1] = tmp;
					int tmi = positionIndex[j];
					positionIndex[j] = positionIndex[j + 1];
					positionIndex[j + 1] = tmi;
					flag = true;
				}
			}
			if (!flag)
				break;
		}
		List sorted = new ArrayList();
		for (int i = 0; i < N; i++)
		{
			// positionIndex maps each sorted slot back to its item in the input list, which itself
			// stays unchanged.
			sorted.add(positions.get(positionIndex[i]));
		}
		commodityList = sorted;
	}

	private void onEmptyHook()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_map_back:
			finish();
			break;
		// Searching takes the text as typed, even if empty, and keeps it as userQuery for reloads
		// and district changes.
		case R.id.ll_search_query:
			userQuery = searchEditText.getText().toString();
			loadCommodities(userQuery, city, district);
			UiUtils.hideKeyboard(this, searchEditText);
			// 统计点击了底部搜素
			LogStatistics.incrementCount("1400", this);
			break;
		case R.id.rl_location:
		case R.id.iv_location_icon:
			// The relocation itself runs 500 ms later on a Handler bound to the UI thread, after
			// this placeholder text shows.
			locationInfoText.setText("正在定位...");
			Handler handler = new Handler();
			handler.postDelayed(new RelocateRunnable(this), 500);
			// 统计点击了重新定位
			LogStatistics.incrementCount("1409", this);
			break;
		// Reload repeats the last search with the stored query, city and district.
		case R.id.btn_reload_result:
			loadCommodities(userQuery, city, district);
			break;
		default:
			break;
		}
	}

	private void startMapActivity()
	{
		// Only API level 9 and above open the map, passing userQuery and district under the extra
		// keys the map screen reads; older systems get a toast.
		if (Build.VERSION.SDK_INT >= 9)
		{
			Intent intent = new Intent().putExtra("userQuery", userQuery)
					.putExtra("district", district)
					.setClass(BangCommodityActivity.this, BangMapActivity.class);
			BangCommodityActivity.this.startActivity(intent);
		}
		else
		{
			UiUtils
					.showToast(this, "很抱歉，android 2.2系统暂不支持地图，请升级到2.2 版本以上！");
		}
	}

	/** 列表滚动的监听器 */
	private AbsListView.OnScrollListener scrollListener = new CommodityScrollListener(this);

	/** 模式的选择 */
	private void bindRadioButton()
	{
		// Checking the list button before the listener is set keeps this first check from reaching
		// ShopModeCheckedListener.
		listModeButton.setChecked(true);
		shopModeGroup.setOnCheckedChangeListener(new ShopModeCheckedListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bang_commodity_list);
		// Views must be found before the adapter and listeners use them, and the progress dialog
		// must exist before loadCommodities shows it.
		initViews();
		initCommodityAdapter();
		loadInitialData();
		initProgressDialog();
		
		userQuery = getIntent().getStringExtra("userQuery");
		city = SharedStores.pushCounter.getCity();
		// The first search covers the whole city.
		district = "全城";
		searchEditText.setText(userQuery);
		reloadHintView.setVisibility(View.GONE);
		nullSearchHintLayout.setVisibility(View.GONE);
		loadCommodities(userQuery, city,district);
		
		// A missing or empty city shows a hint to turn on GPS instead of the position.
		if (SharedStores.pushCounter.getCity() != null
				&& !"".equals(SharedStores.pushCounter.getCity()))
		{
			locationInfoText.setText("您的位置是："
					+ SharedStores.pushCounter.getCity() + SharedStores.pushCounter.getDistrict());
		}
		else
		{
			locationInfoText.setText("获取不到城市，请检查GPS是否打开！");
		}
		
		
		mapBackButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		searchQueryLayout.setOnClickListener(this);
		locationIcon.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		districtSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		sortSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		bindRadioButton();
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The dialog is dismissed on destroy whether or not a search is still pending.
		progressDialog.dismiss();
	}

	/**
	 * Shows the commodities found in the order the sort spinner asks for, the empty-search hint
	 * when nothing was found, or the reload hint when the search failed.
	 */
	private void showCommodities(BusinessResult result, List commodities)
	{
		progressDialog.dismiss();
		// Failure shows only the reload hint; success with no items shows only the empty-search
		// hint.
		reloadHintView.setVisibility(result.isSuccess() ? View.GONE : View.VISIBLE);
		nullSearchHintLayout.setVisibility(result.isSuccess() && commodities.isEmpty() ? View.VISIBLE
				: View.GONE);
		nullSearchQueryText.setText(userQuery);
		// Before the spinner has its options it selects nothing (-1), which means type 0.
		sortCommodities(Math.max(sortSpinner.getSelectedItemPosition(), 0), commodities);
		refreshCommodityAdapter();
	}

	/**
	 * The static entry points below take the activity as an explicit argument so code outside the
	 * class can reach its private members and methods.
	 */
	public static void showCommodities(BangCommodityActivity thiz, BusinessResult result, List commodities)
	{
		thiz.showCommodities(result, commodities);
	}

	public static ShopSearchHelper getShopSearchHelper(BangCommodityActivity thiz)
	{
		return thiz.shopRepository;
	}

	public static void showDistricts(BangCommodityActivity thiz, List districts)
	{
		thiz.setupSpinnerAdapters(districts);
	}

	public static TextView getLocationInfoText(BangCommodityActivity thiz)
	{
		return thiz.locationInfoText;
	}

	public static void openMap(BangCommodityActivity thiz)
	{
		thiz.startMapActivity();
	}

	/**
	 * Searches again only when the district changed, so the spinner's first selection after its
	 * options arrive does not repeat the search that onCreate started.
	 */
	public static void selectDistrict(BangCommodityActivity thiz, String district)
	{
		// district must not be null, since equals is called on it.
		if (!district.equals(thiz.district))
		{
			thiz.district = district;
			thiz.loadCommodities(thiz.userQuery, thiz.city, district);
		}
	}

	/**
	 * Re-sorts the list already shown, without a new search.
	 */
	public static void selectSort(BangCommodityActivity thiz, int sortType)
	{
		thiz.sortCommodities(sortType, thiz.commodityList);
		thiz.refreshCommodityAdapter();
	}
}
