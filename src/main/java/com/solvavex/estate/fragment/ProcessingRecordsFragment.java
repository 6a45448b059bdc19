/*
 * Lists repair records with status "2,3" for the owner id held by MyApplication, in pages of ten,
 * with pull-to-refresh and load-more. onCreate asks for page 1, onRefresh resets to page 1, and
 * onLoadMore moves to the next page. Each builds a signed request and passes one mode flag to
 * getRepairRecordsByStatus. That method calls the server asynchronously and merges the rows into
 * listProcessing behind a PendingRecordsAdapter, then sets the footer and empty view from the page
 * field. The page field is shared by these paths and is lowered again whenever a load-more fails
 * to bring its page.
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

public class ProcessingRecordsFragment extends Fragment implements XListView.IXListViewListener{
	
	private XListView lvProcessingRecords;
	/**
	 * Backing rows for the adapter: emptied and refilled on a refresh, appended to on init and
	 * load-more. Its size against page * pageSize decides the footer.
	 */
	private List<RepairRecordsData> listProcessing = new ArrayList<>();
	/**
	 * Built on the first showLoadingDialog call and reused afterwards.
	 */
	private LoadingDialog dotDotLoadingDialog;
	private PendingRecordsAdapter adapterProcessing;
	
	/**
	 * Page last asked for, from 1 upward. It is raised in onLoadMore before sending and lowered
	 * when that page is not delivered.
	 */
	private int page = 1;		//页码
	private int pageSize = 10;	//条目数
	private LinearLayout llNoData;
	
	/**
	 * The framework re-creates fragments through this public no-argument constructor, so no state
	 * is passed in here.
	 */
	public ProcessingRecordsFragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Loads page 1 before the view exists, with isInit as the only flag, so the loading dialog
		// is used instead of the list indicators. The sign must be built from the same ownerId,
		// status, page and pageSize that are sent, or the two no longer match.
		try {
			getRepairRecordsByStatus(getContext(),
					"1",
					MyApplication.getInstance().getUser_2().getOwnerId(),
					"2,3",
					page,
					pageSize,
					AppHelper.getTimesTamp(),
					MyApplication.mCache.getAsString("token"),
					MyApplication.mCache.getAsString("key"),
					AppSecurityTools.createSign(
							ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),
									"2,3",
									page,
									pageSize), false),
					true,
					false,
					false);
		} catch (UnsupportedEncodingException e) {
			// A failure while signing means no request is sent and no dialog is opened.
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_processing_records, container, false);
		lvProcessingRecords = (XListView) view.findViewById(R.id.lvProcessingRecords);
		llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
		
        //设置可以加载刷新
		lvProcessingRecords.setPullLoadEnable(true);
		// Routes the list's pull-to-refresh and load-more gestures to onRefresh and onLoadMore
		// below.
		lvProcessingRecords.setXListViewListener(this);
		
		// The adapter receives listProcessing itself; the response handler adds to that list and
		// then calls notifyDataSetChanged.
		adapterProcessing = new PendingRecordsAdapter(getActivity(), listProcessing);
		lvProcessingRecords.setAdapter(adapterProcessing);
		
        lvProcessingRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), RepairDetailsActivity.class);
				// Subtracts one leading row before the data, so position 1 maps to listProcessing
				// index 0.
				intent.putExtra("repairRecordId", listProcessing.get(position - 1).getRepairOrderId());
				startActivity(intent);
			}
		});
		
		return view;
	}

	@Override
	public void onRefresh() {
		
		// Refresh goes back to page 1. The old rows are dropped only on errorCode 0, so an error
		// keeps what is shown.
		page = 1;
		try {
			getRepairRecordsByStatus(getContext(),
					"1",
					MyApplication.getInstance().getUser_2().getOwnerId(),
					"2,3",
					page,
					pageSize,
					AppHelper.getTimesTamp(),
					MyApplication.mCache.getAsString("token"),
					MyApplication.mCache.getAsString("key"),
					AppSecurityTools.createSign(
							ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),
									"2,3",
									page,
									pageSize), false),
					false,
					true,
					false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		
		// Raising the page first puts the new number into both the request and its sign; from page
		// 1 this asks for page 2, and a failure restores 1.
		page ++;
		try {
			getRepairRecordsByStatus(getContext(),
					"1",
					MyApplication.getInstance().getUser_2().getOwnerId(),
					"2,3",
					page,
					pageSize,
					AppHelper.getTimesTamp(),
					MyApplication.mCache.getAsString("token"),
					MyApplication.mCache.getAsString("key"),
					AppSecurityTools.createSign(
							ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),
									"2,3",
									page,
									pageSize), false),
					false,
					false,
					true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示等待对话框
	 */
	protected void showLoadingDialog() {
		if (dotDotLoadingDialog == null) {
			dotDotLoadingDialog = new LoadingDialog(getActivity());
		}
		dotDotLoadingDialog.show();
	}
	/**
	 * 取消等对话框
	 */
	protected void dismissLoadingDialog() {
		// Does nothing when no dialog was ever created, as after a refresh or load-more with no
		// prior init load.
		if (dotDotLoadingDialog != null) {
			dotDotLoadingDialog.dismiss();
		}
	}
	
	/**
	 * Requests one page and adds it to listProcessing. Each caller sets exactly one of isInit,
	 * isRefresh or isLoad, which controls clearing and which indicator is stopped afterwards, however
	 * the request ends. When offline, a toast is shown and nothing is requested. A load-more that
	 * does not bring its page sets the page number back.
	 */
	private void getRepairRecordsByStatus(final Context context, String type, String ownerId,
			String status, int page, int pageSize, String timestamp, String token, String key,
			String sign, final boolean isInit, final boolean isRefresh, final boolean isLoad) {
		
		// Without a connection nothing is sent and only the refresh or load-more indicator is
		// stopped; a load-more also returns its page.
		if (!NetWorkUtils.isConnected(getContext())) {
			ToastUtils.showLongToast(getContext(), "当前网络不可用");
			stopLoading(isRefresh, isLoad);
		} else {
			
			// The dialog is only for the first load; the other modes show progress in the list's
			// header or footer.
			if (isInit) {
				showLoadingDialog();
			}
			
			// Each request builds its own client and Retrofit instance, with a 5 second connect
			// timeout and default values for the other timeouts.
			OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(5, TimeUnit.SECONDS)
				.build();
			
	    	// Scalars comes before Gson, so the String call receives the raw response text for the
	    	// manual JSON parsing below.
	    	Retrofit retrofit = new Retrofit.Builder()
				.client(client)
				.baseUrl("https://api.example/")	//服务器URL
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	    	RequestServes requestSerives = retrofit.create(RequestServes.class);
	    	Call<String> call = requestSerives.getRepairRecordsByStatus(type, ownerId, status, page, pageSize, timestamp, token, key, sign);
			// The callbacks arrive on the Android main thread, so the list, footer and toasts are
			// updated in them directly.
			call.enqueue(new Callback<String>() {
				
				@Override
				public void onFailure(Call<String> call, Throwable t) {
					
					Log.e("===", "失败 + " + t.getMessage());
					// On a transport error the dialog and the active indicator are both stopped,
					// and a load-more gives back its page.
					dismissLoadingDialog();
					stopLoading(isRefresh, isLoad);
					ToastUtils.showLongToast(context, t.getMessage());
					
				}
				
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					
					// Retrofit leaves the body null for a non-2xx status, and that case is handled
					// like a failure.
					if (response.body() == null) {
						ToastUtils.showShortToast(context, R.string.server_busy);
						dismissLoadingDialog();
						stopLoading(isRefresh, isLoad);
					} else {
						// Becomes true only in the errorCode 0 branch; error codes, unlisted codes
						// and JSON errors leave it false.
						boolean loaded = false;
						try {
							
							Log.e("===", "return:" + response.body());
							
							JSONObject json = new JSONObject(response.body());
							// errorCode is read as a string; an unlisted code matches nothing and
							// falls through silently.
							switch (json.getString("errorCode")) {
							case "0":
								
								// Refresh replaces the rows, while init and load-more append.
								// Clearing first keeps page 1 from being added after stale rows.
								if (isRefresh) {
									if (listProcessing.size() != 0) {
										listProcessing.clear();
									}
								}
								
								Gson gson = new Gson();
								// Each entry of body.data is serialized back to text and mapped to
								// RepairRecordsData by Gson, keeping server order. An empty array
								// still counts as loaded.
								for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i ++) {
									RepairRecordsData repairRecordsData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), RepairRecordsData.class);
									listProcessing.add(repairRecordsData);
								}
								adapterProcessing.notifyDataSetChanged();
								loaded = true;
								break;
							case "-1":
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							case "-2":
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							// This code alone ends the session, clearing the token and push
							// binding and returning to login, before msg is shown.
							case "-3":
								/*清空token*/
								MyApplication.mCache.put("token", "");
								/*极光推送取消绑定*/
								JPushInterface.stopPush(MyApplication.getInstance());
								/*极光推送设置别名*/
								JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
								/*转向登录页*/
								startActivity(new Intent(context, EstateLoginActivity.class));
								AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
								/*吐司提醒*/
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							case "-4":
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							case "-5":
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// page without a qualifier is the parameter, the page this call requested,
						// so for example a failed load-more of page 2 resets the field to 1.
						if (isLoad && !loaded) {
							ProcessingRecordsFragment.this.page = page - 1;	//没有取到这一页，页码退回
						}
						
						// The footer is kept only while each page fetched so far came full, that is
						// page times pageSize rows are held. A short or empty last page removes it,
						// and the empty view is shown only when no rows remain.
						if (listProcessing.size() < ProcessingRecordsFragment.this.page * pageSize) {
							// Example: at page 3 with 25 rows, 25 is less than 30, so the footer
							// is removed; at 30 rows the footer is added.
							llNoData.setVisibility(View.GONE);
							lvProcessingRecords.removeFooterView(lvProcessingRecords.mFooterView);
							if (listProcessing.size() == 0) {
								llNoData.setVisibility(View.VISIBLE);
							}
						} else {
							lvProcessingRecords.addFooterView(lvProcessingRecords.mFooterView);
						}
						if (isInit) {
							dismissLoadingDialog();
						}
						// The refresh time changes for any refresh that got a body, including ones
						// that returned an error code.
						if (isRefresh) {
							lvProcessingRecords.stopRefresh();		//停止刷新
							lvProcessingRecords.setRefreshTime(AppHelper.getLastUpdateTime());	//设置刷新时间
						}
						if (isLoad) {
							lvProcessingRecords.stopLoadMore();		//停止加载
						}
						
						dismissLoadingDialog();
						
					}
					
				}
			});
		}
	}
	

	/**
	 * 方法说明：没有带回数据的刷新或加载更多，停止它的动画；加载更多退回页码，下次还请求这一页
	 */
	private void stopLoading(boolean isRefresh, boolean isLoad) {
		if (isRefresh) {
			lvProcessingRecords.stopRefresh();
		}
		if (isLoad) {
			lvProcessingRecords.stopLoadMore();
			// Undoes the increment from onLoadMore so the same page is requested next time.
			// Refresh needs no rollback since it resets page to 1.
			page--;
		}
	}
}
