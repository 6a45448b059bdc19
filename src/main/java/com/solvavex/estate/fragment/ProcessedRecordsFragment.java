/*
 * Shows a paged list of repair records with status "4,5" for the owner id held by MyApplication,
 * ten rows per page, with pull-to-refresh and load-more. onCreate asks for page 1 in init mode,
 * onRefresh resets to page 1, and onLoadMore moves to the next page. All three pass exactly one
 * mode flag to getRepairRecordsByStatus, which signs the request, calls the server and merges the
 * returned rows into the list the adapter shows. The page field is shared state: it is raised
 * before a load-more is sent and lowered again if that page does not arrive. After each response
 * the footer and empty view are set from it. Tapping a row opens its repair details.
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
import com.solvavex.estate.adapter.ProcessedRecordsAdapter;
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

public class ProcessedRecordsFragment extends Fragment implements XListView.IXListViewListener{
	
	private XListView lvProcessedRecords;
	/**
	 * Rows shown by the adapter: a refresh clears and refills it, while init and load-more append
	 * to it. Its size is compared with page * pageSize to decide whether the load-more footer
	 * stays.
	 */
	private List<RepairRecordsData> list = new ArrayList<>();
	/**
	 * Created on the first showLoadingDialog call and reused for every later request.
	 */
	private LoadingDialog dotDotLoadingDialog;
	private ProcessedRecordsAdapter adapter;
	
	/**
	 * Last page requested, starting at 1. onLoadMore raises it before sending, and stopLoading or
	 * the response handler lower it again when that page is not delivered.
	 */
	private int page = 1;		//页码
	private int pageSize = 10;	//条目数
	private LinearLayout llNoData;
	
	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them; all
	 * setup happens in onCreate and onCreateView.
	 */
	public ProcessedRecordsFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The first page is requested before onCreateView builds the list, with only isInit set,
		// so the loading dialog is used instead of the list indicators. The sign is built from the
		// same ownerId, status, page and pageSize as the request, so a change to any of them must
		// be made in both places.
		try {
			getRepairRecordsByStatus(getContext(),
					"1",
					MyApplication.getInstance().getUser_2().getOwnerId(),
					"4,5",
					page,
					pageSize,
					AppHelper.getTimesTamp(),
					MyApplication.mCache.getAsString("token"),
					MyApplication.mCache.getAsString("key"),
					AppSecurityTools.createSign(
							ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),
									"4,5",
									page,
									pageSize), false),
					true,
					false,
					false);
		} catch (UnsupportedEncodingException e) {
			// If building the sign throws, the request is never sent, so no dialog or indicator
			// has been started.
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_processed_records, container, false);
		
		lvProcessedRecords = (XListView) view.findViewById(R.id.lvPendingRecords);
		llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
		
        //设置可以加载刷新
        lvProcessedRecords.setPullLoadEnable(true);
        // Makes this fragment receive the list's onRefresh and onLoadMore callbacks.
        lvProcessedRecords.setXListViewListener(this);
        lvProcessedRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), RepairDetailsActivity.class);
				// position - 1 skips one leading row before the data, so a tap at position 1 opens
				// list index 0.
				intent.putExtra("repairRecordId", list.get(position - 1).getRepairOrderId());
				startActivity(intent);
			}
		});
        // The adapter is given the same list that the response handler fills, and
        // notifyDataSetChanged there redraws it.
        adapter = new ProcessedRecordsAdapter(getActivity(), list);
        lvProcessedRecords.setAdapter(adapter);
	
		return view;
	}

	@Override
	public void onRefresh() {
		
		// A refresh always restarts from page 1. Old rows are cleared only when the server answers
		// with errorCode 0, so a failed refresh leaves the current rows in place.
		page = 1;
		try {
			getRepairRecordsByStatus(getContext(),
					"1",
					MyApplication.getInstance().getUser_2().getOwnerId(),
					"4,5",
					page,
					pageSize,
					AppHelper.getTimesTamp(),
					MyApplication.mCache.getAsString("token"),
					MyApplication.mCache.getAsString("key"),
					AppSecurityTools.createSign(
							ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),
									"4,5",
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
		
		// The page is raised before the call so the request and its sign carry the new number. For
		// example, from page 2 this asks for page 3, and a failure lowers it back to 2.
		page ++;
		try {
			getRepairRecordsByStatus(getContext(),
					"1",
					MyApplication.getInstance().getUser_2().getOwnerId(),
					"4,5",
					page,
					pageSize,
					AppHelper.getTimesTamp(),
					MyApplication.mCache.getAsString("token"),
					MyApplication.mCache.getAsString("key"),
					AppSecurityTools.createSign(
							ParamsFactory.getRepairRecordsByStatus(MyApplication.getInstance().getUser_2().getOwnerId(),
									"4,5",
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
		// Does nothing if showLoadingDialog never ran, which matters because the response paths
		// also dismiss after a refresh or load-more.
		if (dotDotLoadingDialog != null) {
			dotDotLoadingDialog.dismiss();
		}
	}
	
	/**
	 * Fetches one page and merges it into list. Callers set exactly one of isInit, isRefresh and
	 * isLoad. That flag decides whether the list is cleared and which loading indicator is
	 * stopped. With no network a toast is shown, the indicator stopped and no request is made. A
	 * load-more that brings no page (offline, failure, empty body or error code) gives its page back.
	 */
	private void getRepairRecordsByStatus(final Context context, String type, String ownerId,
			String status, int page, int pageSize, String timestamp, String token, String key,
			String sign, final boolean isInit, final boolean isRefresh, final boolean isLoad) {
		
		// Offline, no dialog has been opened yet, so only the refresh or load-more indicator is
		// stopped, and a load-more gives back its page.
		if (!NetWorkUtils.isConnected(getContext())) {
			ToastUtils.showLongToast(getContext(), "当前网络不可用");
			stopLoading(isRefresh, isLoad);
		} else {
			
			// Only the first load shows the dialog; refresh and load-more use the list's own
			// header and footer indicators.
			if (isInit) {
				showLoadingDialog();
			}
			
			// A new client and Retrofit instance are built for every request. The connect timeout
			// is 5 seconds, and the other timeouts keep the client defaults.
			OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(5, TimeUnit.SECONDS)
				.build();
			
	    	// The scalars converter is registered before Gson, so the Call<String> body arrives as
	    	// raw JSON text, which is parsed by hand below.
	    	Retrofit retrofit = new Retrofit.Builder()
				.client(client)
				.baseUrl("https://api.example/")	//服务器URL
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	    	RequestServes requestSerives = retrofit.create(RequestServes.class);
	    	Call<String> call = requestSerives.getRepairRecordsByStatus(type, ownerId, status, page, pageSize, timestamp, token, key, sign);
			// enqueue runs the request off the main thread, and Retrofit on Android delivers both
			// callbacks on the main thread, so views and toasts are touched directly.
			call.enqueue(new Callback<String>() {
				
				@Override
				public void onFailure(Call<String> call, Throwable t) {
					
					Log.e("===", "失败 + " + t.getMessage());
					// A transport failure ends every mode: the dialog is closed and the active
					// indicator stopped, and a load-more gives back its page.
					dismissLoadingDialog();
					stopLoading(isRefresh, isLoad);
					ToastUtils.showLongToast(context, t.getMessage());
					
				}
				
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					
					// A null body, as Retrofit gives for a non-2xx status, is treated like a
					// failure.
					if (response.body() == null) {
						ToastUtils.showShortToast(context, R.string.server_busy);
						dismissLoadingDialog();
						stopLoading(isRefresh, isLoad);
					} else {
						// Only the errorCode 0 branch sets this. Any other code, an unlisted code
						// or a JSON error leaves it false.
						boolean loaded = false;
						try {
							
							Log.e("===", "return:" + response.body());
							
							JSONObject json = new JSONObject(response.body());
							// errorCode is compared as a string. A code not listed here matches no
							// case and shows no message.
							switch (json.getString("errorCode")) {
							case "0":
								
								// Clearing comes before adding, so a refreshed page 1 replaces the
								// old rows instead of being appended after them.
								if (isRefresh) {
									if (list.size() != 0) {
										list.clear();
									}
								}
								
								Gson gson = new Gson();
								// Each element of body.data is turned back into text and mapped by
								// Gson to RepairRecordsData, in server order. An empty array adds
								// nothing but still counts as loaded.
								for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i ++) {
									RepairRecordsData repairRecordsData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), RepairRecordsData.class);
									list.add(repairRecordsData);
								}
								adapter.notifyDataSetChanged();
								loaded = true;
								break;
							case "-1":
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							case "-2":
								ToastUtils.showShortToast(context, json.getString("msg"));
								break;
							// Unlike the other error codes, this one ends the session before the
							// server's msg is shown.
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
						
						// The unqualified page here is the parameter, the page this request asked
						// for, so the field is set one below it. For example, a load-more for page
						// 3 that returns -1 leaves the field at 2.
						if (isLoad && !loaded) {
							ProcessedRecordsFragment.this.page = page - 1;	//没有取到这一页，页码退回
						}
						
						// The footer stays only while every page fetched so far came full (page
						// times pageSize rows); a short or empty last page removes the load-more
						// footer, and the empty view shows only at 0 rows.
						if (list.size() < ProcessedRecordsFragment.this.page * pageSize) {
							// Example: at page 2, 14 rows are fewer than 2 * 10, so the footer is
							// removed and the empty view hidden. At 20 rows the else branch adds
							// the footer.
							llNoData.setVisibility(View.GONE);
							lvProcessedRecords.removeFooterView(lvProcessedRecords.mFooterView);
							if (list.size() == 0) {
								llNoData.setVisibility(View.VISIBLE);
							}
						} else {
							lvProcessedRecords.addFooterView(lvProcessedRecords.mFooterView);
						}
						
						if (isInit) {
							dismissLoadingDialog();
						}
						
						// The refresh time is updated for any refresh that got a body, even when
						// errorCode was not 0.
						if (isRefresh) {
							lvProcessedRecords.stopRefresh();		//停止刷新
							lvProcessedRecords.setRefreshTime(AppHelper.getLastUpdateTime());	//设置刷新时间
						}
						
						if (isLoad) {
							lvProcessedRecords.stopLoadMore();		//停止加载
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
			lvProcessedRecords.stopRefresh();
		}
		if (isLoad) {
			lvProcessedRecords.stopLoadMore();
			// Undoes the increment from onLoadMore, e.g. 3 back to 2. A refresh needs no rollback
			// because it always sets page to 1.
			page--;
		}
	}
}
