/*
 * Shows a paged, pull-to-refresh list of repair records fetched with type "1" and status "1" for
 * the current owner, and opens a record's detail screen on tap. Loading starts in onCreate at page
 * 1, onRefresh resets to page 1, and onLoadMore advances the page. All three call
 * getRepairRecordsByStatus, whose three flags tell the response handler which spinner to stop and
 * whether to clear the list. The shared fields page and list hold the paging state: records are
 * appended on success, and a load-more that brings nothing steps page back so the next attempt
 * asks for the same page. After each response the footer and the no-data view are set by comparing
 * the list size with page times pageSize.
 */
package com.solvavex.estate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.dialog.LoadingDialog;
import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.activity.EstateLoginActivity;
import com.solvavex.estate.activity.RepairDetailsActivity;
import com.solvavex.estate.adapter.PendingRecordsAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.RepairRecordsData;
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

public class PendingRecordsFragment extends Fragment implements XListView.IXListViewListener {
    private LinearLayout llNoData;
    private XListView lvPendingRecords;
    private PendingRecordsAdapter adapter;
    /**
     * This is the adapter's backing list. It is changed in place and notifyDataSetChanged is then
     * called, so the adapter keeps the same reference.
     */
    private List<RepairRecordsData> list = new ArrayList<>();
    /**
     * 1-based number of the page last requested. The callbacks roll it back by one when a
     * load-more brings no data.
     */
    private int page = 1;
    private int pageSize = 10;
    private LoadingDialog dotDotLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The first load starts here, before onCreateView builds the list view and adapter.
            // The response handler uses both, so they must exist by the time the reply arrives.
            // The flags (true, false, false) mark an initial load, which uses the modal dialog.
            getRepairRecordsByStatus(getContext(), "1",MyApplication.getInstance().getUser_2().getOwnerId(),
                    "1",page,pageSize,AppHelper.getTimesTamp(),
                    MyApplication.mCache.getAsString("token"),
                    MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),"1",page,pageSize),false),true,false,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_records, container, false);
        lvPendingRecords = view.findViewById(R.id.lvPendingRecords);
        llNoData = view.findViewById(R.id.llNoData);
        //设置 加载、刷新
        lvPendingRecords.setPullLoadEnable(true);
        lvPendingRecords.setXListViewListener(this);
        //子项点击事件
        lvPendingRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RepairDetailsActivity.class);
                // The tapped position is reduced by one before indexing list, so position 1 opens
                // the record at index 0; the XListView's first row is not a record.
                intent.putExtra("repairRecordId",list.get(position - 1).getRepairOrderId());
                startActivity(intent);
            }
        });
        adapter = new PendingRecordsAdapter(getActivity(),list);
        lvPendingRecords.setAdapter(adapter);
        return view;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1. Old records are cleared only when the page-1 reply succeeds,
        // so a failed refresh keeps the current list on screen.
        page=1;
        try {
            getRepairRecordsByStatus(getContext(), "1",MyApplication.getInstance().getUser_2().getOwnerId(),
                    "1",page,pageSize,AppHelper.getTimesTamp(),
                    MyApplication.mCache.getAsString("token"),
                    MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),"1",page,pageSize),false),false,true,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the request, and the new value is what gets signed and
        // sent. The callbacks undo the step if nothing is loaded.
        page++;
        try {
            getRepairRecordsByStatus(getContext(), "1",MyApplication.getInstance().getUser_2().getOwnerId(),
                    "1",page,pageSize,AppHelper.getTimesTamp(),
                    MyApplication.mCache.getAsString("token"),
                    MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),"1",page,pageSize),false),false,false,true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page and pageSize parameters shadow the fields. Inside the callbacks, page is this
     * request's page, while PendingRecordsFragment.this.page is the shared field.
     */
    private void getRepairRecordsByStatus(final Context context, String type,String ownerId,String status,int page,int pageSize,String timestamp,String token, String key,String sign,final boolean isInit,final boolean isRefresh,final boolean isLoad){
        // stopLoading rolls back a load-more here too, because no request is sent.
        if (!NetWorkUtils.isConnected(getContext())) {
            ToastUtils.showLongToast(getContext(), "当前网络不可用");
            stopLoading(isRefresh, isLoad);
        } else {
            // Only the initial load uses the modal dialog. Refresh and load-more rely on the
            // list's own header and footer animations.
            if (isInit){
                showLoadingDialog();
            }
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getRepairRecordsByStatus(type,ownerId,status,page,pageSize,timestamp,token,key,sign);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                        stopLoading(isRefresh, isLoad);
                    } else {
                        // Set only when errorCode is "0" and the records parsed. Any other code,
                        // or a parse error, leaves it false.
                        boolean loaded = false;
                        try {
                            Log.e("===", "return:" + response.body());
                            JSONObject json = new JSONObject(response.body());
                            switch (json.getString("errorCode")){
                                case "0"://成功
                                    // The list is cleared only on a successful refresh, just
                                    // before the page-1 records are appended.
                                    if (isRefresh && list.size() !=0){
                                        list.clear();
                                    }
                                    Gson gson = new Gson();
                                    for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i++) {
                                        RepairRecordsData repairRecordsData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), RepairRecordsData.class);
                                        list.add(repairRecordsData);
                                    }
                                    adapter.notifyDataSetChanged();
                                    loaded = true;
                                    break;
                                case "-1":
                                    ToastUtils.showShortToast(context,json.getString("msg"));
                                    break;
                                case "-2":
                                    ToastUtils.showShortToast(context,json.getString("msg"));
                                    break;
                                case "-3"://未登录
                                    MyApplication.mCache.put("token","");
                                    JPushInterface.stopPush(MyApplication.getInstance());
                                    JPushInterface.setAlias(MyApplication.getInstance(),0,"");
                                    startActivity(new Intent(context, EstateLoginActivity.class));
                                    AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                    ToastUtils.showShortToast(context,json.getString("msg"));
                                    break;
                                case "-4":
                                    ToastUtils.showShortToast(context,json.getString("msg"));
                                    break;
                                case "-5":
                                    ToastUtils.showShortToast(context,json.getString("msg"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A load-more with no data sets the field to this request's page minus
                        // one. For example, an unsuccessful reply for page 3 leaves page at 2, so
                        // the next onLoadMore asks for page 3 again.
                        if (isLoad && !loaded){
                            PendingRecordsFragment.this.page = page - 1;//没有取到这一页，页码退回
                        }
                        //设置 没有数据；已取的页没有取满时没有更多，去掉加载更多
                        if (list.size() < PendingRecordsFragment.this.page * pageSize){
                            llNoData.setVisibility(View.GONE);
                            lvPendingRecords.removeFooterView(lvPendingRecords.mFooterView);
                            if (list.size()==0){
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }else {
                            lvPendingRecords.addFooterView(lvPendingRecords.mFooterView);
                        }

                        // The modal dialog belongs to the initial load; the refresh header and
                        // load-more footer are stopped separately below.
                        if (isInit){
                            dismissLoadingDialog();
                        }
                        if (isRefresh){
                            lvPendingRecords.stopRefresh();
                            lvPendingRecords.setRefreshTime(AppHelper.getLastUpdateTime());
                        }
                        if (isLoad){
                            lvPendingRecords.stopLoadMore();
                        }
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    // On failure the list and footer are left as they were. Only the spinners
                    // stop, and a load-more's page is rolled back in the same way as in
                    // onResponse.
                    if (isRefresh){
                        lvPendingRecords.stopRefresh();
                        lvPendingRecords.setRefreshTime(AppHelper.getLastUpdateTime());
                    }
                    if (isLoad){
                        lvPendingRecords.stopLoadMore();
                        PendingRecordsFragment.this.page = page - 1;//没有取到这一页，页码退回
                    }
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, "网络异常");

                }
            });

        }

    }

    // 显示Dialog
    protected void showLoadingDialog() {
        // Created on first show with the activity hosting the fragment at that time, and reused
        // afterwards.
        if (dotDotLoadingDialog == null)
            dotDotLoadingDialog = new LoadingDialog(getActivity());
        dotDotLoadingDialog.show();
    }

    // dismiss Dialog
    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never created, as on the no-network path.
        if (dotDotLoadingDialog != null)
            dotDotLoadingDialog.dismiss();
    }

    /**
     * 方法说明：没有带回数据的刷新或加载更多，停止它的动画；加载更多退回页码，下次还请求这一页
     */
    private void stopLoading(boolean isRefresh, boolean isLoad) {
        // Only load-more changes the page here. Refresh has already set page to 1, and the initial
        // load passes neither flag, so it stops no list animation.
        if (isRefresh) {
            lvPendingRecords.stopRefresh();
        }
        if (isLoad) {
            lvPendingRecords.stopLoadMore();
            page--;
        }
    }
}
