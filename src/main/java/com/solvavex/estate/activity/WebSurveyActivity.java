/*
 * Shows a survey page whose address arrives in the surveyUrl extra, with JavaScript and DOM
 * storage enabled, and keeps each followed link inside the same WebView. A loading dialog opened
 * in onCreate closes once a page finishes at full progress. The hardware back key walks the
 * WebView history before it finishes the screen.
 */
package com.solvavex.estate.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvavex.www.R;

public class WebSurveyActivity extends EstateBaseActivity {
    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private WebView wvSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_survey);
        initViews();
        // Opened before the load starts; MyWebViewClient.onPageFinished closes it.
        showLoadingDialog();

        // Set before loadUrl, so the first page already runs with scripts and DOM storage.
        wvSurvey.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        wvSurvey.getSettings().setDomStorageEnabled(true);


        wvSurvey.loadUrl(getIntent().getStringExtra("surveyUrl"));

        wvSurvey.setWebViewClient(new MyWebViewClient());

        // The title-bar button finishes the activity whether or not there is web history. History
        // is walked only by the hardware back key in onKeyDown.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击返回按钮的时候判断有没有上一页
                if (wvSurvey.canGoBack()) {
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setVisibility(View.VISIBLE);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvMiddle.setText("问卷调查详情");
        tvRight = (TextView) findViewById(R.id.tvRight);
        wvSurvey = (WebView) findViewById(R.id.wvSurvey);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into this view and returning true keeps link navigation inside the
            // app instead of handing it to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The dialog is dismissed once the page has loaded all the way (progress 100).
            if (view.getProgress() == 100) {
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through WebView history first; back with no history finishes the
        // activity. Other keys are left to the system.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvSurvey.canGoBack()) {
            wvSurvey.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
