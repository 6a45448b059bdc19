/*
 * Shows the signed-in owner's visitor pass applications as a paged, pull-to-refresh list, and
 * opens a detail screen when a row is tapped. Each load goes through getVisitorEntryRecord: the
 * first load, a refresh, a load-more, and the reload after returning from the add screen. Each
 * call sends a page, a page size, and a signature built from those same values, together with the
 * cached token and key. Both the callers and the async response change the shared page field and
 * the list. The response appends or replaces rows, decides whether the paging footer or the empty
 * view shows, and stops the indicator that started the request.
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
import com.solvavex.estate.adapter.VisitorApplyRecordAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.VisitorApplyRecordData;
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
 * Acts as its own click listener for the title bar, as the pull listener for the XListView, and as
 * the row-button callback for the adapter.
 */
public class VisitorPassActivity extends EstateBaseActivity implements View.OnClickListener, XListView.IXListViewListener, VisitorApplyRecordAdapter.Callback {
    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private XListView xListView;
    private VisitorApplyRecordAdapter adapter;
    /**
     * Handed to the adapter once in initViews. After that it is only cleared or appended to in
     * place and never reassigned.
     */
    private List<VisitorApplyRecordData> list = new ArrayList<>();
    /**
     * Pages are 1-based. onRefresh and the reload after the add screen reset this to 1, and
     * onLoadMore advances it before requesting; a load-more that brings no page gives it back.
     */
    private int page = 1;
    /**
     * Rows requested per page. Together with page, it decides whether another page may exist.
     * onRefresh sets it back to 10.
     */
    private int pageSize = 10;
    private LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before initEvents attaches listeners to them, so the first load
        // in initData comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_pass);
        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        xListView = (XListView) findViewById(R.id.xlvVisitorApplyRecord);
        // Load-more starts enabled. After each response, the footer stays or goes depending on how
        // the row count compares with page times pageSize.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        adapter = new VisitorApplyRecordAdapter(this, list, this);
        xListView.setAdapter(adapter);

