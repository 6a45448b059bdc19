/*
 * Full-screen web page screen. startWebView puts the title and link into the intent and starts the
 * screen. updateUI shows the title with a back button, enables JavaScript and loads the link. Back
 * presses step through the page history before closing the screen, and onDestroy destroys the
 * WebView before the activity is torn down.
 */
package com.solvavex.www.solvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinetix.lib.activity.BaseActivity;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

/**
 * Shows one web page under a title bar. The page and the title come from the extras "title" and
 * "url", which startWebView sets (MessageFragment builds the same intent by hand).
 */
public class RKWebViewActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String URL = "url";

    NavigationBar navigation;
    WebView webView;

    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, RKWebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK. An Activity context stays in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rk_web_view);
    }

    @Override
    protected void findViews() {
        navigation = (NavigationBar) findViewById(R.id.navigation);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void setListener() {
        // Links open inside this screen rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void updateUI() {
        navigation.setTitle(getIntent().getStringExtra(TITLE));
        navigation.showBack();
        // JavaScript is turned on before loadUrl, so the first page loads with scripts enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(URL);
        // With no url extra the page area stays blank, but the title bar is still shown.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while history exists. Only on the first page does it
        // fall through and close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView when the screen closes. The view must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
