/*
 * Hosts an embedded web page in a fragment. onCreateView inflates the layout, hides the wrapper's
 * top and bottom bars and registers a script bridge. loadPage then builds a URL from values kept
 * in SharedStores and loads it once. isFullScreen steps the page history back when it can and
 * reports whether it did. webView is only set in onCreateView, so loadPage and isFullScreen must
 * be called after it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.pe.CommonJavaScriptObject;
import com.qihoo360.pe.view.WebViewWrapper;

public class ExpertFragment extends BaseFragment {
    private static final String TAG = ExpertFragment.class.getSimpleName();
    private WebViewWrapper webView;
    private Context mContext;
    /**
     * Set by the first loadPage call, so later calls skip the load for the life of this fragment
     * instance.
     */
    private boolean loaded = false;

    public static ExpertFragment newInstance() {
        return new ExpertFragment();
    }

    public ExpertFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 先获取上下文对象
        mContext = getActivity();
        //加载一个布局
        View view = inflater.inflate(R.layout.fragment_expert, container, false);
        // 获取布局文件对应的实例对象
        webView = (WebViewWrapper) view.findViewById(R.id.fragment_expert_wv);
        // 隐藏头部和底部栏
        webView.setTopBarVisible(false);
        webView.setBottomBarVisible(false);
        //向webView注册JS接口
        CommonJavaScriptObject javaScript = new CommonJavaScriptObject(getActivity());
        // Page scripts reach the bridge object under the name myApp.
        webView.addJavascriptInterface(javaScript, "myApp");

        return view;
    }


    /**
     * Despite its name, this goes back one page in the web history when that is possible and
     * returns true only in that case. With no history it changes nothing and returns false.
     */
    @Override
    public boolean isFullScreen() {
        boolean flag = false;
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            flag = true;
        }
        return flag;
    }

    public void loadPage() {
        if (!loaded){
            loaded = true;
            webView.loadUrl(getUrl());
        }
    }

    /**
     * Builds the query with QueryBuilder and appends its text to the base URL. The query carries
     * city, latitude, longitude and the mid value read from SharedStores, plus the fixed pairs
     * hide_back_btn=true and from=phone_expert.
     */
    private String getUrl() {
        String baseUrl = ServiceUrls.getDaodianUrl();

        QueryBuilder queryBuilder = QueryBuilder.createQuery(getActivity());
        queryBuilder.add("city_name", SharedStores.pushCounter.getCity());
        queryBuilder.add("lat", SharedStores.pushCounter.getLatitude());
        queryBuilder.add("lng", SharedStores.pushCounter.getLongitude());
        queryBuilder.add("mid", SharedStores.pushCounter.getPhoneMid());
        queryBuilder.add("hide_back_btn", "true");
        queryBuilder.add("from", "phone_expert");

        String result = baseUrl + queryBuilder.toString();
        return result;
    }

}
