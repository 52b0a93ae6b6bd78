/*
 * Searches for shops by query, area, price limit and sort order, with paging. The query comes from
 * the intent, and the defaults are set in resetDefaults. loadCityData starts a district load;
 * setAreaList, called with its result, builds both pickers and sets cityLoaded, and until then the
 * area and sort bars only show the empty view. Picker callbacks update areaCode, priceLimit or
 * sortType and call reloadFirstPage. ShopRefreshListener increments page for more results.
 * ShopScrollListener records scrollPosition, and refreshList uses it to restore the scroll
 * position.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo360.pe.entity.Product;
import com.qihoo360.pe.entity.ProductAdapter;
import com.qihoo360.pe.ui.BangMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListFragment extends BaseFragment implements PopupCallback, View.OnClickListener, PickerCallback {
    private static final String TAG = ShopListFragment.class.getSimpleName();
    ProgressDialog progressDialog;
    private ScrollView scrollView;
    private Button reloadButton;
    PullToRefreshListView listView;
    private ProductAdapter productAdapter;
    TextView emptyText;
    private View emptyView;
    private TextView areaText;
    private TextView sortText;
    private Dialog areaDialog;
    private Dialog sortDialog;
    private ImageView areaArrow;
    private ImageView sortArrow;
    private RelativeLayout areaLayout;
    private RelativeLayout sortLayout;
    private TwoLevelPickerDialog areaPicker;
    private PopupListDialog sortPicker;
    private List<String> areaList;
    private List<List<String>> subAreaList;
    private List<String> sortNames;
    /**
     * Stays false until setAreaList runs. onClick checks it before using areaPicker or sortPicker,
     * which do not exist until then.
     */
    private boolean cityLoaded;
    private String areaName;
    private String distanceLabel;
    private int areaIndex;
    private int distanceIndex;
    /**
     * The first-level index chosen in onPrimarySelected. onSecondarySelected reads it, and only
     * index 0 ("附近") waits here for a second-level choice.
     */
    private int pendingArea;
    /**
     * One-based sort index. onItemSelected stores position + 1, and onClick passes sortType - 1
     * back to the picker. The default 5 selects the fifth name, "相关性最高".
     */
    int sortType;
    String priceLimit;
    String areaCode;
    /**
     * The list handed to productAdapter. scrollPosition and ScrollToLastTask rely on it.
     */
    List<Product> products = new ArrayList();
    String query = "";
    private String city = "北京";
    int page = 1;
    private final int initialArea = 0;
    private final int initialDistance = 2;
    private final int sortCount = 4;
    private final String priceLow = "3000";
    private final String priceMid = "5000";
    private final String priceHigh = "10000";
    ProductListCallback sessionListener;
    boolean loadingMore = false;
    int scrollPosition = 0;
    ShopApi productFilter = new ShopApi();
    /**
     * lookupAreaCode maps a district name to its code and returns "" when a name has no entry.
     */
    HashMap<String, String> areaCodes = new HashMap<>();

    public List<Product> getProducts() {
        return products;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast runs only for BangMainActivity; for other activities sessionListener stays
        // null. A BangMainActivity that does not implement ProductListCallback gets a
        // ClassCastException with a message naming the activity.
        try {
            if (activity instanceof BangMainActivity) {
                sessionListener = (ProductListCallback) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSessionFragmentLinstener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_shop, viewGroup, false);
        // Any exception during setup is swallowed, and the inflated view is still returned.
        try {
            bindViews(view);
            setupList();
            initProgress();
            loadCityData(SharedStores.pushCounter.getCityCode());
            // resetDefaults runs after loadCityData, so areaList and subAreaList already exist
            // once setAreaList clears them.
            resetDefaults();
            query = getActivity().getIntent().getStringExtra("userQuery");
            // The XOR gives 0 only when the query is empty. For example, a null or empty
            // "userQuery" gives (1 ^ 1) = 0, and the default query is used.
            if (((StringUtils.isStringEmpty(query) ? 1 : 0) ^ 1) == 0) {
                query = "屏幕坏了";
            }
            city = SharedStores.pushCounter.getCity();
            if (StringUtils.isStringEmpty(city)) {
                city = "北京";
            }
            // The first search uses the defaults: areaCode "", priceLimit "10000", page 1 and
            // sortType 5.
            loadProducts(query, areaCode, priceLimit, page, sortType);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void bindViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.shop_list);
        scrollView = (ScrollView) view.findViewById(R.id.shop_scrollView);
        reloadButton = (Button) view.findViewById(R.id.shop_reload);
        reloadButton.setOnClickListener(this);
        // Only pull-from-end is enabled, so ShopRefreshListener's pull-down handler is never
        // reached through this list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new ShopRefreshListener(this));
        ((ListView) listView.getRefreshableView()).setOnScrollListener(new ShopScrollListener(this));
        areaLayout = (RelativeLayout) view.findViewById(R.id.area_layout);
        areaLayout.setOnClickListener(this);
        sortLayout = (RelativeLayout) view.findViewById(R.id.sort_layout);
        sortLayout.setOnClickListener(this);
        areaText = (TextView) view.findViewById(R.id.area_text);
        sortText = (TextView) view.findViewById(R.id.sort_text);
        areaArrow = (ImageView) view.findViewById(R.id.area_arrow);
        sortArrow = (ImageView) view.findViewById(R.id.sort_arrow);
        showListView();
    }

    private void setupList() {
        productAdapter = new ProductAdapter(mContext, products);
        listView.setAdapter(productAdapter);

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.shop_empty_view, null);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        ((ListView) listView.getRefreshableView()).setEmptyView(emptyView);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);

    }

    private void resetDefaults() {
        areaList = new ArrayList();
        subAreaList = new ArrayList();
        for (int i = 0; i < subAreaList.size(); i++) {
            subAreaList.add(new ArrayList());
        }
        // These values match initialDistance 2 and the "10千米" label: the third distance maps to
        // priceLimit "10000" in onSecondarySelected.
        priceLimit = "10000";
        areaCode = "";
        areaName = "";
        distanceLabel = "10千米";
        areaIndex = 0;
        distanceIndex = 2;
        sortType = 5;
        page = 1;
        loadingMore = false;
        cityLoaded = false;
    }

    private void initSortDialog() {
        String[] mNames = {"成交最多", "评价最高", "价格最低", "距离最近", "相关性最高"};
        sortNames = new ArrayList();
        for (int i = 0; i < mNames.length; i++) {
            sortNames.add(mNames[i]);
        }
        // The 4 passed here equals the default sortType 5 minus 1, the index onClick selects.
        sortPicker = new PopupListDialog(mContext, sortNames, 4, getOffset());
        sortDialog = sortPicker.getDialog();
        sortPicker.setListener(this);
    }

    private void initProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("载入商铺中 ...");
    }

    final void refreshList() {
        showListView();
        productAdapter.setList(products);
        productAdapter.notifyDataSetChanged();
        // The 200 ms delay gives the list time to lay out the new rows before ScrollToLastTask
        // selects scrollPosition + 1.
        new Handler().postDelayed(new ScrollToLastTask(this), 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void loadCityData(String cityCode) {
        // Runs on every reload-button tap until cityLoaded turns true.
        new DistrictLoadTask(this, cityCode).execute(new Void[0]);
    }

    final void loadProducts(String productName, String areaCode, String price, int curPage, int sortType) {
        new ProductSearchTask(this, productName, areaCode, price, curPage, sortType).execute(new Void[0]);
    }

    // Builds the area picker: "nearby" with its distances, "whole city", then the city's districts
    final void setAreaList(List<String> districts) {
        initSortDialog();
        cityLoaded = true;
        areaList.clear();
        subAreaList.clear();
        // areaList now is the districts list, and the two entries below are inserted into the
        // caller's list. With districts [A, B], areaList becomes [附近, 全城, A, B] and subAreaList
        // becomes [[3千米, 5千米, 10千米], [], [], []].
        areaList = districts;
        areaList.add(0, "附近");
        areaList.add(1, "全城");
        for (int i = 0; i < areaList.size(); i++) {
            subAreaList.add(i, new ArrayList());
        }
        ArrayList<String> distances = new ArrayList<>();
        String[] disNames = {"3千米", "5千米", "10千米"};
        for (int i2 = 0; i2 < disNames.length; i2++) {
            distances.add(disNames[i2]);
        }
        subAreaList.set(0, distances);
        // The 0 and 2 match areaIndex 0 and distanceIndex 2 from resetDefaults.
        areaPicker = new TwoLevelPickerDialog(mContext, areaList, subAreaList, 0, 2, getOffset());
        areaPicker.setListener(this);
        areaDialog = areaPicker.getDialog();
    }

    private int getOffset() {
        // The window y of the area bar plus its height gives the bar's bottom edge. The bar must
        // be laid out for a non-zero result.
        int[] location = new int[2];
        areaLayout.getLocationInWindow(location);
        return location[1] + areaLayout.getHeight();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_layout:
                // Reopening reselects the last applied area and distance, which the picker
                // callbacks keep up to date.
                if (cityLoaded) {
                    areaPicker.refreshSelection(areaIndex, distanceIndex);
                    areaDialog.show();
                    areaArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                    return;
                }
                showEmptyView();
                return;
            case R.id.sort_layout:
                if (cityLoaded) {
                    sortPicker.setSelected(sortType - 1);
                    sortDialog.show();
                    sortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                    return;
                }
                showEmptyView();
                return;
            case R.id.shop_reload:
                // The reload button fetches the districts again only if they have not loaded yet,
                // and always reloads the first product page.
                if (!cityLoaded) {
                    loadCityData(SharedStores.pushCounter.getCityCode());
                }
                reloadFirstPage();
                return;
            default:
                return;
        }
    }

    final void showEmptyView() {
        listView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onPrimarySelected(String value, int position) {
        areaName = value;
        // A value of -1 means no distance is highlighted for an area chosen without one.
        distanceIndex = -1;
        // Position 0 ("附近") opens its distance list, so nothing is applied until
        // onSecondarySelected. Any other area applies at once: areaCode comes from the map,
        // priceLimit is cleared and the list reloads.
        if (position == 0) {
            pendingArea = position;
        } else {
            areaIndex = position;
            areaText.setText(areaName);
            areaCode = lookupAreaCode(areaName);
            priceLimit = "";
            areaDialog.dismiss();
            areaArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
            reloadFirstPage();
        }
    }

    private String lookupAreaCode(String name) {
        String code = areaCodes.get(name);
        if (code == null) {
            return "";
        }
        return code;
    }

    @Override
    public void onSecondarySelected(String value, int position) {
        distanceLabel = value;
        // For "附近", second-level positions 0, 1 and 2 set priceLimit to "3000", "5000" and
        // "10000", and areaCode is cleared. Other first-level entries have empty sub-lists.
        if (pendingArea == 0) {
            if (position == 0) {
                priceLimit = "3000";
            }
            if (position == 1) {
                priceLimit = "5000";
            }
            if (position == 2) {
                priceLimit = "10000";
            }
            areaCode = "";
        }
        areaIndex = pendingArea;
        distanceIndex = position;
        areaText.setText(distanceLabel);
        areaDialog.dismiss();
        areaArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
        reloadFirstPage();
    }

    @Override
    public void onItemSelected(String value, int position) {
        sortText.setText(value);
        // Picker positions are zero-based and sortType is one-based; position 0 ("成交最多") becomes
        // sortType 1.
        sortType = position + 1;
        sortDialog.dismiss();
        reloadFirstPage();
        sortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
    }

    @Override
    public void onPopupDismiss() {
        sortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
    }

    @Override
    public void onDismissed() {
        areaArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
    }

    public void reloadFirstPage() {
        // Any filter change restarts at page 1 with loadingMore cleared, so paging starts over.
        loadingMore = false;
        page = 1;
        loadProducts(query, areaCode, priceLimit, page, sortType);
    }


}
