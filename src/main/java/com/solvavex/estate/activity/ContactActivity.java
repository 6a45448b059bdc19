/*
 * Shows the phone book for the logged-in user's village and building, loaded page by page from the
 * server into an XListView. The initial load, pull-to-refresh and load-more all call
 * queryTelephoneBook with one flag set. The callback fills the shared list and adapter, and stops
 * whichever indicator the caller started. Tapping a number records it in tel and opens a
 * confirmation dialog. A positive answer calls the number, asking for the CALL_PHONE permission
 * first if needed. The title bar's right button shows a popup with the butler info taken from the
 * last successful response.
 */
package com.solvavex.estate.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.adapter.ContactAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.ContactData;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.AlertDialog;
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
 * 通讯录
 */
public class ContactActivity extends EstateBaseActivity implements XListView.IXListViewListener, ContactAdapter.Callback, AlertDialog.OnDialogButtonClickListener {
    /**
     * Title bar views: left closes the activity and right opens the butler popup.
     */
    private TextView tvLeft, tvMiddle, tvRight;
    private XListView xlvContact;
    private ContactAdapter adapter;
    /**
     * The adapter's backing list, changed in place: refresh clears it and load-more appends to it.
     */
    private List<ContactData> list = new ArrayList<>();

    /**
     * page is 1-based and goes up by one per load-more. onRefresh resets it to 1. A load-more that
     * brings no page gives it back (stopLoading), so the next one asks for the same page.
     */
    private int page = 1;
    /**
     * Reset to 10 on refresh. queryTelephoneBook's parameter of the same name shadows this field
     * inside that method.
     */
    private int pageSize = 10;//默认记录条数
    /**
     * Set when a phone row is tapped and read later by the dialog and permission callbacks, which
     * run after the tap.
     */
    private String tel = "";//电话号码
    /**
     * Filled from each successful response; it reaches the popup only when the popup is first
     * built.
     */
    private String butlerInfo = "";//物业管家信息

    /**
     * Created once on first show and reused after that.
     */
    private PopupWindow popWindow;
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the layout id directly, rather than going through the no-argument setContentView
        // hook.
        setContentView(R.layout.activity_contact);

        initViews();
        initEvents();

