package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.pe.view.WebViewWrapper;

/**
 * Home web page of the main screen's third tab: the repair site's quality-phones page, loaded the
 * first time the tab is selected.
 */
public class HomeWebFragment extends BaseFragment {
    private WebViewWrapper webView;
    private boolean loaded = false;

    public static HomeWebFragment newInstance() {
        return new HomeWebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert, container, false);
        webView = (WebViewWrapper) view.findViewById(R.id.fragment_expert_wv);
        webView.setTopBarVisible(false);
        webView.setBottomBarVisible(false);
        return view;
    }

    /**
     * Steps back in web history when there is one, as the back key of the main screen asks.
     */
    @Override
    public boolean isFullScreen() {
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return true;
        }
        return false;
    }

    public void loadHomePage() {
        if (!loaded) {
            loaded = true;
            webView.loadUrl(ServiceUrls.getLiangpinUrl());
        }
    }
}
