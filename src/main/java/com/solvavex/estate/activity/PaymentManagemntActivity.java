/*
 * Runs the property-fee payment screen: it shows the signed-in owner's name and room, limits the
 * months field to 1 to 24, and asks the server whether the room already has an unfinished order.
 * The same query runs once when the screen opens and again on each tap of the pay button, with
 * isInit telling the response handler which case it is in. If an unfinished order exists, its id
 * is kept in orderId and a dialog is shown; confirming it opens PaymentOrderActivity for that
 * order. If none exists and the tap started the query, PaymentOrderActivity is opened with an
 * empty orderId and the entered months. An errorCode of -3 clears the token, stops push and
 * returns to the login screen.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.AlertDialog;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.io.UnsupportedEncodingException;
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

/**
 * 物业缴费
 */
public class PaymentManagemntActivity extends EstateBaseActivity implements
        View.OnClickListener, AlertDialog.OnDialogButtonClickListener {
    private TextView tvLeft, tvMiddle, tvRight;
    private TextView tvOwnerName, tvRoom, tvMonths;
    private EditText etMonths;
    private Button btnSure;// 立即缴费
    /**
     * Holds the id of the unfinished order reported by the last query that found one. It is
     * written in the response callback and read in onDialogButtonClick, so the dialog must come
     * from that callback to see a current value.
     */
    private String orderId = "";

    /**
     * The order matters: initViews fills the view fields that initEvents and initData then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_managemnt);
        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvRoom = (TextView) findViewById(R.id.tvRoom);
        tvMonths = (TextView) findViewById(R.id.tvMonths);
        etMonths = (EditText) findViewById(R.id.etMonths);
        btnSure = (Button) findViewById(R.id.btnSure);
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        // Clamps the typed month count as the user types. For example, typing "30" gives 30 > 24,
        // so the text is replaced with "24". That replacement fires this watcher again, now in
        // range, so it stops there. Typing "0" becomes "1". Empty text is skipped so the field can
        // be cleared.
        etMonths.addTextChangedListener(new TextWatcher() {
            int min = 1, max = 24;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    String error_tip = "超出范围";
                    String.format(error_tip, min, max);
                    int value = Integer.valueOf(s.toString());
                    if (value < min) {
                        etMonths.setText(String.valueOf(min));
                        ToastUtils.showShortToast(PaymentManagemntActivity.this, "最少1个月");
                    } else if (value > max) {
                        etMonths.setText(String.valueOf(max));
                        ToastUtils.showShortToast(PaymentManagemntActivity.this, "最多24个月");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        btnSure.setOnClickListener(this);
    }

    /**
     * Fills the header and owner details from the cached user. It then runs the order check with
     * isInit true, so a "no unfinished order" reply does nothing here. Only an existing order
     * produces the dialog.
     */
    private void initData() {
        tvMiddle.setText("缴费管理");
        tvRight.setText("历史订单");
        tvMonths.setText("请选择缴费月份");
        tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        tvRoom.setText(MyApplication.getInstance().getUser_2().getRoomName());
        try {
            //查询订单（页面初始化时）
            queryUnfinishedOrder(PaymentManagemntActivity.this,
                    MyApplication.getInstance().getUser_2().getRoomId(),
                    AppHelper.getTimesTamp(),
                    MyApplication.mCache.getAsString("token"),
                    MyApplication.mCache.getAsString("key"),
                    AppSecurityTools.createSign(ParamsFactory.queryUnfinishedOrder
                            (MyApplication.getInstance().getUser_2().getRoomId()), false),
                    true
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pay button does not navigate directly. It re-runs the order check with isInit false, and
     * the response callback decides between the pending-order dialog and a new order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                try {
                    //查询订单（点击立即缴费时）
                    queryUnfinishedOrder(PaymentManagemntActivity.this,
                            MyApplication.getInstance().getUser_2().getRoomId(),
                            AppHelper.getTimesTamp(),
                            MyApplication.mCache.getAsString("token"),
                            MyApplication.mCache.getAsString("key"),
                            AppSecurityTools.createSign(ParamsFactory.queryUnfinishedOrder
                                    (MyApplication.getInstance().getUser_2().getRoomId()), true),
                            false
                    );

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvLeft://返回
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvRight://历史订单
                Intent intent = new Intent(this, PaymentRecordsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * requestCode is not checked, since this screen raises only one kind of dialog. Nothing
     * happens on the negative button. On confirm, orderId must be non-empty to resume that order;
     * otherwise a toast is shown.
     */
    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        if (isPositive) {
            if (orderId!=null&&!orderId.equals("")) {
                Intent intent = new Intent(PaymentManagemntActivity.this, PaymentOrderActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }else{
                ToastUtils.showShortToast(PaymentManagemntActivity.this, "该订单orderId为空");
            }
        }
    }

    /**
     * Sends the unfinished-order query for a room and acts on the reply asynchronously. A new
     * OkHttp client, with a 5-second connect timeout, and a new Retrofit instance are built on
     * every call. The scalars converter is registered before Gson, so the Call<String> result is
     * the raw response text, which is parsed by hand with JSONObject below. The loading dialog is
     * shown before the request and dismissed on every response and failure path.
     */
    private void queryUnfinishedOrder(final Context context, String roomId, String timestamp, String token
            , String key,
                                      String sign, final boolean isInit) {
        //网络判断
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
        }
        //等待提示
        // 加载等待提示
        showLoadingDialog();
        //获得OkhttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//5秒没连接上就抛出timeoutException
                .build();
        //获得Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://estate-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //获得RequestSerives对象
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        //获得Call对象
        final Call<String> call = requestSerives.queryUnfinishedOrder(roomId, timestamp, token, key, sign);
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread, which lets them touch views and start activities.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body() null for non-2xx responses, so those are shown as "server
                // busy".
                if (response.body() == null) {
                    ToastUtils.showShortToast(context, R.string.server_busy);
                    dismissLoadingDialog();
                } else {
                    //分析得到的内容
                    Log.e("===", "return:" + response.body());
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // errorCode selects one of three outcomes: "0" is success, "-3" means the
                        // account signed in on another device, and anything else shows the
                        // server's msg.
                        if (json.getString("errorCode").equals("0")) {//成功----------------------------------------（1）
                            // An existFlag of "1" means the room has a pending order. Its id is
                            // saved, and the dialog lets the user resume it through
                            // onDialogButtonClick.
                            if (json.getJSONObject("body").getString("existFlag").equals("1")) {//有未完成订单
                                orderId = json.getJSONObject("body").getString("orderId");
                                AlertDialog dialog = new AlertDialog(PaymentManagemntActivity.this
                                        , "提示", "您有尚未完成的订单", false, "确定", 0, PaymentManagemntActivity.this);
                                dialog.setCancelable(true);
                                dialog.show();
                            } else if (json.getJSONObject("body").getString("existFlag").equals("0")) {//没有未完成订单
                                // The "no pending order" case only moves on when the query came
                                // from the pay button.
                                if (!isInit) {//点击跳转   true:初始化   false：点击立即支付
                                    if (!(etMonths.getText().toString().trim().equals(""))) {
                                        Intent intent = new Intent(PaymentManagemntActivity.this, PaymentOrderActivity.class);
                                        // An empty orderId, together with the months extra, is how
                                        // PaymentOrderActivity is started for a new order here
                                        // rather than an existing one.
                                        intent.putExtra("orderId", "");
                                        intent.putExtra("months", etMonths.getText().toString().trim());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    } else {
                                        ToastUtils.showShortToast(PaymentManagemntActivity.this, "请填写缴费月数");
                                    }
                                }
                            }
                        } else if (json.getString("errorCode").equals("-3")) {//在其他设备登陆-------------（2）
                            // Clears the stored token and push alias, stops push, and opens the
                            // login screen. All other activities are then finished, so back
                            // navigation cannot return to this signed-in screen.
                            MyApplication.mCache.put("token", "");
                            JPushInterface.stopPush(MyApplication.getInstance());
                            JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
                            startActivity(new Intent(context, EstateLoginActivity.class));
                            AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                            ToastUtils.showShortToast(context, json.getString("msg"));
                        } else {//失败---------------------------------------------------------------------（3）
                            ToastUtils.showShortToast(context, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 取消等待提示
                    dismissLoadingDialog();
                }
            }

            // Called for transport errors such as the 5-second connect timeout. The exception
            // message is shown to the user as-is.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("===", "失败 + " + t.getMessage());
                // 取消等待提示
                dismissLoadingDialog();
                ToastUtils.showLongToast(context, t.getMessage());
            }
        });
    }
}
