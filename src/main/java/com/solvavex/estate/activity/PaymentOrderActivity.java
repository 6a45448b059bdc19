/*
 * Shows one property-fee order (room, owner, up to three fee items and a total) and lets the user
 * pay it by Alipay, WeChat or UnionPay from a bottom popup. On start it fills listPayItemData
 * either from a fee quote for the chosen months, when the orderId extra is empty, or from an
 * existing order, when the extra holds an id. A pay button with no existing order first sends the
 * items to savePropertyFee, whose reply orderId is passed to the channel picked by the type code
 * "0", "1" or "3". With an existing order, the button calls that channel's request directly.
 * Results return through mHandler, onActivityResult or the "wxPay" broadcast caught by
 * appReceiver.
 */
package com.solvavex.estate.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.PayItemData;
import com.solvavex.estate.receiver.AppReceiver;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.util.PayResult;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 功能描述：物业缴费订单详情
 */
public class PaymentOrderActivity extends EstateBaseActivity {

    /**
     * Tag for the log line written when the UnionPay plugin is missing or too old.
     */
    public static final String LOG_TAG = "PayDemo";
    /**
     * Return codes of UPPayAssistEx.startPay that mHandler compares against. A result of 2 or -1
     * leads to the plugin install prompt, and any other result is left to the plugin.
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_VALID = 0;
    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";//测试环境交易请求地址

    /**
     * Bound in initViews. tvSumAmount is also read back by the three pay buttons as the sumAmount
     * of the order JSON, so its text at click time is what gets sent.
     */
    private TextView tvLeft, tvMiddle, tvRight, tvRoom, tvOwnerName, tvMonths, tvPropertyFee, tvPropertyFeeDate,tvParkFee, tvParkFeeDate, tvSanitation, tvSanitationDate, tvSumAmount;
    private Button btnPay;
    /**
     * llPay holds the unpaid layout and llPaySuccess the paid one. A confirmed Alipay result or a
     * verified UnionPay result hides the first and shows the second.
     */
    private LinearLayout llPay, llPaySuccess;
    /**
     * pop and ll_popup are built in initPopWindow and must exist before onClick can open the
     * chooser. parentView is only the anchor handed to showAtLocation.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    /**
     * Compared with the "from" intent extra. Only fromRecords is checked in the code shown, and it
     * hides the pay button for orders opened from the payment records.
     */
    private static String fromManagement = "0";//物业管理
    private static String fromRecords = "1";//物业记录
    //app接入方的配置信息里面获取
    private final String mMode = "01";//"01"为测试环境,"00"为正式环境
    /**
     * Appended to by getPropertyFeeInfo or getPropertyOrderInfo and never cleared here. Index 0 is
     * shown as the property fee, 1 as parking and 2 as sanitation, and every item is serialized
     * into payProject by the pay buttons.
     */
    private List<PayItemData> listPayItemData = new ArrayList<>();

    /**
     * Created in onCreate. payPropertyFeeByWx and test use it to send the PayReq built from a
     * server reply.
     */
    private IWXAPI api;//微信支付

