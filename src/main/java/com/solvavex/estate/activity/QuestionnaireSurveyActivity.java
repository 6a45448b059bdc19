/*
 * Shows a paged, pull-to-refresh list of surveys and opens the chosen survey's URL in
 * WebSurveyActivity. Creation, pull-down refresh and pull-up load each call getSurveyInfo with a
 * page number, a timestamp, the cached token and key, and a sign built from the same page and
 * pageSize. The three calls differ only in which of the mode flags is true. The response callback
 * adds parsed SurveyData to the shared list that the adapter shows, then uses the list size to
 * decide whether the load-more footer or the empty view appears. page is shared state: onRefresh
 * resets it, onLoadMore advances it, and stopLoading moves it back when a load brings no data.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.adapter.SurveyAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.SurveyData;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * @类说明:调查问卷
 */
public class QuestionnaireSurveyActivity extends EstateBaseActivity implements XListView.IXListViewListener, SurveyAdapter.Callback {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private XListView xlvSurvey;
    private SurveyAdapter adapter;
    private LinearLayout llNoData;

    /**
     * Filled in place by the response callback and handed to SurveyAdapter; item clicks index into
     * it, so it has to stay aligned with the list's rows.
     */
    private List<SurveyData> list = new ArrayList<>();
    /**
     * 1-based number of the most recent page requested; with pageSize it gives the expected item
     * count page * pageSize that the footer check compares against.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_survey);

        // initViews has to run first, because initEvents uses xlvSurvey and the response callback
        // uses adapter and llNoData, all created there.
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvMiddle.setText("问卷调查");
        tvRight = (TextView) findViewById(R.id.tvRight);

        xlvSurvey = (XListView) findViewById(R.id.xlvSurvey);
        // Turns on pull-up loading; each response then removes or re-adds the footer, depending on
        // whether a full page has arrived.
        xlvSurvey.setPullLoadEnable(true);
        xlvSurvey.setXListViewListener(this);
        adapter = new SurveyAdapter(this, list, this);
        xlvSurvey.setAdapter(adapter);

        llNoData = (LinearLayout) findViewById(R.id.llNoData);
    }

    private void initData() {
        try {
            // First load: isInit is the only true flag, so the response neither clears the list
            // nor stops a pull animation. The sign is computed by ParamsFactory over the same page
            // and pageSize that are sent, so the two always have to change together.
            getSurveyInfo(this, page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getSurveyInfo(page, pageSize), false), true, false, false);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no request is sent and the list stays empty, with no message to
            // the user.
            e.printStackTrace();
        }
    }

    private void initEvents() {
        xlvSurvey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionnaireSurveyActivity.this, WebSurveyActivity.class);
                // The click position is one higher than the list index, so position 1 opens list
                // item 0; the URL is read from list, not from the adapter.
                intent.putExtra("surveyUrl", list.get(position - 1).getSurveyUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the footer check compare against one page only; for example,
        // 7 items is less than 1 * 10, so the footer is removed.
        page = 1;
        pageSize = 10;
        try {
            // isRefresh set to true makes the callback clear the old items before adding the new
            // page, and stop the refresh animation afterwards.
            getSurveyInfo(this, page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getSurveyInfo(page, pageSize), false), false, true, false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the sign is built, so the sign covers the new page; if no data
        // comes back, stopLoading moves it back.
        page++;
        try {
            // isLoad set to true adds the next page after the items already in the list, without
            // clearing it.
            getSurveyInfo(this, page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getSurveyInfo(page, pageSize), false), false, false, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // Closes this screen through AppManager.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 方法说明：获取问卷调查信息
     */
    private void getSurveyInfo(final Context context, int page, int pageSize, final String timestamp, String token, String key, String sign, final boolean isInit, final boolean isRefresh, final boolean isLoad) {
        // 判断网络是否可用
        if (!NetWorkUtils.isConnected(this)) {
            // With no network, only this toast appears: no loading dialog is shown, and
            // stopLoading ends any pull animation and undoes a load's page increment.
            ToastUtils.showLongToast(this, "当前网络不可用");
            stopLoading(isRefresh, isLoad);
        } else {
            // Every response path and the failure path dismiss this dialog.
            showLoadingDialog();
            // 创建一个OkHttpClient实例，设置请求超时时间等配置
            OkHttpClient client = new OkHttpClient.Builder() //
                    .connectTimeout(5, TimeUnit.SECONDS) // 设置请求超时时间
                    .build();
            // 创建Retrofit实例，设置网络请求接口的URL，添加Gson转换器及ReactiveX适配器
            Retrofit retrofit = new Retrofit.Builder()//
                    .client(client) // 为Retrofit配置Client对象
                    .baseUrl("https://estate-api.example/") // 设置网络请求的Url地址
                    .addConverterFactory(ScalarsConverterFactory.create())// 添加String converter
                    .addConverterFactory(GsonConverterFactory.create())// 添加gson转换器
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())// 使用RxJava作为回调适配器的Retrofit实例
                    .build(); // 构建Retrofit对象
            // 获取APIService接口对象
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            // 创建响应体对象，参数是请求方法的参数
            Call<String> call = requestSerives.getSurveyInfo(page, pageSize, timestamp, token, key, sign);
            // 请求响应
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for non-2xx replies; that case is handled like a
                    // busy server and ends any pull animation.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                        stopLoading(isRefresh, isLoad);
                    } else {
                        Log.e("调查问卷：", "return:" + response.body());

                        try {
                            JSONObject json = new JSONObject(response.body());
                            // errorCode is compared as a string. A code not listed here shows no
                            // toast and skips stopLoading, but the footer check below still runs.
                            switch (json.getString("errorCode")) {
                                case "0":

                                    // Only a refresh clears the list; the first load starts with
                                    // an empty list, and load-more adds after the existing items.
                                    if(isRefresh){
                                        if (list.size() != 0) {
                                            list.clear();
                                        }
                                    }

                                    SurveyData surveyData;
                                    Gson gson = new Gson();
                                    // Each element of body.data is turned back into JSON text and
                                    // parsed by Gson into a SurveyData. The array is looked up
                                    // again on every pass of the loop.
                                    for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i++) {
                                        surveyData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), SurveyData.class);
                                        list.add(surveyData);
                                    }

