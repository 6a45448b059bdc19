/*
 * Shows one notice in detail: its title and creation time, plus its HTML content rendered in a
 * WebView. The notice id comes from one of two places: a plain extra when the list screen opens
 * it, or a JSON string in the push notification extras otherwise. onCreate picks the source and
 * passes the id to queryNoticeContentById. That method makes an unsigned request by id and fills
 * the views from body.data.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.util.AppManager;
import com.solvavex.www.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NoticeDetailsActivity extends EstateBaseActivity {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private TextView tvTitle;
    private TextView tvTime;
    private WebView wvContent;
    private static final String TAG = "NoticeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        initViews();
        initEvents();
        // The list screen marks its intents with tag "NoticeActivity" and a plain id extra. A null
        // tag falls through to the push branch.
        if(getIntent().getStringExtra("tag")!=null&&getIntent().getStringExtra("tag").equals("NoticeActivity")){
            queryNoticeContentById(this,getIntent().getStringExtra("id"));
        }else{
            try {
                // In the push branch the id sits inside a JSON string stored under the push
                // library's extra key. If that string does not parse, the error is only printed
                // and no request is sent.
                queryNoticeContentById(this,new JSONObject(getIntent().getExtras().getString("cn.jpush.android.EXTRA")).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        wvContent  = (WebView) findViewById(R.id.wvContent);

    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("公告详情");
    }

    private void initData() {
        if(getIntent().getStringExtra("content")!=null&&!getIntent().getStringExtra("content").equals("")){
            wvContent.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * Unlike the list request, this one sends only the id, with no timestamp, token, key or sign.
     */
    private void queryNoticeContentById(final Context context, String id) {
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
        } else {
            // The dialog is shown only after the connectivity check, so offline launches show just
            // a toast and leave the views empty.
            showLoadingDialog();

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.queryNoticeContentById(id);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A null body covers non-2xx and empty responses; the dialog is closed and the
                    // views stay blank.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                    } else {
                        Log.e("公告详情：", "return:" + response.body());
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getString("errorCode").equals("0")) {
                                // getString throws JSONException when a key is missing, so a
                                // missing title skips the time and content too and jumps to the
                                // catch.
                                tvTitle.setText(json.getJSONObject("body").getJSONObject("data").getString("title"));
                                tvTime.setText(json.getJSONObject("body").getJSONObject("data").getString("createTime"));

                                String content=json.getJSONObject("body").getJSONObject("data").getString("content");
                                // Empty content leaves the WebView untouched. The HTML is loaded
                                // with a null base URL, so relative links inside it have nothing
                                // to resolve against.
                                if(content!=null&&!content.equals("")){
                                    wvContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                                }

                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Reached after both success and JSON errors, so the dialog shown above is
                        // always closed on a non-null response.
                        dismissLoadingDialog();
                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }
}
