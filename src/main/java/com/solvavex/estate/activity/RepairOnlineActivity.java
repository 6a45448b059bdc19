/*
 * Lets the owner file a repair request for the current room by choosing indoor or public area,
 * entering the area and a description, and picking an appointment time; the signed form is then
 * posted with Retrofit. The screen is set up by initViews, initEvents and initData in that order,
 * and the title bar's right button opens the repair records. A confirmed time from
 * TimePickerDialog comes back through positiveListener. On success the records screen opens and
 * this one finishes, while an expired token sends the user to login.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.TimePickerDialog;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * 在线报修：业主为当前房间报修（报修类型、报修区域、预约时间、问题描述），提交成功后进入维修记录。
 */
public class RepairOnlineActivity extends EstateBaseActivity implements View.OnClickListener, TimePickerDialog.TimePickerDialogInterface {

    private TextView tvLeft, tvMiddle, tvRight, tvOwnerName, tvOwnerRoom, tvAppointmentTime;
    private RadioGroup rgType;
    private EditText etArea, etProblemDes;
    private Button btnSubmit;

    private TimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_online);

        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvOwnerRoom = (TextView) findViewById(R.id.tvOwnerRoom);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        etArea = (EditText) findViewById(R.id.etArea);
        tvAppointmentTime = (TextView) findViewById(R.id.tvAppointmentTime);
        etProblemDes = (EditText) findViewById(R.id.etProblemDes);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // 默认预约一小时后
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Preset to one hour ahead: 60 * 60 * 1000 = 3,600,000 ms, so 14:20 now shows 15:20, in
        // the same yyyy-MM-dd HH:mm form that positiveListener writes.
        tvAppointmentTime.setText(df.format(new Date(System.currentTimeMillis() + 60 * 60 * 1000)));
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("在线报修");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("报修记录");
        tvRight.setOnClickListener(this);

        tvAppointmentTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        // The room label is the village name followed directly by the room name, with no separator
        // between them.
        tvOwnerRoom.setText(MyApplication.getInstance().getUser_2().getVillageName() + MyApplication.getInstance().getUser_2().getRoomName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvRight://报修记录
                startActivity(new Intent(this, RepairRecordsActivity.class));
                // The records screen slides in while this screen stays open behind it.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tvAppointmentTime:
                // A new dialog is built on each tap, and positiveListener reads the chosen values
                // back through this reference.
                mTimePickerDialog = new TimePickerDialog(this);
                mTimePickerDialog.showDateAndTimePickerDialog();
                break;
            case R.id.btnSubmit:
                String area = etArea.getText().toString().trim();
                String problemDes = etProblemDes.getText().toString().trim();
                // Only area and description are checked, and only the first failure is shown; the
                // appointment time is sent as it stands, without any comparison to the current
                // time.
                if (TextUtils.isEmpty(area)) {
                    ToastUtils.showLongToast(this, "请填写报修区域");
                } else if (TextUtils.isEmpty(problemDes)) {
                    ToastUtils.showLongToast(this, "请填写问题描述");
                } else {
                    // 报修类型：1 户内报修，2 公共区域报修
                    String type = rgType.getCheckedRadioButtonId() == R.id.rbPublic ? "2" : "1";
                    String appointmentTime = tvAppointmentTime.getText().toString().trim();
                    String ownerId = MyApplication.getInstance().getUser_2().getOwnerId();
                    String roomId = MyApplication.getInstance().getUser_2().getRoomId();
                    String villageId = MyApplication.getInstance().getUser_2().getVillageId();
                    try {
                        // The signature covers the seven form values passed through
                        // ParamsFactory.uploadImg, while the timestamp and the cached token and
                        // key travel beside it.
                        saveRepairInfo(this, ownerId, roomId, villageId, type, appointmentTime, area, problemDes,
                                AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
                                AppSecurityTools.createSign(ParamsFactory.uploadImg(ownerId, roomId, villageId, type, appointmentTime, area, problemDes), false));
                    } catch (UnsupportedEncodingException e) {
                        // If signing throws, nothing is sent and the user sees no message.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void positiveListener() {
        int year = mTimePickerDialog.getYear();
        int month = mTimePickerDialog.getMonth();
        int day = mTimePickerDialog.getDay();
        int hour = mTimePickerDialog.getHour();
        int minute = mTimePickerDialog.getMinute();
        // Each part below 10 is zero-padded, so day 3, hour 9 and minute 0 give "03 09:00".
        tvAppointmentTime.setText(year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day) + " "
                + (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute));
    }

    /**
     * Cancelling keeps the previously shown appointment time.
     */
    @Override
    public void negativeListener() {

    }

    /**
     * 提交报修
     */
    private void saveRepairInfo(final Context context, String ownerId, String roomId, String villageId, String type,
                                String appointmentTime, String area, String problemDes,
                                String timestamp, String token, String key, String sign) {
        // This is checked before the loading dialog opens, so an offline tap only shows a toast.
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            return;
        }
        showLoadingDialog();
        // A new client and Retrofit instance are built for each submission, with a 5 second
        // connect timeout; the scalars converter comes first so the Call<String> reply arrives as
        // raw text.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://property.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Call<String> call = requestSerives.saveRepairInfo(ownerId, roomId, villageId, type, appointmentTime, area, problemDes,
                timestamp, token, key, sign);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves the body null for a non-2xx reply, and that case is reported as
                // the server being busy.
                if (response.body() == null)
                    ToastUtils.showShortToast(context, R.string.server_busy);
                else {
                    try {
                        Log.e("在线报修", "return:" + response.body());
                        JSONObject json = new JSONObject(response.body());
                        // errorCode is read as a string: "0" means success, "-3" means an expired
                        // token, and any other code shows the server's msg.
                        switch (json.getString("errorCode")) {
                            case "0":
                                ToastUtils.showShortToast(context, "报修成功");
                                // The records screen is started before this one finishes, so the
                                // user goes straight to the list rather than back to the previous
                                // screen.
                                startActivity(new Intent(RepairOnlineActivity.this, RepairRecordsActivity.class));
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                AppManager.getInstance().finishActivity(RepairOnlineActivity.this);
                                break;
                            case "-3"://token 失效，重新登陆
                                // Clears the cached token and stops push with an empty alias
                                // before opening the login screen and calling finishOthersActivity
                                // with the login class.
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
                                startActivity(new Intent(context, EstateLoginActivity.class));
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                break;
                            default:
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every reply, including a null body and a JSONException, so the dialog
                // never stays up once the server has answered.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and timeouts end here, and the exception message itself is shown
                // to the user.
                Log.e("===", "失败 + " + t.getMessage());
                dismissLoadingDialog();
                ToastUtils.showLongToast(context, t.getMessage());
            }
        });
    }
}