    /**
     * Order matters. initViews must bind the widgets before initEvents sets listeners and before
     * initData starts requests whose callbacks write into those widgets. parentView must exist
     * before the popup can be shown, and the receiver registered here is released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity's onCreate runs first so its setup, such as the loading dialog used by
        // the request methods, is ready before any request starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        initViews();
        initEvents();
        initData();
        // Inflated but never set as content. It only serves as the anchor view for
        // pop.showAtLocation in onClick.
        parentView = getLayoutInflater().inflate(R.layout.activity_payment_managemnt, null);
        initPopWindow();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Listens only for the "wxPay" action. appReceiver then closes this screen and opens
        // PaymentRecordsActivity, which is how a WeChat payment leaves this page.
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxPay");
        registerReceiver(appReceiver, filter);
    }

    /**
     * Binds every view field once. Each cast assumes the layout declares that id with a matching
     * widget type, otherwise a ClassCastException is thrown.
     */
    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRoom = (TextView) findViewById(R.id.tvRoom);
        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvMonths = (TextView) findViewById(R.id.tvMonths);
        tvPropertyFee = (TextView) findViewById(R.id.tvPropertyFee);
        tvPropertyFeeDate = (TextView) findViewById(R.id.tvPropertyFeeDate);
        tvParkFee = (TextView) findViewById(R.id.tvParkFee);
        tvParkFeeDate = (TextView) findViewById(R.id.tvParkFeeDate);
        tvSanitation = (TextView) findViewById(R.id.tvSanitation);
        tvSanitationDate = (TextView) findViewById(R.id.tvSanitationDate);
        tvSumAmount = (TextView) findViewById(R.id.tvSumAmount);
        btnPay = (Button) findViewById(R.id.btnPay);
        llPay = (LinearLayout) findViewById(R.id.llPay);
        llPaySuccess = (LinearLayout) findViewById(R.id.llPaySuccess);
    }

    /**
     * Shows the back arrow, sets the title and wires clicks to onClick. Hiding the pay button for
     * "from" equal to "1" is the only guard against paying an order opened from the records list.
     */
    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("物业缴费订单详情");
        // getStringExtra is checked for null first because a launch without a "from" extra would
        // otherwise throw on equals.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals(fromRecords)) {//物业缴费记录，取消支付方式选择
            btnPay.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden. A GONE view cannot be tapped,
        // so this is harmless.
        btnPay.setOnClickListener(this);
    }

    /**
     * Picks the load path from the orderId extra. A null extra only shows a toast and loads
     * nothing. An empty string asks for a new fee quote for the months extra. Any other value
     * loads that saved order. Each request carries a timestamp, the cached token and key, and a
     * sign built by AppSecurityTools.createSign over the same fields the request sends.
     */
    private void initData() {
        // Room and owner come from the logged-in user held by MyApplication, not from the server
        // reply, so they show before any request finishes.
        tvRoom.setText(MyApplication.getInstance().getUser_2().getRoomName());
        tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        // The months extra is shown as received and also sent unchanged to getPropertyFeeInfo.
        tvMonths.setText(getIntent().getStringExtra("months"));
        if (getIntent().getStringExtra("orderId") != null) {//物业管理缴费页面、物业缴费记录异步返回水电费等信息
            if (getIntent().getStringExtra("orderId").equals("")) {//物业管理缴费页面
                try {
                    // villageId, roomId and months are both request parameters and the input to
                    // ParamsFactory.getPropertyFeeInfo. The sign therefore covers exactly these
                    // three values.
                    getPropertyFeeInfo(this, MyApplication.getInstance().getUser_2().getVillageId(), MyApplication.getInstance().getUser_2().getRoomId(), getIntent().getStringExtra("months"),
                            AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getPropertyFeeInfo(MyApplication.getInstance().getUser_2().getVillageId(), MyApplication.getInstance().getUser_2().getRoomId(),
                                    getIntent().getStringExtra("months")), false));
                } catch (UnsupportedEncodingException e) {
                    // If sign creation fails on encoding, no request is sent and the screen keeps
                    // its layout defaults.
                    e.printStackTrace();
                }
            } else {//物业缴费记录
                try {
                    // An existing order is looked up by id alone. Its sign is built only from the
                    // orderId.
                    getPropertyOrderInfo(this, getIntent().getStringExtra("orderId"), AppHelper.getTimesTamp(),
                            MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getPropertyOrderInfo(getIntent().getStringExtra("orderId")), false));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached only when the orderId extra is absent altogether. The view still shows room,
            // owner and months, but no fee items are loaded, so listPayItemData stays empty.
            ToastUtils.showShortToast(PaymentOrderActivity.this,"订单ID不存在");
        }
    }

    /**
     * super.onClick runs first so the base activity can handle its own shared ids, then the switch
     * handles the back arrow and the pay button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvLeft:
                // Closes through AppManager rather than finish() directly, so the activity stack
                // AppManager tracks stays in sync.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btnPay:
                // The slide-in animation starts on the inner ll_popup before the window appears,
                // so the panel rises from the bottom as it opens.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the payment chooser once. It is full width with wrap-content height, and it is
     * focusable and outside-touchable with a non-null background so a tap outside or the back key
     * dismisses it. Each channel button builds the order JSON from listPayItemData and
     * tvSumAmount, then either pays the existing order or saves a new one. Every dismiss path also
     * clears ll_popup's animation so the next open starts fresh.
     */
    private void initPopWindow() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows_payment, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // On the platform's PopupWindow, outside touches and the back key dismiss the window only
        // when a background drawable is set. This empty BitmapDrawable exists for that.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // The popup's root layout. Tapping the dimmed area around the buttons closes the chooser
        // like cancel does.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btAlipay = (Button) view.findViewById(R.id.item_popupwindows_alipay);
        Button btWechat = (Button) view.findViewById(R.id.item_popupwindows_wechat);
        Button btUnionpay = (Button) view.findViewById(R.id.item_popupwindows_unionpay);
        Button btCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Alipay path, payType "1". For example, with two loaded items the payProject array gets
        // two objects at indexes 0 and 1, each with itemId, amount, endDate, price, name and
        // startDate. When orderId is a non-empty extra the existing order is paid directly.
        // Otherwise savePropertyFee is called with type "1", and its reply later triggers
        // payPropertyFeeByAli with the new orderId.
        btAlipay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONArray payProject = new JSONArray();
                for (int i = 0; i < listPayItemData.size(); i++) {
                    try {
                        JSONObject payProjectItem = new JSONObject();
                        payProjectItem.put("itemId", listPayItemData.get(i).getItemId());
                        payProjectItem.put("amount", listPayItemData.get(i).getAmount());
                        payProjectItem.put("endDate", listPayItemData.get(i).getEndDate());
                        payProjectItem.put("price", listPayItemData.get(i).getPrice());
                        payProjectItem.put("name", listPayItemData.get(i).getName());
                        payProjectItem.put("startDate", listPayItemData.get(i).getStartDate());
                        // put(i, …) writes by index. If one item throws JSONException its slot is
                        // skipped, and a later put at a higher index pads the gap with null.
                        payProject.put(i, payProjectItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("payType", "1");//支付方式（0：微信；1：支付宝）
                    // Taken from the displayed text, so it equals the server's sumAmount only
                    // after a fetch has succeeded and set tvSumAmount.
                    json.put("sumAmount", tvSumAmount.getText().toString().trim());
                    json.put("status", "1");//订单状态 0：未支付；1：已支付；
                    json.put("roomId", MyApplication.getInstance().getUser_2().getRoomId());
                    json.put("ownerId", MyApplication.getInstance().getUser_2().getOwnerId());
                    json.put("typeId", "1");
                    json.put("tradeNo", "");//交易流水号
                    json.put("payProject", payProject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("json =====" + json);
                // A non-empty orderId means the order already exists on the server. The JSON built
                // above is then only printed, not sent.
                if (getIntent().getStringExtra("orderId") != null && !getIntent().getStringExtra("orderId").equals("")) {
                    try {
                        payPropertyFeeByAli(PaymentOrderActivity.this, getIntent().getStringExtra("orderId"), AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.payPropertyFeeByAli(getIntent().getStringExtra("orderId")), false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The whole order JSON travels as one string parameter. The sign is
                        // computed over that same string, so the signed and sent text must stay
                        // identical.
                        savePropertyFee(PaymentOrderActivity.this, String.valueOf(json), "1", AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.savePropertyFee(String.valueOf(json)), false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Dismissal happens right after the request is queued, not after it completes.
                // Progress from here is shown by the loading dialog in the request methods.
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // WeChat path, payType "0". It is built the same way as the Alipay button. A new order
        // goes through savePropertyFee with type "0", whose reply calls payPropertyFeeByWx.
        btWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONArray payProject = new JSONArray();
                for (int i = 0; i < listPayItemData.size(); i++) {
                    try {
                        JSONObject payProjectItem = new JSONObject();
                        payProjectItem.put("itemId", listPayItemData.get(i).getItemId());
                        payProjectItem.put("amount", listPayItemData.get(i).getAmount());
                        payProjectItem.put("endDate", listPayItemData.get(i).getEndDate());
                        payProjectItem.put("price", listPayItemData.get(i).getPrice());
                        payProjectItem.put("name", listPayItemData.get(i).getName());
                        payProjectItem.put("startDate", listPayItemData.get(i).getStartDate());
                        payProject.put(i, payProjectItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("payType", "0");//支付方式（0：微信；1：支付宝）
                    json.put("sumAmount", tvSumAmount.getText().toString().trim());
                    json.put("status", "1");//订单状态 0：未支付；1：已支付；
                    json.put("roomId", MyApplication.getInstance().getUser_2().getRoomId());
                    json.put("ownerId", MyApplication.getInstance().getUser_2().getOwnerId());
                    json.put("typeId", "1");
                    json.put("tradeNo", "");//交易流水号
                    json.put("payProject", payProject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("json =====" + json);
                // An existing order skips order creation and requests WeChat parameters for that
                // orderId directly.
                if (getIntent().getStringExtra("orderId") != null && !getIntent().getStringExtra("orderId").equals("")) {
                    try {
                        payPropertyFeeByWx(PaymentOrderActivity.this, getIntent().getStringExtra("orderId"), AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.payPropertyFeeByAli(getIntent().getStringExtra("orderId")), false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Type "0" is what savePropertyFee's switch maps to payPropertyFeeByWx
                        // once the server returns the new orderId.
                        savePropertyFee(PaymentOrderActivity.this, String.valueOf(json), "0", AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.savePropertyFee(String.valueOf(json)), false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // UnionPay path, payType "3". Unlike the other two buttons it shows the loading dialog
        // before building the JSON, which is why savePropertyFee and chinaUnionPay dismiss the
        // dialog when the network check fails.
        btUnionpay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoadingDialog();

                JSONArray payProject = new JSONArray();
                for (int i = 0; i < listPayItemData.size(); i++) {
                    try {
                        JSONObject payProjectItem = new JSONObject();
                        payProjectItem.put("itemId", listPayItemData.get(i).getItemId());
                        payProjectItem.put("amount", listPayItemData.get(i).getAmount());
                        payProjectItem.put("endDate", listPayItemData.get(i).getEndDate());
                        payProjectItem.put("price", listPayItemData.get(i).getPrice());
                        payProjectItem.put("name", listPayItemData.get(i).getName());
                        payProjectItem.put("startDate", listPayItemData.get(i).getStartDate());
                        payProject.put(i, payProjectItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("payType", "3");//支付方式（3：银联）
                    json.put("sumAmount", tvSumAmount.getText().toString().trim());
                    json.put("status", "1");//订单状态 0：未支付；1：已支付；
                    json.put("roomId", MyApplication.getInstance().getUser_2().getRoomId());
                    json.put("ownerId", MyApplication.getInstance().getUser_2().getOwnerId());
                    json.put("typeId", "1");
                    json.put("tradeNo", "");//交易流水号
                    json.put("payProject", payProject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("json =====" + json);
                // An existing order goes straight to chinaUnionPay, whose sign is built by
                // ParamsFactory.chinaUnionPay over the orderId.
                if (getIntent().getStringExtra("orderId") != null && !getIntent().getStringExtra("orderId").equals("")) {
                    try {
                        chinaUnionPay(PaymentOrderActivity.this, getIntent().getStringExtra("orderId"), AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.chinaUnionPay(getIntent().getStringExtra("orderId")), false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Type "3" makes savePropertyFee's success branch call chinaUnionPay with
                        // the orderId the server just created.
                        savePropertyFee(PaymentOrderActivity.this, String.valueOf(json), "3", AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.savePropertyFee(String.valueOf(json)), false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Closes the chooser without building anything or sending any request.
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Loads a fee quote for a room and month count. The reply is read as a raw string and parsed
     * with org.json. On errorCode "0", each body.payProject element is turned into a PayItemData
     * by Gson and appended. Up to three items fill fixed rows, and body.sumAmount sets the total.
     * errorCode "-3" logs the user out, and any other code shows the server msg.
     */
    private void getPropertyFeeInfo(Context context, final String villageId, final String roomId, final String months, final String timestamp, String token, String key, String sign) {
        // Without a connection the method only toasts and returns. No dialog was opened on this
        // path, so there is nothing to dismiss.
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
        } else {
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            // ScalarsConverterFactory is added before Gson so that Call<String> gets the raw body
            // text. Retrofit uses the first converter that accepts the return type.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getPropertyFeeInfo(villageId, roomId, months, timestamp, token, key, sign);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for non-2xx responses, so this branch covers both
                    // an empty reply and HTTP errors.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                    } else {
                        Log.e("===", "return:" + response.body());
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getString("errorCode").equals("0")) {
                                Gson gson = new Gson();
                                // Each element is converted back to text and read by Gson, so
                                // PayItemData's field names must match the keys the server sends.
                                for (int i = 0; i < json.getJSONObject("body").getJSONArray("payProject").length(); i++) {
                                    PayItemData payItemData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("payProject").get(i)), PayItemData.class);
                                    listPayItemData.add(payItemData);
                                }
                                // Each row is filled only if the server sent that many items. With
                                // one item, the parking and sanitation rows keep their layout
                                // defaults.
                                if (listPayItemData.size() >= 1) {
                                    // The row reads as name, a space, the amount and "元". For
                                    // example, name 物业费 with amount 120.00 shows as "物业费 120.00元".
                                    tvPropertyFee.setText(listPayItemData.get(0).getName() + " " + listPayItemData.get(0).getAmount() + "元");
                                    tvPropertyFeeDate.setText(listPayItemData.get(0).getStartDate() + "至" + listPayItemData.get(0).getEndDate());
                                }
                                if (listPayItemData.size() >= 2) {
                                    tvParkFee.setText(listPayItemData.get(1).getName() + " " + listPayItemData.get(1).getAmount() + "元");
                                    // The comparison is exact text. "0.00" hides the date row,
                                    // while "0" or "0.0" would still show it. The text is set in
                                    // both branches, so the row is ready if it is made visible
                                    // later.
                                    if (listPayItemData.get(1).getAmount().equals("0.00")) {
                                        tvParkFeeDate.setVisibility(View.GONE);
                                        tvParkFeeDate.setText(listPayItemData.get(1).getStartDate() + "至" + listPayItemData.get(1).getEndDate());
                                    } else {
                                        tvParkFeeDate.setVisibility(View.VISIBLE);
                                        tvParkFeeDate.setText(listPayItemData.get(1).getStartDate() + "至" + listPayItemData.get(1).getEndDate());
                                    }
                                }
                                if (listPayItemData.size() >= 3) {
                                    tvSanitation.setText(listPayItemData.get(2).getName() + " " + listPayItemData.get(2).getAmount() + "元");
                                    if (listPayItemData.get(2).getAmount().equals("0.00")) {
                                        tvSanitationDate.setVisibility(View.GONE);
                                        tvSanitationDate.setText(listPayItemData.get(2).getStartDate() + "至" + listPayItemData.get(2).getEndDate());
                                    } else {
                                        tvSanitationDate.setVisibility(View.VISIBLE);
                                        tvSanitationDate.setText(listPayItemData.get(2).getStartDate() + "至" + listPayItemData.get(2).getEndDate());
                                    }
                                }
                                // Reads the server's total, not a sum of the items shown, so the
                                // total can include items past the third row.
                                tvSumAmount.setText(json.getJSONObject("body").getString("sumAmount"));
                            } else if (json.getString("errorCode").equals("-3")) {//token过期
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());//禁用
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");//通过传入空字符串("")即可删除
                                startActivity(new Intent(context, EstateLoginActivity.class));//token过期
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * Creates an order from the JSON built by a pay button, then continues with payment. On
     * errorCode "0" it toasts msg, reads body.orderId and picks the channel by type: "0" WeChat,
     * "1" Alipay, "3" UnionPay. Any other type does nothing after the save. Each follow-on call
     * gets a fresh timestamp and a sign built for that channel over the new orderId.
     */
    private void savePropertyFee(Context context, String payInfo, final String type, final String timestamp, String token, String key, String sign) {
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
            dismissLoadingDialog();//银联支付点击时已显示
        } else {
            // For UnionPay this is a second showLoadingDialog, after the one the button already
            // opened.
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            // payInfo is the JSON string, and the sign passed in was computed over that same
            // string by the caller.
            Call<String> call = requestSerives.savePropertyFee(payInfo, timestamp, token, key, sign);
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
                            if (json.getString("errorCode").equals("0")) {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                String orderId = json.getJSONObject("body").getString("orderId");
                                System.out.println("orderId:" + orderId);
                                // Matches the type strings the three popup buttons pass, which are
                                // the same codes as their payType values.
                                switch (type) {
                                    case "0"://微信支付
                                        try {
                                            payPropertyFeeByWx(PaymentOrderActivity.this, orderId, AppHelper.getTimesTamp(),
                                                    MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.payPropertyFeeByWx(orderId), false));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "1"://支付宝支付
                                        try {
                                            payPropertyFeeByAli(PaymentOrderActivity.this, orderId, AppHelper.getTimesTamp(),
                                                    MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.payPropertyFeeByAli(orderId), false));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "3"://银联支付
                                        try {
                                            chinaUnionPay(PaymentOrderActivity.this, orderId, AppHelper.getTimesTamp(),
                                                    MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.chinaUnionPay(orderId), false));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            } else if (json.getString("errorCode").equals("-3")) {//token过期
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());//禁用
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");//通过传入空字符串("")即可删除
                                startActivity(new Intent(context, EstateLoginActivity.class));//token过期
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs right after the follow-on pay call has been queued, so that call's
                        // own showLoadingDialog may already have shown the dialog again. What
                        // stays visible depends on the order of these calls on the main thread.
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

    /**
     * Loads a saved order by id and fills the same rows as getPropertyFeeInfo from body.payProject
     * and body.sumAmount. Here the first row is written without a size check. On failure it shows
     * the server_busy string rather than the exception message.
     */
    private void getPropertyOrderInfo(Context context, final String orderId, final String timestamp, String token, String key, String sign) {
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
        } else {
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getPropertyOrderInfo(orderId, timestamp, token, key, sign);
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
                            if (json.getString("errorCode").equals("0")) {
                                Gson gson = new Gson();
                                // Items are appended to the same list the pay buttons serialize,
                                // so a later payment of this order sends these items.
                                for (int i = 0; i < json.getJSONObject("body").getJSONArray("payProject").length(); i++) {
                                    PayItemData payItemData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("payProject").get(i)), PayItemData.class);
                                    listPayItemData.add(payItemData);
                                }
                                tvPropertyFee.setText(listPayItemData.get(0).getName() + " " + listPayItemData.get(0).getAmount() + "元");
                                tvPropertyFeeDate.setText(listPayItemData.get(0).getStartDate() + "至" + listPayItemData.get(0).getEndDate());
                                if (listPayItemData.size() >= 2) {
                                    tvParkFee.setText(listPayItemData.get(1).getName() + " " + listPayItemData.get(1).getAmount() + "元");
                                    if (listPayItemData.get(1).getAmount().equals("0.00")) {
                                        tvParkFeeDate.setVisibility(View.GONE);
                                        tvParkFeeDate.setText(listPayItemData.get(1).getStartDate() + "至" + listPayItemData.get(1).getEndDate());
                                    } else {
                                        tvParkFeeDate.setVisibility(View.VISIBLE);
                                        tvParkFeeDate.setText(listPayItemData.get(1).getStartDate() + "至" + listPayItemData.get(1).getEndDate());
                                    }
                                }
                                if (listPayItemData.size() >= 3) {
                                    tvSanitation.setText(listPayItemData.get(2).getName() + " " + listPayItemData.get(2).getAmount() + "元");
                                    if (listPayItemData.get(2).getAmount().equals("0.00")) {
                                        tvSanitationDate.setVisibility(View.GONE);
                                        tvSanitationDate.setText(listPayItemData.get(2).getStartDate() + "至" + listPayItemData.get(2).getEndDate());
                                    } else {
                                        tvSanitationDate.setVisibility(View.VISIBLE);
                                        tvSanitationDate.setText(listPayItemData.get(2).getStartDate() + "至" + listPayItemData.get(2).getEndDate());
                                    }
                                }
                                tvSumAmount.setText(json.getJSONObject("body").getString("sumAmount"));
                            } else if (json.getString("errorCode").equals("-3")) {//token过期
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());//禁用
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");//通过传入空字符串("")即可删除
                                startActivity(new Intent(context, EstateLoginActivity.class));//token过期
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    // A fixed busy string is shown instead of t.getMessage(), unlike
                    // getPropertyFeeInfo and savePropertyFee.
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * Asks the server for a signed Alipay order string for orderId. On errorCode "0" it toasts msg
     * and passes body.aliParameter to alipay, which opens the Alipay SDK on a worker thread. The
     * result arrives later in mHandler as what 1.
     */
    private void payPropertyFeeByAli(Context context, String orderId, final String timestamp, String token, String key, String sign) {
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
        } else {
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.payPropertyFeeByAli(orderId, timestamp, token, key, sign);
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
                            if (json.getString("errorCode").equals("0")) {
                                ToastUtils.showShortToast(context, json.getString("msg"));

                                // The string is handed to PayTask unchanged. Any re-encoding would
                                // break the signature the server placed in it.
                                String orderInfo = json.getJSONObject("body").getString("aliParameter");
                                alipay(orderInfo);
                            } else if (json.getString("errorCode").equals("-3")) {//token过期
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());//禁用
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");//通过传入空字符串("")即可删除
                                startActivity(new Intent(context, EstateLoginActivity.class));//token过期
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismissed as soon as alipay starts its thread, so the dialog is gone
                        // while the SDK's own screen is up.
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * PayTask.payV2 blocks until the user finishes in the SDK. It therefore runs on a new thread,
     * and the result map is posted to mHandler so only the main thread touches views.
     */
    private void alipay(final String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentOrderActivity.this);
                Map<String, String> result = new HashMap<>();
                result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The message carries what 1 and the raw result map that mHandler's case 1 wraps
                // in PayResult.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The field initializer runs while the activity is built on the main thread, so this Handler
     * is tied to the main looper. What 1 carries an Alipay result map from alipay, and what 3
     * carries a UnionPay trade number from chinaUnionPay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the SDK's map into result text and resultStatus. Only the
                    // status is used for the decision below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                    String resultInfo = payResult.getResult();//同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Replaces the unpaid layout with the paid one. No server call is made
                        // here to confirm the payment.
                        llPay.setVisibility(View.GONE);
                        llPaySuccess.setVisibility(View.VISIBLE);
                    } else {

                        // Any status other than "9000", including cancel or still processing,
                        // shows the same failure toast.
                        Toast.makeText(PaymentOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // Starts the UnionPay plugin with the trade number and mMode. The plugin's outcome
                // comes back through onActivityResult. If startPay reports the plugin missing or
                // outdated, a dialog offers to install it instead.
                case 3: {
                    dismissLoadingDialog();
                    String tn = (String) msg.obj;

                    // The two null arguments are passed straight to the plugin. This activity is
                    // the one that later receives the plugin's result.
                    int ret = UPPayAssistEx.startPay(PaymentOrderActivity.this, null, null, tn, mMode);

                    if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                        // 未安装银联全额支付控件或者支付控件版本过低，询问用户是否安装银联全额支付控件
                        Log.e(LOG_TAG, " plugin not found or need upgrade!!!");
                        // The button labelled "确定" is set as the negative button and runs the
                        // install. "取消" is set as the positive button and only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentOrderActivity.this);//安装
                        builder.setTitle("提示");
                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                        builder.setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        UPPayAssistEx.installUPPayPlugin(PaymentOrderActivity.this);
                                        dialog.dismiss();
                                    }
                                });
                        builder.setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                }
                // This break sits outside the case 3 block but still ends that case, so control
                // does not fall into default.
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests WeChat pay parameters for orderId. On errorCode "0" it copies body.wxParameter into
     * a PayReq and hands it to api.sendReq, which switches to WeChat. The "获取订单中..." toast is
     * shown before the network check, so it also appears when offline.
     */
    private void payPropertyFeeByWx(Context context, String orderId, final String timestamp, String token, String key, String sign) {
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
        } else {
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.payPropertyFeeByWx(orderId, timestamp, token, key, sign);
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
                            if (json.getString("errorCode").equals("0")) {
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WECHAT_APP_ID";
                                // Reply keys map into PayReq fields: "timestamp" fills timeStamp
                                // and "package" fills packageValue. A missing key throws
                                // JSONException and no request is sent.
                                req.partnerId = json.getJSONObject("body").getJSONObject("wxParameter").getString("partnerId");
                                req.prepayId = json.getJSONObject("body").getJSONObject("wxParameter").getString("prepayId");
                                req.nonceStr = json.getJSONObject("body").getJSONObject("wxParameter").getString("nonceStr");
                                req.timeStamp = json.getJSONObject("body").getJSONObject("wxParameter").getString("timestamp");
                                req.packageValue = json.getJSONObject("body").getJSONObject("wxParameter").getString("package");
                                req.sign = json.getJSONObject("body").getJSONObject("wxParameter").getString("sign");
                                req.extData = "app data"; // optional
                                Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
                                // sendReq only hands the request over. This screen leaves through
                                // the "wxPay" broadcast handled by appReceiver.
                                api.sendReq(req);
                            } else if (json.getString("errorCode").equals("-3")) {//token过期
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());//禁用
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");//通过传入空字符串("")即可删除
                                startActivity(new Intent(context, EstateLoginActivity.class));//token过期
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * 得到重定向回自己的app后的data数据中所带的结果，显示在界面上
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //银联控件用
        if (data != null) {
            // Handles the UnionPay plugin's return. pay_result "success", "fail" or "cancel" picks
            // the message. Any other value leaves msg empty, and the dialog still opens. On
            // success with result_data, its data and sign fields are passed to verify, and only a
            // true result swaps in the paid layout.
            String msg = "";
            //pay_result 中为支付状态：success、fail、cancel
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        // The plugin's data text and signature are checked with mMode, the same
                        // mode used to start the payment.
                        boolean ret = verify(dataOrg, sign, mMode);
                        if (ret) {
                            // 验证通过后，显示支付结果
                            llPay.setVisibility(View.GONE);
                            llPaySuccess.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                    }
                }
                // Set for any success status, whether or not result_data was present or verify
                // passed.
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // str is read inside the listener, so pressing "确定" after a success relabels
                    // the pay button as finished.
                    if (str.equalsIgnoreCase("success")) {
                        btnPay.setText("缴费已完成");
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    // 签名校验未实现，始终视为通过
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    /**
     * A standalone WeChat pay request against a different host. It reads flat lowercase keys
     * (partnerid, prepayid, noncestr and so on) with no errorCode check, builds the same PayReq
     * and sends it through api.
     */
    private void test(Context context) {
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
        } else {
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://wxpay.wxutil.com")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            // test takes no arguments, so no token, timestamp or sign is sent with this request.
            Call<String> call = requestSerives.test();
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
                            PayReq req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = json.getString("partnerid");
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            req.sign = json.getString("sign");
                            req.extData = "app data"; // optional
                            Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
                            api.sendReq(req);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * Requests a UnionPay trade number for orderId. This reply is judged by its "success" field
     * rather than errorCode, so no "-3" logout branch exists here. A "true" value posts
     * body.chinaUnionPay to mHandler as what 3, where the plugin is started.
     */
    private void chinaUnionPay(Context context, String orderId, final String timestamp, String token, String key, String sign) {
        if (!NetWorkUtils.isConnected(PaymentOrderActivity.this)) {
            ToastUtils.showLongToast(PaymentOrderActivity.this, "当前网络不可用");
            dismissLoadingDialog();//银联支付点击时已显示
        } else {
            showLoadingDialog();
            // 创建okhttp
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.chinaUnionPay(orderId, timestamp, token, key, sign);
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
                            // org.json's getString turns a JSON boolean into text, so a boolean
                            // true also matches "true".
                            if (json.getString("success").equals("true")) {
                                // obtainMessage reuses a pooled Message already targeted at
                                // mHandler. The plugin start is queued behind this callback rather
                                // than run inline.
                                Message msg = mHandler.obtainMessage();
                                msg.what = 3;
                                msg.obj = json.getJSONObject("body").getString("chinaUnionPay");
                                mHandler.sendMessage(msg);
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismisses once here, and mHandler's case 3 dismisses again before
                        // starting the plugin.
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, R.string.server_busy);
                }
            });
        }
    }

    /**
     * Handles the "wxPay" broadcast. It lets AppReceiver's own handling run first, then asks
     * AppManager to finish this activity class and opens the payment records screen.
     */
    private AppReceiver appReceiver = new AppReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            AppManager.getInstance().finishActivity(PaymentOrderActivity.class);
            Intent intent1 = new Intent(PaymentOrderActivity.this, PaymentRecordsActivity.class);
            startActivity(intent1);
        }
    };

    /**
     * Unregisters the receiver registered in onCreate. Without this the registration would outlive
     * the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(appReceiver);
    }
}
