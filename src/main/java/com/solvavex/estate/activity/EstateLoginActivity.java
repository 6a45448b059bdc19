/*
 * Login screen that signs a user in with a phone number plus either a password or an SMS code,
 * with a checkbox choosing the mode. If the shared cache already holds a non-empty token, it goes
 * straight to the main screen. Clicks check the input and then call getVerificationMsg or login.
 * Each of these builds a Retrofit client, shows the loading dialog and handles the plain-text
 * reply in a callback. A successful login caches the residence list and key, then either uses the
 * only residence or opens a picker whose choice arrives in onDialogItemClick. Both paths store the
 * user and token, set up push and open the main screen, and a 60-second countdown locks the code
 * button after a code is sent.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.StringUtil;
import com.solvavex.estate.view.ItemDialog;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.util.Locale;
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

public class EstateLoginActivity extends EstateBaseActivity implements View.OnClickListener, ItemDialog.OnDialogItemClickListener {
    private EditText etLoginName;
    private EditText etLoginPwd;
    private EditText etLoginVerification;
    private Button btnVerification;
    private Button btnLogin;
    private FrameLayout flVerification;
    private FrameLayout llPwd;
    private CheckBox cbSwift;
    private TextView tvVersionNumber;
    /**
     * Picker labels, village name followed by room name, one per residence entry in the login
     * reply.
     */
    private String[] arrayRoom = new String[]{};
    /**
     * The login reply's residence array as JSON text, kept so onDialogItemClick can parse the
     * entry the user picks.
     */
    private String residenceInfo2str;
    /**
     * Token from the login reply, kept in memory until a residence is fixed; onCreate treats a
     * cached token as a finished login.
     */
    private String token2str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_login);
        initViews();
        initEvents();
        tvVersionNumber = (TextView) findViewById(R.id.tvVersionNumber);
        try {
            tvVersionNumber.setText("示例物业服务平台");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views are set up before this check, so the form is built even when the screen is skipped
        // at once.
        if (MyApplication.mCache.getAsString("token") != null && !MyApplication.mCache.getAsString("token").equals("")) {
            Intent intent = new Intent(this, EstateActivity.class);
            startActivity(intent);
            AppManager.getInstance().finishActivity(this);
        }
    }

    private void initViews() {
        llPwd = (FrameLayout) findViewById(R.id.llPwd);
        flVerification = (FrameLayout) findViewById(R.id.flVerification);
        etLoginName = (EditText) findViewById(R.id.etLoginName);
        etLoginPwd = (EditText) findViewById(R.id.etLoginPwd);
        etLoginVerification = (EditText) findViewById(R.id.etLoginVerification);
        btnVerification = (Button) findViewById(R.id.btnVerification);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        cbSwift = (CheckBox) findViewById(R.id.cbSwift);
    }

    private void initEvents() {
        btnVerification.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        cbSwift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, whichever view was clicked.
        String loginName = etLoginName.getText().toString().trim();
        String loginPwd = etLoginPwd.getText().toString().trim();
        String loginVerification = etLoginVerification.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnVerification://发送验证码
                // Sends the trimmed phone text with login type 0.
                getVerificationMsg(this, loginName, 0);
                break;
            case R.id.cbSwift://切换登录方式
                // Checked means code login: the password frame is hidden, the code frame is shown
                // and the label offers switching back.
                if (cbSwift.isChecked()) {//验证码登录
                    llPwd.setVisibility(View.GONE);
                    flVerification.setVisibility(View.VISIBLE);
                    cbSwift.setText("使用密码登录");
                } else {//密码登录
                    llPwd.setVisibility(View.VISIBLE);
                    flVerification.setVisibility(View.GONE);
                    cbSwift.setText("使用验证码登录");
                }
                break;
            case R.id.btnLogin://登录
                // Checks run in order: empty number, number format, then the secret for the chosen
                // mode. Login is called only when all of them pass.
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.showLongToast(this, R.string.tips_please_input_phone_number);//请输入手机号码
                } else if (!StringUtil.isPhone(loginName)) {
                    ToastUtils.showLongToast(this, "请输入正确的手机号");
                } else {
                    if (!cbSwift.isChecked()) {//密码登录
                        if (TextUtils.isEmpty(loginPwd)) {//请输入密码
                            ToastUtils.showLongToast(this, "请输入密码");
                        } else {
                            login(this, loginName, loginPwd, 0);
                        }
                    } else {//验证码登录
                        if (TextUtils.isEmpty(loginVerification)) {//请输入验证码
                            ToastUtils.showLongToast(this, "请输入验证码");
                        } else {
                            // Both modes call login with type 0; they differ only in whether the
                            // password or the code text is sent as the second argument.
                            login(this, loginName, loginVerification, 0);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取验证码
     *
     * @param context
     * @param phoneNum  电话号码
     * @param loginType 登陆类型
     */
    private void getVerificationMsg(Context context, String phoneNum, int loginType) {
        // Returns before the loading dialog is shown, so there is no dialog to dismiss when
        // offline.
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            return;
        }
        showLoadingDialog();
        /**
         * 使用自定义的client
         */
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();

        /**
         * 请求对象RequestServes
         */
        Retrofit retrofit = new Retrofit.Builder().
                client(client).
                baseUrl("http://property.example/").
                addConverterFactory(ScalarsConverterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                build();
        // A new client and service are built on each call. The scalars converter comes before
        // Gson, so the String reply is delivered as raw text for parsing below.
        RequestServes requestSerives = retrofit.create(RequestServes.class);

        /**
         * 构造请求
         */
        Call<String> call = requestSerives.getVerificationMsg(phoneNum, loginType);

        /**
         * 请求数据
         */
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body null for a non-2xx response as well as for an empty body,
                // so both show the busy message.
                if (response.body() == null) {
                    ToastUtils.showShortToast(context, R.string.server_busy);
                    dismissLoadingDialog();
                } else {
                    Log.e("===", "return:" + response.body());
                    JSONObject json;
                    try {
                        json = new JSONObject(response.body());
                        // errorCode "0" means the code was sent and the countdown starts; any
                        // other code shows the server's msg. A reply without errorCode throws
                        // JSONException, which is only printed.
                        if (json.getString("errorCode").equals("0")) {//请求成功
                            ToastUtils.showLongToast(context, "验证码已发送，请注意查看");
                            startCounter();
                        } else {
                            ToastUtils.showShortToast(context, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success and after a parse failure alike, so the dialog closes
                    // whenever a body arrives.
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Fires on transport errors such as the 5-second connect timeout, and shows the
                // exception message to the user as it is.
                Log.e("===", "失败 + " + t.getMessage());
                dismissLoadingDialog();
                ToastUtils.showLongToast(context, t.getMessage());
            }
        });
    }

    /**
     * 登录
     *
     * @param context
     * @param phoneNum        用户电话号码
     * @param verificationMsg 密码或验证码
     * @param loginType       登陆类型
     */
    private void login(Context context, String phoneNum, String verificationMsg, int loginType) {
        // Same offline guard as the code request, returning before the dialog is shown.
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            return;
        }

        showLoadingDialog();
        /**
         * 使用自定义的client
         */
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        /**
         * 请求对象RequestServes
         */
        Retrofit retrofit = new Retrofit.Builder().
                client(client).
                baseUrl("https://property.example/").
                addConverterFactory(ScalarsConverterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                build();
        // Same Retrofit setup as getVerificationMsg; loginByMsg sends the number, the secret and
        // the type.
        RequestServes requestSerives = retrofit.create(RequestServes.class);

        /**
         * 构造请求
         */
        Call<String> call = requestSerives.loginByMsg(phoneNum, verificationMsg, loginType);

        /**
         * 请求数据
         */
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    ToastUtils.showShortToast(context, R.string.server_busy);
                    dismissLoadingDialog();
                } else {
                    JSONObject json;
                    try {
                        // 响应中含token和key，不写入日志
                        Log.e("登录用户的信息===", "return");
                        json = new JSONObject(response.body());
                        Gson gson = new Gson();
                        // This reply is judged by a "success" field compared with the text "true",
                        // not by errorCode; any other value shows msg.
                        if (json.getString("success").equals("true")) {
                            //登陆信息存入缓存
                            residenceInfo2str = String.valueOf(json.getJSONObject("body").getJSONArray("residenceInfo"));
                            // The array is kept twice: as text in a field for the picker callback,
                            // and in the shared cache. The key is cached at once, while the token
                            // waits.
                            MyApplication.mCache.put("residenceInfo", json.getJSONObject("body").getJSONArray("residenceInfo"));
                            token2str = json.getJSONObject("body").getString("token");//token在选定小区房号后才存入缓存
                            MyApplication.mCache.put("key", json.getJSONObject("body").getString("key"));
                            // The branch follows the number of residences: one logs in directly,
                            // more than one opens a picker, and none only shows a message and
                            // stays on this screen.
                            if (json.getJSONObject("body").getJSONArray("residenceInfo").length() == 1) {
                                //该用户只有一个小区房号,则进入主页面
                                EstateUserInfo usersInfo = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("residenceInfo").get(0)), EstateUserInfo.class);
                                // The user is marked as logged in before being stored in the
                                // application.
                                usersInfo.setIsLogin("1");
                                //缓存用户的信息到application
                                MyApplication.getInstance().setUser(usersInfo);
                                // Caching the token here is what lets onCreate skip this screen
                                // next time.
                                MyApplication.mCache.put("token", token2str);
                                //初始化极光推送
                                JPushInterface.setDebugMode(true);//开启debug模式
                                // Push is set up only once a residence is fixed, with the alias
                                // taken from the application's user object.
                                JPushInterface.init(MyApplication.getInstance());
                                //以手机号设置为别名
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, MyApplication.getInstance().getUser_2().getMobilePhone());
                                //判断是否停止了推送，停止了重启推送
                                if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
                                    // Resumes push if it is stopped, so this login receives
                                    // notifications.
                                    JPushInterface.resumePush(MyApplication.getInstance());
                                }
                                //进入主页面
                                Intent intent = new Intent(context, EstateActivity.class);
                                startActivity(intent);
                                // Closes this screen through the app's activity manager after the
                                // main screen is started.
                                AppManager.getInstance().finishActivity(EstateLoginActivity.this);
                            } else if (json.getJSONObject("body").getJSONArray("residenceInfo").length() > 1) {
                                //该用户有一个以上的小区房号,先选择小区房号,再登陆
                                arrayRoom = new String[json.getJSONObject("body").getJSONArray("residenceInfo").length()];
                                // Labels are built in array order, so picker position i maps to
                                // residence index i. With two entries, picking the second later
                                // parses entry 1 of residenceInfo2str.
                                for (int i = 0; i < json.getJSONObject("body").getJSONArray("residenceInfo").length(); i++) {
                                    EstateUserInfo usersInfo = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("residenceInfo").get(i)), EstateUserInfo.class);
                                    arrayRoom[i] = usersInfo.getVillageName() + usersInfo.getRoomName();
                                }
                                // Request code 0 is what onDialogItemClick switches on. The picker
                                // cannot be cancelled, so the user has to choose a residence.
                                ItemDialog itemDialogSelectRoom = new ItemDialog(context, arrayRoom, "选择小区房号", 0, EstateLoginActivity.this);
                                itemDialogSelectRoom.setCancelable(false);
                                itemDialogSelectRoom.show();
                            } else if (json.getJSONObject("body").getJSONArray("residenceInfo").length() == 0) {
                                //该用户无住房信息
                                ToastUtils.showShortToast(context, "该用户没有住房信息");
                            }
                        } else {
                            // Shows the server's message for a rejected login; nothing is cached
                            // on this path.
                            ToastUtils.showShortToast(context, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for every body that arrives; on the picker path it closes the loading
                    // dialog but leaves the picker open.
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

    @Override
    public void onDialogItemClick(int requestCode, int position, String item) {
        // Negative positions fall back to the first residence. A position past the array end makes
        // get throw JSONException, which is caught below and leaves the user on this screen.
        position = position < 0 ? 0 : position;
        switch (requestCode) {
            case 0:
                Gson gson = new Gson();
                JSONArray residenceInfo = null;
                try {
                    // Re-parses the text kept at login, because the reply's JSON objects are not
                    // available in this callback.
                    residenceInfo = new JSONArray(residenceInfo2str);
                    EstateUserInfo usersInfo = gson.fromJson(String.valueOf(residenceInfo.get(position)), EstateUserInfo.class);
                    // From here the steps match the single-residence path in login: mark logged
                    // in, store user and token, set up push and open the main screen.
                    usersInfo.setIsLogin("1");
                    //缓存用户的信息到application
                    MyApplication.getInstance().setUser(usersInfo);
                    MyApplication.mCache.put("token", token2str);
                    //初始化极光推送
                    JPushInterface.setDebugMode(true);//开启debug模式
                    JPushInterface.init(MyApplication.getInstance());
                    //以手机号设置为别名
                    JPushInterface.setAlias(MyApplication.getInstance(), 0, MyApplication.getInstance().getUser_2().getMobilePhone());
                    //判断是否停止了推送，停止了重启推送
                    if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
                        JPushInterface.resumePush(MyApplication.getInstance());
                    }
                    //进入主页面
                    Intent intent = new Intent(this, EstateActivity.class);
                    startActivity(intent);
                    AppManager.getInstance().finishActivity(EstateLoginActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 发送短信验证码后开始计时60s
     */
    CountDownTimer timer;
    /**
     * Button label during the countdown; %d is the number of seconds left.
     */
    String countFormat = "重新获取%d秒";
    /**
     * True from the first tick until onFinish.
     */
    boolean isCounting = false;
    /**
     * Seconds left. It is reset to 60 in onFinish, so each new countdown runs the full minute.
     */
    int currentSecond = 60;

    private void startCounter() {
        // Total length is currentSecond × 1000 ms with 1000 ms ticks, which is 60000 ms at 60. The
        // first tick fires at start, so the button locks at once.
        timer = new CountDownTimer(currentSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCounting = true;
                // Integer division truncates, so 59400 ms left shows 59 seconds.
                currentSecond = (int) (millisUntilFinished / 1000);
                btnVerification.setText(String.format(Locale.US, countFormat, currentSecond));
                // Disabled on each tick so no new code can be requested until onFinish re-enables
                // the button.
                btnVerification.setEnabled(false);
            }

            @Override
            public void onFinish() {
                isCounting = false;
                currentSecond = 60;
                btnVerification.setText("发送验证码");
                btnVerification.setEnabled(true);
            }
        };

        timer.start();
    }
}
