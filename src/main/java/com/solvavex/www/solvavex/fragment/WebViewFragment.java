package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.webkit.WebView;

import com.lzy.widget.HeaderScrollHelper;
import com.prinetix.lib.fragment.BaseFragment;
import com.solvavex.www.R;

/**
 * 商品详情的图文描述。Shows the HTML string it is given (setUrl, then reload) and is the
 * scrollable part of the detail screen's HeaderViewPager.
 */
public class WebViewFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    WebView webView;
    /**
     * The HTML to show. It may arrive before the view exists; initViews then loads it.
     */
    private String url;

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Loads the current HTML into the web view; before the view exists it waits for initViews.
     */
    public void reload() {
        if (webView != null && url != null) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void findViews(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        reload();
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }
}