        try {
            // First page, with isInit set so a loading dialog covers the screen. The sign is
            // computed over the village id, page and page size only.
            queryTelephoneBook(ContactActivity.this, MyApplication.getInstance().getUser_2().getVillageId(),
                    MyApplication.getInstance().getUser_2().getBuildingId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.queryTelephoneBook(MyApplication.getInstance().getUser_2().getVillageId(), page, pageSize), false), true,false,false);
        } catch (UnsupportedEncodingException e) {
            // If building the arguments throws, queryTelephoneBook is never called and nothing is
            // shown to the user.
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        xlvContact = (XListView) findViewById(R.id.xlvContact);
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("通讯录");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tvRight.setText("联系物业管家");

        // Turns on the load-more footer, which triggers onLoadMore.
        xlvContact.setPullLoadEnable(true);
        xlvContact.setXListViewListener(this);

        // The adapter shares the list instance, so the list is changed in place and
        // notifyDataSetChanged is called after each change.
        adapter = new ContactAdapter(this, list, this);
        xlvContact.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tvLeft:
                // Closed through AppManager, so its record of open activities stays in step.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvRight:
                // The popup is anchored below the right title button.
                showPopupWindow(tvRight);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page returns to 1 so the footer check after the response compares the list against a
        // single page.
        page = 1;
        pageSize = 10;
        try {
            queryTelephoneBook(ContactActivity.this, MyApplication.getInstance().getUser_2().getVillageId(),
                    MyApplication.getInstance().getUser_2().getBuildingId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.queryTelephoneBook(MyApplication.getInstance().getUser_2().getVillageId(), page, pageSize), false), false,true,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; stopLoading gives it back if no page arrives.
        page++;
        try {
            queryTelephoneBook(ContactActivity.this, MyApplication.getInstance().getUser_2().getVillageId(),
                    MyApplication.getInstance().getUser_2().getBuildingId(), page, pageSize, AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.queryTelephoneBook(MyApplication.getInstance().getUser_2().getVillageId(), page, pageSize), false), false,false,true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tvTel:
                // The view's tag holds the row's index in list.
                tel = list.get((Integer) v.getTag()).getTel();
                // Request code 0 is passed; onDialogButtonClick does not check it.
                AlertDialog dialog = new AlertDialog(ContactActivity.this, list.get((Integer) v.getTag()).getName(),
                        list.get((Integer) v.getTag()).getTel(), false, "拨打电话", 0, ContactActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        // Only a positive answer does anything; a negative one just closes the dialog.
        if (isPositive) {
            // ACTION_CALL dials directly, which needs CALL_PHONE at runtime on newer Android
            // versions.
            if (ContextCompat.checkSelfPermission(ContactActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    // The rationale flag is true once the user has denied the permission before.
                    // In that case the app settings page opens instead of the system prompt.
                    Toast.makeText(ContactActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                    // 跳转到系统设置权限页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    // 申请授权。
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                // Already granted, so the number recorded in tel is called at once.
                CallPhone(tel);
            }
        }
    }

    /**
     * Links requestPermissions to the matching case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    private void CallPhone(String tel) {
        // An empty number shows a toast instead of starting a call.
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(ContactActivity.this, "号码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // ACTION_CALL places the call without showing the dialer first.
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Calls the number stored in tel before the prompt appeared.
                    CallPhone(tel);
                } else {
                    Toast.makeText(ContactActivity.this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                // Any other request code is ignored.
                return;
            }
        }
    }

    /**
     * @param isInit      是否初始化加载
     * @param isRefresh   是否刷新
     * @param isLoad      是否加载
     * @param timesTamp   时间戳
     * @param token
     * @param key
     * @param sign        签名
     */
    private void queryTelephoneBook(final Context context, String villageId, String buildingId, final int page, final int pageSize, String timesTamp, String token, String key, String sign, final boolean isInit,final boolean isRefresh,final boolean isLoad) {
        // When offline, this shows a toast and stops what the caller started. No request is made
        // and the list is left as it is.
        if (!NetWorkUtils.isConnected(ContactActivity.this)) {
            ToastUtils.showLongToast(ContactActivity.this, "当前网络不可用");
            stopLoading(isRefresh, isLoad);
        } else {
            // Only the first load shows the dialog; refresh and load-more use the list's own
            // indicators.
            if(isInit){
                showLoadingDialog();
            }
            // A new client and Retrofit instance are built for every request, with a 10-second
            // connect timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)//连接超时
                    .build();
            // Converters are tried in order, and the scalars converter comes first so Call<String>
            // receives the raw body text, which is parsed by hand below.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://estate-api.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);

            // Argument order here must match RequestServes.queryTelephoneBook, including sign
            // before timesTamp.
            Call<String> call = requestSerives.queryTelephoneBook(villageId, buildingId, page, pageSize, sign, timesTamp, token, key);
            // Asynchronous; on Android, Retrofit runs these callbacks on the main thread, so they
            // can touch the views directly.
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, and those are
                    // handled like a busy server.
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
                                // A refresh replaces the list; a load-more or the initial load
                                // appends to it.
                                if ((isRefresh)&&(list.size() != 0)) {
                                    list.clear();
                                }
                                // Each array entry is turned back into a JSON string and mapped to
                                // ContactData by Gson.
                                for (int i = 0; i < json.getJSONObject("body").getJSONArray("data").length(); i++) {
                                    ContactData info = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)), ContactData.class);
                                    list.add(info);
                                }
                                adapter.notifyDataSetChanged();
                                // If this key is missing, the JSONException skips it, but the rows
                                // added above stay in the list.
                                butlerInfo = json.getJSONObject("body").getString("butlerInfo");
                            } else if (json.getString("errorCode").equals("-3")) {
                                //token失效，跳转到登录界面
                                //存储token为""
                                MyApplication.mCache.put("token", "");
                                // Error code -3 clears the stored token and returns to login. Push
                                // is stopped, and every activity except the login screen is
                                // finished.
                                startActivity(new Intent(context, EstateLoginActivity.class));
                                //停止极光推送
                                JPushInterface.stopPush(MyApplication.getInstance());
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                // Any other error code shows the server's message and stops the
                                // indicator; the list keeps its old rows.
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                stopLoading(isRefresh, isLoad);
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed, and the footer and indicator steps
                            // below still run.
                            e.printStackTrace();
                        }
                        //设置footview：最后一页不满一页时去掉，没有下一页可加载
                        if (list.size() < ContactActivity.this.page * pageSize) {
                            // Uses the page field, not the parameter. Example: page 2, size 10 and
                            // 15 rows gives 15 < 20, so the footer goes; with 20 rows it stays.
                            // This runs after every parsed body, errors included.
                            xlvContact.removeFooterView(xlvContact.mFooterView);
                        } else {
                            xlvContact.addFooterView(xlvContact.mFooterView);
                        }
                        // Each flag closes only the indicator its own caller opened.
                        if(isInit){
                            dismissLoadingDialog();
                        }
                        // After a successful refresh, the header's last-update time is set as
                        // well.
                        if(isRefresh){
                            //更新listview
                            xlvContact.stopRefresh();
                            xlvContact.setRefreshTime(AppHelper.getLastUpdateTime());
                        }
                        // This also runs after the error branch, which has already called
                        // stopLoading.
                        if(isLoad){
                            xlvContact.stopLoadMore();
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    // Any failure closes the loading dialog and stops what the caller started.
                    dismissLoadingDialog();
                    stopLoading(isRefresh, isLoad);
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * Stops the indicator of a refresh or load-more that brought no page, and gives a load-more's
     * page back.
     */
    private void stopLoading(boolean isRefresh, boolean isLoad) {
        if (isRefresh) {
            xlvContact.stopRefresh();
        }
        if (isLoad) {
            xlvContact.stopLoadMore();
            // A failed load-more does not skip a page. Example: page 2 becomes 3 in onLoadMore,
            // the request fails, page goes back to 2, and the next load-more asks for 3 again.
            page--;
        }
    }

    /**
     * 显示选择弹出框
     */
    private void showPopupWindow(View parent) {
        //设置背景半透明
        setBackgroundAlpha(0.5f);

        // The popup view is built and measured only once, so its title keeps the butlerInfo value
        // from that moment.
        if (popWindow == null) {
            // 获取自定义布局文件
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popwindow_add, null);
            // 获取屏幕的高宽
            dm = new DisplayMetrics();
            // Fills dm with the screen size in pixels.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 创建PopupWindow对象，其中：
            // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
            // 第三个参数是PopupWindow的高度
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.llTitle);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            // Copies the butler info that is current when the popup is first built.
            tvTitle.setText(butlerInfo);
            llTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("联系物业管家");
                    // Dismissing runs the listener below, which restores full window opacity.
                    popWindow.dismiss();
                }
            });
        }

        // 设置PopupWindow背景
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_list));
        // 设置PopupWindow能否获得焦点
        popWindow.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        popWindow.setOutsideTouchable(false);
        // 显示PopupWindow，其中：
        // 第一个参数是PopupWindow的锚点，第二和第三个参数分别是PopupWindow相对锚点的x、y偏移
        popWindow.showAsDropDown(parent, 0, 30);
        // The listener is set again on each show and undoes the 0.5 alpha applied when the popup
        // opened.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景色还原
                setBackgroundAlpha(1f);
            }
        });
        // Returning false lets touches reach the popup's own handling, so outside taps can still
        // dismiss it.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the opacity of this activity's whole window, from 0 (transparent) to 1 (opaque).
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