                                    // The success path does not call stopLoading, so page keeps
                                    // its advanced value; the animations are stopped further down.
                                    adapter.notifyDataSetChanged();
                                    break;
                                case "-1":
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    stopLoading(isRefresh, isLoad);
                                    break;
                                case "-2":
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    stopLoading(isRefresh, isLoad);
                                    break;
                                case "-3":
                                    // An expired session clears the cached token, stops JPush and
                                    // clears its alias, opens the login screen, and finishes every
                                    // other activity through AppManager.
                                    MyApplication.mCache.put("token", "");
                                    JPushInterface.stopPush(MyApplication.getInstance()); // 停止极光推送服务
                                    JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
                                    startActivity(new Intent(context, EstateLoginActivity.class));
                                    AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    break;
                                case "-4":
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    stopLoading(isRefresh, isLoad);
                                    break;
                                case "-5":
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    stopLoading(isRefresh, isLoad);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged; the footer check and the dialog
                            // dismissal below still run.
                            e.printStackTrace();
                        }

                        // 最后一页不满一页（或没有数据）时去掉分页的尾按钮
                        if (list.size() < QuestionnaireSurveyActivity.this.page * pageSize) {
                            llNoData.setVisibility(View.GONE);
                            xlvSurvey.removeFooterView(xlvSurvey.mFooterView);
                            if (list.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llNoData.setVisibility(View.GONE);
                            xlvSurvey.addFooterView(xlvSurvey.mFooterView);
                            xlvSurvey.mFooterView.show();
                        }

                        // For error codes, stopLoading has already stopped these animations. On
                        // success, this is where they end and where the refresh time label is
                        // updated.
                        if (isRefresh) {
                            xlvSurvey.stopRefresh();
                            xlvSurvey.setRefreshTime(AppHelper.getLastUpdateTime());
                        }
                        if (isLoad) {
                            xlvSurvey.stopLoadMore();
                        }
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failure: the toast shows the throwable's message, and stopLoading
                    // undoes a load's page increment so the same page is asked for next time.
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    stopLoading(isRefresh, isLoad);
                    ToastUtils.showLongToast(context, t.getMessage());
                }
            });
        }
    }

    /**
     * 方法说明：没有带回数据的刷新或加载更多，停止它的动画；加载更多退回页码，下次还请求这一页
     */
    private void stopLoading(boolean isRefresh, boolean isLoad) {
        if (isRefresh) {
            xlvSurvey.stopRefresh();
        }
        if (isLoad) {
            xlvSurvey.stopLoadMore();
            page--;
        }
    }
}
