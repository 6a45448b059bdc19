/*
 * Shows a paged, pull-to-refresh list of service application records for the current user's room,
 * and opens a record's detail screen when a row is tapped. onCreate, onRefresh and onLoadMore each
 * set the page field and call getOwnerServiceInfos. That method signs roomId, page and pageSize,
 * sends them with a timestamp, token and key, and fills the shared list that the adapter displays.
 * Boolean flags tell the response handler which indicator to stop, and failures go through
 * stopLoading, which gives a load-more's page back. After each parsed response, the list length
 * compared with page times pageSize decides whether the load-more footer or the no-data view
 * shows.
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

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.adapter.OwnerServiceRecordAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.OwnerServiceData;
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

public class OwnerServeRecordsActivity extends EstateBaseActivity implements XListView.IXListViewListener, OwnerServiceRecordAdapter.Callback{
	private TextView tvLeft;
    private TextView tvRight;
    private TextView tvMiddle;
    private XListView xlvOwnerServiceRecord;
    private LinearLayout llNoData;

    private OwnerServiceRecordAdapter adapter;
    /**
     * The same instance is passed to the adapter in initViews, so rows added or cleared here
     * appear after notifyDataSetChanged.
     */
    private List<OwnerServiceData> list = new ArrayList<>();
    /**
     * Counts the pages loaded so far, starting at 1. onLoadMore raises it before its request, and
     * stopLoading lowers it again when that request brings no page.
     */
    private int page = 1;
    private int pageSize = 10;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_serve_records);
        initViews();
        try {
    		// Requests the first page with only isInit set, so stopLoading stops no indicator and
    		// the footer check runs on page 1. The sign is built from the same roomId, page and
    		// pageSize that are sent; if that throws, no request is made.
    		getOwnerServiceInfos(this, MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(),
    				MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
    				AppSecurityTools.createSign(ParamsFactory.getOwnerServiceInfos(MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), true, false, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
	
	/**
     * 初始化视图
     */
    private void initViews() {
    	tvLeft = (TextView) findViewById(R.id.tvLeft);
    	tvLeft.setVisibility(View.VISIBLE);
    	tvLeft.setOnClickListener(this);
    	tvMiddle = (TextView) findViewById(R.id.tvMiddle);
    	tvMiddle.setVisibility(View.VISIBLE);
    	tvMiddle.setText("服务申请记录");
    	tvRight = (TextView) findViewById(R.id.tvRight);
    	
    	xlvOwnerServiceRecord = (XListView) findViewById(R.id.xlvOwnerServiceRecord);
    	xlvOwnerServiceRecord.setPullLoadEnable(true);
    	xlvOwnerServiceRecord.setXListViewListener(this);
    	
    	adapter = new OwnerServiceRecordAdapter(this, list, this);
    	xlvOwnerServiceRecord.setAdapter(adapter);
    	llNoData = (LinearLayout) findViewById(R.id.llNoData);
    	
    	xlvOwnerServiceRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OwnerServeRecordsActivity.this, OwnerServeDetailActivity.class);
				// The list view's positions run one ahead of the rows in list, so subtracting 1
				// gives the matching record.
				intent.putExtra("id", list.get(position - 1).getId());
				startActivity(intent);
                overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);
			}
		});
    }
    
    @Override
	public void onRefresh() {
		// Only the page number is reset here; the old rows stay on screen until a successful
		// response clears them.
		page = 1;
		pageSize = 10;
		try {
    		getOwnerServiceInfos(this, MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(),
    				MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
    				AppSecurityTools.createSign(ParamsFactory.getOwnerServiceInfos(MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), false, true, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		 // The page is raised before the request so that both the query and the sign use the next
		 // page, for example 1 becoming 2 for the second load.
		 page = page + 1;
		try {
    		getOwnerServiceInfos(this, MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(),
    				MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
    				AppSecurityTools.createSign(ParamsFactory.getOwnerServiceInfos(MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), false, false, true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tvLeft:
        	// AppManager closes this screen when the left title view is tapped.
        	AppManager.getInstance().finishActivity(this);
        	break;
        default :
        	break;
		}
	}

	@Override
	public void click(View v) {
		v.getId();
	}
	
	/**
	 * 获取服务申请记录
	 * @param page
	 * @param pageSize
	 * @param timestamp
	 * @param token
	 * @param key
	 * @param sign
	 */
	private void getOwnerServiceInfos(final Context context, String roomId, int page, int pageSize, String timestamp, String token,
										String key, String sign, final boolean isInit, final boolean isRefresh, final boolean isLoad){
		// Without a network, no dialog has been shown, so none is dismissed; stopLoading ends the
		// pull indicator and gives back the page that onLoadMore added.
		if (!NetWorkUtils.isConnected(this)) {
			ToastUtils.showLongToast(this, "当前网络不可用");
			stopLoading(isRefresh, isLoad);
		} else {
			showLoadingDialog();
			// A new client and Retrofit instance are built on each call, with a 5-second connect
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
			// Inside this method, the page parameter shadows the field, so the request uses the
			// value the caller passed.
			Call<String> call = requestSerives.getOwnerServiceInfos(roomId, page, pageSize, timestamp, token, key, sign);
			call.enqueue(new retrofit2.Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					// An empty body closes the dialog and stops the pull indicators; the list and
					// footer stay as they were.
					if (response.body() == null) {
						ToastUtils.showShortToast(context, R.string.server_busy);
						dismissLoadingDialog();
						stopLoading(isRefresh, isLoad);
					} else {
						JSONObject json = null;
						try {
							json = new JSONObject(response.body());
							switch (json.getString("errorCode")) {
								case "0":
									// The list is cleared only on a successful refresh, so a
									// failed refresh keeps the previous rows.
									if(isRefresh){
										if(list.size() != 0){
											list.clear();
										}
									}
									Gson gson = new Gson();
									for(int i=0; i < json.getJSONObject("body").getJSONArray("data").length(); i ++){
										// Each element of body.data is turned back into a string
										// and mapped by Gson to one record, in server order.
										OwnerServiceData ownerServiceData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), OwnerServiceData.class);
										list.add(ownerServiceData);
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
									// An errorCode of -3 blanks the cached token, opens the login
									// screen and closes every other activity. Unlike the other
									// error codes, it does not call stopLoading.
									MyApplication.mCache.put("token", "");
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
							// A body with no errorCode, or with a malformed data array, lands
							// here. The footer check and the indicator stops below still run.
							e.printStackTrace();
						}
						// While every page so far came back full, the footer is added (again, after a
						// short page removed it) and shown. After a short or empty last page it is
						// removed; with 0 rows, the no-data view also shows.
						if(list.size() < OwnerServeRecordsActivity.this.page * pageSize){
							llNoData.setVisibility(View.GONE);
							xlvOwnerServiceRecord.removeFooterView(xlvOwnerServiceRecord.mFooterView);
							if(list.size() == 0){
								llNoData.setVisibility(View.VISIBLE);
							}
						}else{
							llNoData.setVisibility(View.GONE);
							xlvOwnerServiceRecord.addFooterView(xlvOwnerServiceRecord.mFooterView);
							xlvOwnerServiceRecord.mFooterView.show();
						}
						// These stops run for every parsed body, including error codes that have
						// already stopped the indicator in stopLoading.
						if(isRefresh){
							xlvOwnerServiceRecord.stopRefresh();
							xlvOwnerServiceRecord.setRefreshTime(AppHelper.getLastUpdateTime());
						}
						if(isLoad){
							xlvOwnerServiceRecord.stopLoadMore();
						}
						dismissLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// This runs on connection errors and timeouts. The dialog is closed and a
					// load-more's page is given back, so pulling again retries the same page.
					Log.e("===", "失败 + " + t.getMessage());
					dismissLoadingDialog();
					stopLoading(isRefresh, isLoad);
					ToastUtils.showLongToast(context, t.getMessage());
				}
			});
		}
	}

	/**
	 * Stops the indicator of a refresh or load-more that brought no page, and gives a load-more's
	 * page back, so that the next load-more asks for it again.
	 */
	private void stopLoading(boolean isRefresh, boolean isLoad) {
		if (isRefresh) {
			xlvOwnerServiceRecord.stopRefresh();
		}
		if (isLoad) {
			xlvOwnerServiceRecord.stopLoadMore();
			// For example, a failed load of page 3 sets page back to 2, so the next onLoadMore
			// asks for page 3 again.
			page--;
		}
	}
}
