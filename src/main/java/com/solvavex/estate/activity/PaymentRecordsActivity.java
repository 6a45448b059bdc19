/*
 * Shows a paged list of the signed-in owner's property orders for their room, fetched from a
 * remote service, with pull-to-refresh, load-more, swipe-to-delete and tap-to-open. The initial
 * load, refresh and load-more all go through getPropertyOrderList, and three boolean flags decide
 * whether a loading dialog appears, whether the list is cleared first and which XListView
 * indicator is stopped. Each request carries a timestamp, the cached token and key, and a sign
 * built by AppSecurityTools.createSign over the parameters from ParamsFactory. Deleting takes two
 * steps: click() stores the row index in Pos and opens a confirmation dialog, then
 * onDialogButtonClick sends the delete for that index.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.adapter.PaymentRecordsAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.PaymentRecordsData;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.AlertDialog;
import com.solvavex.estate.view.SwipeListLayout;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

public class PaymentRecordsActivity extends EstateBaseActivity implements XListView.IXListViewListener, PaymentRecordsAdapter.Callback, AlertDialog.OnDialogButtonClickListener {
	private TextView tvLeft, tvMiddle, tvRight;
	private XListView xlvPaymentRecords;
	/**
	 * Backing data for the adapter; the same instance is handed to PaymentRecordsAdapter, so
	 * responses change it in place and then notify the adapter instead of replacing it.
	 */
	private List<PaymentRecordsData> list = new ArrayList<PaymentRecordsData>();
	/**
	 * Page number sent to the server; it starts at 1, is reset to 1 on refresh and is incremented
	 * before each load-more request.
	 */
	private int page = 1;
	private int pageSize = 10;
	private PaymentRecordsAdapter adapter;
	/**
	 * Index of the row whose delete button was tapped, kept from click() until the confirmation
	 * dialog answers.
	 */
	private int Pos;
	/**
	 * Swipe rows that are currently open, shared with the adapter; they are closed and cleared on
	 * touch-scroll and after a successful delete.
	 */
	private Set<SwipeListLayout> sets = new HashSet();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_records);
		initViews();
		initEvents();
		try {
			// Initial load: the flags true, false, false show the loading dialog and do not clear
			// the list, which is still empty here. The sign is computed over the same owner, room,
			// page and pageSize values that the request sends.
			getPropertyOrderList(this, MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getPropertyOrderList(MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), true, false, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		tvLeft = (TextView) findViewById(R.id.tvLeft);
		tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		xlvPaymentRecords = (XListView) findViewById(R.id.xlvPaymentRecords);
	}

	private void initEvents() {
		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setOnClickListener(this);
		tvMiddle.setText("历史订单");

		xlvPaymentRecords.setPullLoadEnable(true);
		xlvPaymentRecords.setXListViewListener(this);
		// The activity is passed both as context and as the Callback, so delete and row taps from
		// the adapter reach click().
		adapter = new PaymentRecordsAdapter(this, list,sets,this);
		xlvPaymentRecords.setAdapter(adapter);
		xlvPaymentRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		xlvPaymentRecords.setOnScrollListener(new AbsListView.OnScrollListener() {
			// AbsListView view -- 事件源（列表控件）
			// int scrollState -- 滚动状态(1-手指触摸滚动;0-静止;2-松手后惯性滚动)
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					// Only when a finger starts dragging the list are all open swipe rows closed,
					// so no row stays revealed while it scrolls away.
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						if(sets.size()>0) {
							for(SwipeListLayout s : sets) {
								s.setStatus(SwipeListLayout.Status.Close, true);
								sets.remove(s);
							}
						}
						break;
				}
			}
			// int firstVisibleItem -- 屏幕上当前第一个条目索引值
			// int visibleItemCount -- 屏幕上当前可见条目的个数
			// int totalItemCount -- Adapter中所有条目的数量
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own ids first; here only tvLeft is acted on, and it closes
		// the screen through AppManager.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tvLeft:
				AppManager.getInstance().finishActivity(this);
				break;

			default:
				break;
		}
	}
	@Override
	public void click(View v) {
		switch (v.getId()) {
			case R.id.tvDelete:
				// The adapter stores the row position as the view's tag, and that position is kept
				// in Pos for onDialogButtonClick.
				Pos = (Integer) v.getTag();
				// The answer arrives in onDialogButtonClick with request code 0.
				AlertDialog dialog = new AlertDialog(this, "提示", "是否删除订单", true, "确定", 0, this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				break;
			case R.id.rlItem:
				// The detail screen opens only when the row has an orderId, and it is passed
				// "from" = "1" plus that id; its result is handled in onActivityResult.
				if(list.get((Integer) v.getTag()).getOrderId()!=null) {
					Intent intent = new Intent(this, PaymentOrderActivity.class);
					intent.putExtra("from", "1");
					intent.putExtra("orderId", list.get((Integer) v.getTag()).getOrderId());
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
					ToastUtils.showShortToast(this,"订单ID不存在");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		// A negative answer does nothing; a positive one reads Pos, so Pos must still point at the
		// row chosen when the dialog opened.
		if (isPositive) {
			try {
				deleteOrder(this,list.get(Pos).getOrderId(), AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.deleteOrder(list.get(Pos).getOrderId()), false), Pos);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}


	@Override
	public void onRefresh() {
		// Refresh restarts at page 1; the flags false, true, false clear the list before appending
		// and stop the refresh indicator.
		page = 1;
		try {
			getPropertyOrderList(this, MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getPropertyOrderList(MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), false, true, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, so after a first page of 10 the next call asks
		// for page 2, and its rows are appended.
		page++;
		try {
			getPropertyOrderList(this, MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getPropertyOrderList(MyApplication.getInstance().getUser_2().getOwnerId(), MyApplication.getInstance().getUser_2().getRoomId(), page, pageSize), false), false, false, true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CANCELED from the detail screen redraws the list; other result codes are
		// ignored.
		switch (resultCode) {
			case RESULT_CANCELED:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * 查询订单列表
	 *
	 * @param context
	 * @param pageStart
	 * @param pageSize
	 * @param timesTamp
	 * @param token
	 * @param key
	 * @param sign
	 */
	private void getPropertyOrderList(final Context context, String ownerId,String roomId, int pageStart, int pageSize, String timesTamp, String token, String key, String sign, final boolean isInit, final boolean isRefresh, final boolean isLoad) {
		// Without a connection only a toast is shown and no request is sent.
		if (!NetWorkUtils.isConnected(this)) {
			ToastUtils.showLongToast(this, "当前网络不可用");
		} else {
			if (isInit) {
				showLoadingDialog();
			}
			//设置超时时间
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
			Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("https://service.example/").addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
			RequestServes requestSerives = retrofit.create(RequestServes.class);
			Call<String> call = requestSerives.getPropertyOrderList(ownerId,roomId,pageStart, pageSize, timesTamp, token, key, sign);
			call.enqueue(new retrofit2.Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					// Retrofit gives a null body for unsuccessful responses; in that case only the
					// "busy" toast is shown and the dialog is hidden.
					if (response.body() == null) {
						ToastUtils.showShortToast(context, R.string.server_busy);
						dismissLoadingDialog();
					} else {
						Log.e("===", "return:" + response.body());
						try {
							JSONObject json = new JSONObject(response.body());
							Gson gson = new Gson();
							// errorCode "0" means success: each item of body.data is converted by
							// Gson into PaymentRecordsData and appended, after clearing the list
							// first on refresh.
							if (json.getString("errorCode").equals("0")) {
								if (isRefresh) {
									if (list.size() != 0) {
										list.clear();
									}
								}
								for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i++) {
									PaymentRecordsData paymentRecordsData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), PaymentRecordsData.class);
									list.add(paymentRecordsData);
								}
								adapter.notifyDataSetChanged();
							} else if (json.getString("errorCode").equals("-3")) {
								MyApplication.mCache.put("token", "");
								JPushInterface.stopPush(MyApplication.getInstance());
								JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
								startActivity(new Intent(context, EstateLoginActivity.class));
								AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
								ToastUtils.showShortToast(context, json.getString("msg"));
							} else {
								ToastUtils.showShortToast(context, json.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The footer is removed when fewer than 9 rows are held and shown
						// otherwise; for example 8 rows removes it and 10 rows shows it.
						if (list.size() < 9) {
							xlvPaymentRecords.removeFooterView(xlvPaymentRecords.mFooterView);
						} else {
							xlvPaymentRecords.mFooterView.show();
						}
						// Only the indicator that matches the kind of request is stopped, as
						// chosen by the three flags.
						if (isInit) {
							dismissLoadingDialog();
						}
						if (isRefresh) {
							xlvPaymentRecords.stopRefresh();
							xlvPaymentRecords.setRefreshTime(AppHelper.getLastUpdateTime());
						}
						if (isLoad) {
							xlvPaymentRecords.stopLoadMore();
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					Log.e("===", "失败 + " + t.getMessage());
					// On a network failure the loading dialog is hidden and the exception message
					// is shown as a toast.
					dismissLoadingDialog();
					ToastUtils.showLongToast(context, t.getMessage());
				}

			});
		}
	}

	/**
	 * 删除订单
	 *
	 * @param context
	 * @param timesTamp
	 * @param token
	 * @param key
	 * @param sign
	 */
	private void deleteOrder(final Context context, String orderId, String timesTamp, String token, String key, String sign, final int pos) {
		if (!NetWorkUtils.isConnected(this)) {
			ToastUtils.showLongToast(this, "当前网络不可用");
		} else {
			// Unlike the list request, a delete always shows the loading dialog.
			showLoadingDialog();
			//设置超时时间
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
			Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("https://service.example/").addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
			RequestServes requestSerives = retrofit.create(RequestServes.class);
			Call<String> call = requestSerives.deleteOrder(orderId, timesTamp, token, key, sign);
			call.enqueue(new retrofit2.Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.body() == null) {
						ToastUtils.showShortToast(context, R.string.server_busy);
						dismissLoadingDialog();
					} else {
						Log.e("===", "return:" + response.body());
						try {
							JSONObject json = new JSONObject(response.body());
							Gson gson = new Gson();
							// Success for a delete is read from the "success" field as the string
							// "true", not from errorCode as in the list request.
							if (json.getString("success").equals("true")) {
								ToastUtils.showShortToast(context, json.getString("msg"));
								if (sets.size() > 0) {
									for (SwipeListLayout s : sets) {
										s.setStatus(SwipeListLayout.Status.Close, true);
										sets.remove(s);
									}
								}
								// pos is an int, so this removes by index; pos 2 removes the third
								// row. Open swipe rows are closed first because the positions
								// below shift up.
								list.remove(pos);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showShortToast(context, json.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The footer rule from the list request is checked again after a row is
						// removed.
						if (list.size() < 9) {
							xlvPaymentRecords.removeFooterView(xlvPaymentRecords.mFooterView);
						} else {
							xlvPaymentRecords.mFooterView.show();
						}
						dismissLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					Log.e("===", "失败 + " + t.getMessage());
					dismissLoadingDialog();
					ToastUtils.showLongToast(context, t.getMessage());
				}

			});
		}
	}



}
