/*
 * Shows a paged list of notices for the current owner and room, fetched from the property server,
 * with pull-to-refresh and load-more on an XListView. onCreate, onRefresh and onLoadMore all build
 * the same signed request and pass it to getNoticeInfoList, each setting exactly one of the three
 * mode flags. The shared page field and the shared list decide what is requested next and what the
 * adapter shows. The response callback then appends or replaces rows, shows or hides the load-more
 * footer, and ends whichever animation or dialog its mode started. stopLoading undoes a load-more
 * that brought no data.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.adapter.NoticeAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.NoticeData;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NoticeActivity extends EstateBaseActivity implements XListView.IXListViewListener {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private XListView xlvNotice;
    private NoticeAdapter adapter;
    /**
     * The same instance is handed to the adapter, and the request callback later clears and
     * appends to it before calling notifyDataSetChanged.
     */
    private List<NoticeData> list = new ArrayList<>();
    /**
     * One-based number of the page last requested: onRefresh resets it to 1, onLoadMore raises it
     * before sending, and stopLoading lowers it again when that load-more fails.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initViews();
        initEvents();
        try {
            // First load with isInit set, so a loading dialog is shown. The sign is computed over
            // the same owner, room, page and pageSize values that are sent, so those arguments
            // must stay in step.
            getNoticeInfoList(this, MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getNoticeInfoList(MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), true,false,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        xlvNotice = (XListView) findViewById(R.id.xlvNotice);
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("公告");
        xlvNotice.setPullLoadEnable(true);//start up the load&refresh effects
        xlvNotice.setXListViewListener(this);//set the interface
        adapter=new NoticeAdapter(this,list);
        xlvNotice.setAdapter(adapter);
        xlvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(NoticeActivity.this,NoticeDetailsActivity.class);
                intent.putExtra("tag","NoticeActivity");
                // The adapter position runs one ahead of the list index, so position 1 opens list
                // element 0. The tag extra tells NoticeDetailsActivity to read the id from this
                // intent.
                intent.putExtra("id",list.get(position-1).getId());
                startActivity(intent);
            }
        });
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

    @Override
    public void onRefresh() {
        // The reset must happen before the call below, because the sign and the request both read
        // the field at that moment.
        page=1;
        try {
            getNoticeInfoList(this, MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getNoticeInfoList(MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), false,true,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented first so that both the request and its sign ask for the next page. A failed
        // load-more undoes this in stopLoading, so the same page is asked for again.
        page++;
        try {
            getNoticeInfoList(this, MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getNoticeInfoList(MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), false,false,true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of isInit, isRefresh and isLoad is true per call. It selects whether a dialog is
     * shown, whether the list is replaced or appended to, and which XListView animation is
     * stopped.
     */
    private void getNoticeInfoList(final Context context, String ownerId, String roomId, int page, int pageSize, String timestamp, String token, String key, String sign, final boolean isInit, final boolean isRefresh, final boolean isLoad) {
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            // With no network nothing is sent, but a running refresh or load-more animation is
            // still stopped and a load-more's page is rolled back.
            stopLoading(isRefresh, isLoad);
        } else {
            if(isInit){
                showLoadingDialog();
            }

            // A new client and Retrofit instance are built on every call, with a five-second
            // connect timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getNoticeInfoList(ownerId, roomId, page, pageSize, timestamp, token, key, sign);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for non-2xx responses as well as for empty ones,
                    // so all of these are reported as server busy.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                        stopLoading(isRefresh, isLoad);
                    } else {
                        Log.e("===", "return:" + response.body());
                        try {
                            JSONObject json = new JSONObject(response.body());
                            Gson gson = new Gson();
                            if (json.getString("errorCode").equals("0")) {
                                // The list is cleared only on a successful refresh, so a failed
                                // refresh keeps the old rows on screen.
                                if(isRefresh&&list.size()!=0){
                                    list.clear();
                                }

                                // Each element of body.data is re-serialized and mapped to
                                // NoticeData by Gson. An empty array adds nothing, but
                                // notifyDataSetChanged still runs.
                                for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i++) {
                                    NoticeData noticeData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), NoticeData.class);
                                    list.add(noticeData);
                                }

                                adapter.notifyDataSetChanged();
                            } else if(json.getString("errorCode").equals("-3")){//token 失效，重新登陆
                                MyApplication.mCache.put("token","");
                                JPushInterface.stopPush(MyApplication.getInstance());
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
                                startActivity(new Intent(context, EstateLoginActivity.class));
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);

                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                // Any other error code counts as no data, so a load-more page
                                // number is rolled back.
                                stopLoading(isRefresh, isLoad);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The field is read through NoticeActivity.this because the parameter
                        // named page shadows it. Example: on page 2 with pageSize 10 the threshold
                        // is 20, so 17 rows remove the footer and 20 rows add and show it.
                        if(list.size()<NoticeActivity.this.page*pageSize){//最后一页不满一页，没有下一页
                            xlvNotice.removeFooterView(xlvNotice.mFooterView);
                        }else{
                            xlvNotice.addFooterView(xlvNotice.mFooterView);
                            xlvNotice.mFooterView.show();
                        }

                        if(isInit){
                            dismissLoadingDialog();
                        }

                        if(isRefresh){
                            xlvNotice.stopRefresh();
                            xlvNotice.setRefreshTime(AppHelper.getLastUpdateTime());
                        }

                        if(isLoad){
                            xlvNotice.stopLoadMore();
                        }

                        // The dialog is dismissed on every non-null response whatever the mode,
                        // not only when isInit started it.
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    // A transport failure ends the same animations as an empty response and rolls
                    // back a load-more page.
                    stopLoading(isRefresh, isLoad);
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * 没有带回数据的刷新或加载更多：停止它的动画，加载更多退回页码，下次还请求这一页
     */
    private void stopLoading(boolean isRefresh, boolean isLoad) {
        if (isRefresh) {
            xlvNotice.stopRefresh();
        }
        if (isLoad) {
            xlvNotice.stopLoadMore();
            page--;
        }
    }

}