        llNoData = (LinearLayout) findViewById(R.id.llNoData);
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("访客通行");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加");
        tvRight.setOnClickListener(this);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of list indexes, so tapping position 1 reads
                // list.get(0). The fields travel as strings in a Bundle under the key that the
                // detail screen reads back.
                Intent intent = new Intent(VisitorPassActivity.this, VisitorPassDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("visitorType", list.get(position - 1).getVisitorType());
                bundle.putString("name", list.get(position - 1).getName());
                bundle.putString("gender", list.get(position - 1).getGender());
                bundle.putString("count", list.get(position - 1).getCount());
                bundle.putString("phone", list.get(position - 1).getPhone());
                bundle.putString("licensePlateNum", list.get(position - 1).getLicensePlateNum());
                bundle.putString("carryingMaterials", list.get(position - 1).getCarryingMaterials());
                bundle.putString("visitType", list.get(position - 1).getVisitType());
                bundle.putString("codeFilepath", list.get(position - 1).getCodeFilepath());
                intent.putExtra("VisitorApplyRecordData", bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

    }

    /**
     * First load of page 1 with isInit set and neither pull flag, so no rows are cleared and no
     * indicator is stopped. The list is still empty at this point.
     */
    private void initData() {
        try {
            // The sign is computed over the same owner id, page and size that the request sends,
            // so these must stay in step. If createSign throws UnsupportedEncodingException, it is
            // only logged and no request is made.
            getVisitorEntryRecord(VisitorPassActivity.this, MyApplication.getInstance().getUser_2().getOwnerId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getVisitorEntryRecord(MyApplication.getInstance().getUser_2().getOwnerId(), page, pageSize), false), true, false, false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvRight:
                Intent intent = new Intent(this, AddVisitorPassActivity.class);
                // Request code 0 is the code onActivityResult matches in order to reload the list
                // on return.
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    // ListView 中某项中的指定按钮点击时调用
    @Override
    public void click(View v) {
        v.getId();
    }

    @Override
    public void onRefresh() {
        // Reset before the sign is built, so the signature covers page 1 with size 10.
        page = 1;
        pageSize = 10;
        try {
            // Only isRefresh is set here, so on an error reply stopLoading stops the header
            // without touching page.
            getVisitorEntryRecord(VisitorPassActivity.this, MyApplication.getInstance().getUser_2().getOwnerId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getVisitorEntryRecord(MyApplication.getInstance().getUser_2().getOwnerId(), page, pageSize), false), false, true, false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMore() {
        // Advanced before the call so that both the request and its sign ask for the next page;
        // for example, page 1 becomes 2. A failed or rejected reply returns it to 1.
        page++;
        try {
            getVisitorEntryRecord(VisitorPassActivity.this, MyApplication.getInstance().getUser_2().getOwnerId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getVisitorEntryRecord(MyApplication.getInstance().getUser_2().getOwnerId(), page, pageSize), false), false, false, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches one page and applies it to the list. isRefresh clears existing rows before appending
     * and stops the pull-to-refresh header. isLoad stops the load-more footer. When offline, it
     * shows a toast and stops them too (stopLoading).
     */
    private void getVisitorEntryRecord(final Context context, String applicantId, int page, int pageSize, String timestamp, String token, String key, String sign, final boolean isInit,
                                         final boolean isRefresh, final boolean isLoad) {
        // When offline, no request is made and no loading dialog is shown, so there is nothing to
        // dismiss. A load-more still gets its page back through stopLoading.
        if (!NetWorkUtils.isConnected(VisitorPassActivity.this)) {
            ToastUtils.showLongToast(VisitorPassActivity.this, "当前网络不可用");
            stopLoading(isRefresh, isLoad);
        } else {
            showLoadingDialog();
            // A new client and Retrofit instance are built for every call, with a 5-second connect
            // timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://estate-server.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getVisitorEntryRecord(applicantId, page, pageSize, timestamp, token, key, sign);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so they can touch views directly.
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The body is null for non-2xx responses. A toast is shown, the pull indicators
                    // stop, and the loading dialog is still dismissed below.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        stopLoading(isRefresh, isLoad);
                    } else {
                        Log.e("===", "return:" + response.body());

                        JSONObject json;

                        try {
                            json = new JSONObject(response.body());
                            // errorCode is compared as a string, and an unknown code matches no
                            // case. A missing errorCode, body or data field throws JSONException,
                            // which is only logged; the footer and indicator handling below still
                            // runs.
                            switch (json.getString("errorCode")) {
                                case "0":
                                    // Only a refresh replaces the rows. The first load and a
                                    // load-more append to what is already there.
                                    if (isRefresh) {
                                        if (list.size() != 0)
                                            list.clear();
                                    }

                                    Gson gson = new Gson();

                                    // Each element of body.data is turned back into text and
                                    // mapped with Gson, so each returned record becomes one row,
                                    // in the order the server sent them.
                                    for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i++) {
                                        VisitorApplyRecordData visitorApplyRecordData = gson.fromJson(json.getJSONObject("body").getJSONArray("data").get(i) + "", VisitorApplyRecordData.class);
                                        list.add(visitorApplyRecordData);
                                    }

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
                                    // The session was rejected: the cached token is cleared, push
                                    // is stopped and its alias reset, and the login screen is
                                    // started before finishOthersActivity is called with its
                                    // class. No stopLoading runs in this case, but the indicator
                                    // handling below still stops the pull header or footer.
                                    MyApplication.mCache.put("token", "");
                                    JPushInterface.stopPush(MyApplication.getInstance());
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
                            e.printStackTrace();
                        }

                        // 最后一页不满一页时隐藏分页的尾按钮
                        if (list.size() < VisitorPassActivity.this.page * pageSize) {
                            llNoData.setVisibility(View.GONE);// 隐藏空数据视图
                            xListView.removeFooterView(xListView.mFooterView);

                            if (list.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);// 显示空数据视图
                            }
                        } else {
                            // 存在足够的数据就显示分页的尾按钮
                            llNoData.setVisibility(View.GONE);// 隐藏空数据视图
                            xListView.addFooterView(xListView.mFooterView);
                            xListView.mFooterView.show();
                        }

                        // 刷新
                        if (isRefresh) {
                            xListView.stopRefresh();
                            xListView.setRefreshTime(AppHelper.getLastUpdateTime());
                        }

                        // 加载更多
                        if (isLoad) {
                            xListView.stopLoadMore();
                        }
                    }
                    // Reached both for a null body and for a parsed one, after the indicators have
                    // been handled.
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());

                    // 判断是否是刷新或加载更多
                    if (isRefresh) {
                        xListView.stopRefresh();
                        xListView.setRefreshTime(AppHelper.getLastUpdateTime());
                    }

                    // A transport failure gives back a load-more's page directly rather than
                    // through stopLoading, so it is decremented only once.
                    if (isLoad) {
                        xListView.stopLoadMore();
                        VisitorPassActivity.this.page--;// 这一页没有加载到，下次还请求它
                    }
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, t.getMessage());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the add screen: the list reloads whenever it returns, applied or not.
        switch (requestCode) {
            case 0:
                try {
                    // Requests page 1 with size 10 and sign parameters to match. Because isRefresh
                    // is true the list is replaced, so the page field goes back to 1 as well.
                    page = 1;
                    getVisitorEntryRecord(VisitorPassActivity.this, MyApplication.getInstance().getUser_2().getOwnerId(), 1, 10, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getVisitorEntryRecord(MyApplication.getInstance().getUser_2().getOwnerId(), 1, 10), false), true, true, false);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Stops the indicator of a refresh or load-more that brought no page, and gives a load-more's
     * page back, so that the next load-more asks for it again.
     */
    private void stopLoading(boolean isRefresh, boolean isLoad) {
        if (isRefresh) {
            xListView.stopRefresh();
        }
        if (isLoad) {
            xListView.stopLoadMore();
            // Only called when the reply brought no rows. For example, if page 3 returns an error,
            // page goes back to 2, so the next pull asks for 3 again.
            page--;
        }
    }

}
