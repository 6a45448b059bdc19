/*
 * Lets the signed-in owner file a service request. It shows the owner's name, phone and room from
 * the application's user object, loads the service items for a drop-down from a dictionary
 * endpoint, and lets the user pick start and stop times through a date-and-time dialog. onCreate
 * wires the views, then the listeners, then the data. The dialog reports back through
 * positiveListener, which writes into whichever time field the serveTime flag names. Submitting
 * checks the title and the time order, then posts the fields with a timestamp, the cached token
 * and key, and a signature built over the same seven values. The server's errorCode decides
 * whether to open the records screen, show a message, or clear the token and return to login.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.OwnerServiceitemData;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.util.StringUtil;
import com.solvavex.estate.view.DropEditText;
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

public class OwnerServiceActivity extends EstateBaseActivity implements View.OnClickListener, TimePickerDialog.TimePickerDialogInterface{

    private TextView tvLeft, tvRight, tvMiddle, tvOwnerName, tvOwnerPhone, tvOwnerRoom, tvStartTime, tvStopTime;
    private EditText etServeDetail;
    private DropEditText detServeTitle;
    private Button btnSubmit;

    /**
     * Recreated on each time-field click, so positiveListener always reads the dialog opened last.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * Built from the dictionary labels once the response arrives, and null until then.
     */
    private ArrayAdapter<String> adapter;

    /**
     * Selects which field the next confirmed dialog writes: "1" for the start field, "2" for the
     * stop field. Each time-field click sets it before the dialog opens.
     */
    private String serveTime = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_service);

        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        tvLeft = findViewById(R.id.tvLeft);
        tvMiddle = findViewById(R.id.tvMiddle);
        tvRight = findViewById(R.id.tvRight);

        tvOwnerName = findViewById(R.id.tvOwnerName);
        tvOwnerPhone = findViewById(R.id.tvOwnerPhone);
        tvOwnerRoom = findViewById(R.id.tvOwnerRoom);
        detServeTitle = findViewById(R.id.detServeTitle);

        detServeTitle = findViewById(R.id.detServeTitle);

        etServeDetail = findViewById(R.id.etServeDetail);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvStopTime = findViewById(R.id.tvStopTime);
        btnSubmit = findViewById(R.id.btnSubmit);

        // Defaults the window to start 30 minutes from now and end one hour from now. 30 * 60 *
        // 1000 is 1,800,000 ms and 60 * 60 * 1000 is 3,600,000 ms, both well inside int range
        // before they are added to the long.
        long currentTime = System.currentTimeMillis();
        long timeA = currentTime + 30 * 60 * 1000;
        Date d1 = new Date(timeA);
        // This pattern must match the one submit parses and the fixed character positions the
        // picker seeding slices.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvStartTime.setText(df.format(d1));

        long timeB = currentTime + 60 * 60 * 1000;
        Date d2 = new Date(timeB);
        tvStopTime.setText(df.format(d2));

    }

    /**
     * Only the back view, the records view, the two time fields and the submit button get click
     * handling; the middle title view is display-only.
     */
    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);

        tvMiddle.setVisibility(View.VISIBLE);
        tvMiddle.setText("服务申请");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("请求记录");

        tvRight.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvStopTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        // The room line is the village name followed directly by the room name, with no separator.
        tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        tvOwnerPhone.setText(MyApplication.getInstance().getUser_2().getMobilePhone());
        tvOwnerRoom.setText(MyApplication.getInstance().getUser_2().getVillageName() + MyApplication.getInstance().getUser_2().getRoomName());

        // Fetches items of dictionary type owner_service; the drop-down has no suggestions until
        // that response arrives.
        getDictList(OwnerServiceActivity.this, "owner_service");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvRight:
                Intent intent = new Intent(OwnerServiceActivity.this,OwnerServeRecordsActivity.class);
                // Request code 0 is also used when a successful submit opens the same screen.
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tvStartTime:
                // Set before the dialog is shown so that the confirm callback writes into the
                // start field.
                serveTime = "1";
                mTimePickerDialog = new TimePickerDialog(this);
                mTimePickerDialog.showDateAndTimePickerDialog();
                // Seeds the picker with now plus 30 minutes rather than the field's current text,
                // so a time chosen earlier is not preselected.
                long currentTime = System.currentTimeMillis();
                long timeA = currentTime + 30 * 60 * 1000;
                Date d1 = new Date(timeA);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date = df.format(d1);
                System.out.println("date------" + date);
                // Slices the fixed-width text: characters 0-4 are the year, 5-7 the month, 8-10
                // the day, 11-13 the hour and 14-16 the minute. DatePicker months are zero-based,
                // so a formatted month of 03 is passed as 2.
                mTimePickerDialog.mDatePicker.updateDate(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 7)) - 1, Integer.valueOf(date.substring(8, 10)));
                mTimePickerDialog.mTimePicker.setIs24HourView(true);
                // TimePicker.setHour and setMinute exist from Android API level 23.
                mTimePickerDialog.mTimePicker.setHour(Integer.valueOf(date.substring(11, 13)));
                mTimePickerDialog.mTimePicker.setMinute(Integer.valueOf(date.substring(14, 16)));
                break;
            case R.id.tvStopTime:
                // Uses the same seeding as the start field but adds one hour, matching the default
                // stop time set in initViews.
                serveTime = "2";
                mTimePickerDialog = new TimePickerDialog(this);
                mTimePickerDialog.showDateAndTimePickerDialog();

                long currentTime2 = System.currentTimeMillis();
                long timeA2 = currentTime2 + 60 * 60 * 1000;

                Date d2 = new Date(timeA2);
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date2 = df2.format(d2);
                System.out.println("date------" + date2);
                mTimePickerDialog.mDatePicker.updateDate(Integer.valueOf(date2.substring(0, 4)), Integer.valueOf(date2.substring(5, 7)) - 1, Integer.valueOf(date2.substring(8, 10)));
                mTimePickerDialog.mTimePicker.setIs24HourView(true);
                mTimePickerDialog.mTimePicker.setHour(Integer.valueOf(date2.substring(11, 13)));
                mTimePickerDialog.mTimePicker.setMinute(Integer.valueOf(date2.substring(14, 16)));
                break;
            case R.id.btnSubmit:
                // Two checks run before sending: a non-empty service title, then the time order.
                // The order check subtracts the parsed stop time from the parsed start time and
                // rejects only a positive result, so equal start and stop times are accepted.
                if (!StringUtil.isNotEmpty(detServeTitle, true)) {
                    ToastUtils.showLongToast(this, "请填写服务项目");
                    return;
                } else if (AppHelper.getStringToDate(tvStartTime.getText().toString().trim(), "yyyy-MM-dd HH:mm") -
                        AppHelper.getStringToDate(tvStopTime.getText().toString().trim(), "yyyy-MM-dd HH:mm") > 0) {
                    ToastUtils.showLongToast(this, "开始时间不能大于结束时间，请重新选择时间");
                    return;
                } else {
                    // Writes both times to standard output before sending.
                    System.out.println("开始时间：" + tvStartTime.getText().toString().trim());
                    System.out.println("结束时间：" + tvStopTime.getText().toString().trim());
                    try {
                        // The same seven form values feed both the request and ParamsFactory,
                        // whose result is signed by createSign. The view texts are read again for
                        // the signature argument. The timestamp, token and key come from AppHelper
                        // and the cache.
                        insertOwnerServiceInfo(OwnerServiceActivity.this, MyApplication.getInstance().getUser_2().getOwnerName()
                                , detServeTitle.getText().toString().trim(),
                                etServeDetail.getText().toString().trim(),
                                tvStartTime.getText().toString().trim(),
                                tvStopTime.getText().toString().trim(),
                                MyApplication.getInstance().getUser_2().getRoomId(),
                                MyApplication.getInstance().getUser_2().getVillageId(),
                                AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
                                AppSecurityTools.createSign(ParamsFactory.insertOwnerServiceInfo(MyApplication.getInstance().getUser_2().getOwnerName()
                                        , detServeTitle.getText().toString().trim(),
                                        etServeDetail.getText().toString().trim(),
                                        tvStartTime.getText().toString().trim(),
                                        tvStopTime.getText().toString().trim(),
                                        MyApplication.getInstance().getUser_2().getRoomId(),
                                        MyApplication.getInstance().getUser_2().getVillageId()), false));
                    } catch (UnsupportedEncodingException e) {
                        // If building any argument throws, the request is never sent and only a
                        // stack trace is printed; the user sees no message.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void positiveListener() {
        // Reads from the most recently created dialog, since each time-field click replaces
        // mTimePickerDialog.
        int year = mTimePickerDialog.getYear();
        int month = mTimePickerDialog.getMonth();
        int day = mTimePickerDialog.getDay();

        // 获取小时、分钟
        int hour = mTimePickerDialog.getHour();
        int minute = mTimePickerDialog.getMinute();
        // 组合时间
        String appointTime;
        // Pads each part below 10 with a leading zero so the text keeps the yyyy-MM-dd HH:mm
        // shape; for example, hour 9 and minute 5 give 09:05. The month is written exactly as
        // getMonth returns it.
        appointTime = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day) + " "
                + (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute );
        // Any other serveTime value leaves both fields untouched.
        if (serveTime.equals("1")) {
            tvStartTime.setText(appointTime);
        } else if(serveTime.equals("2")){
            tvStopTime.setText(appointTime);
        }
    }

    /**
     * Cancelling keeps both time fields as they were.
     */
    @Override
    public void negativeListener() {

    }

    /**
     * 获取数据字典
     */
    private void getDictList(final Context context, String dictType) {
        // Without a connection the method returns before showing the loading dialog, so there is
        // nothing to dismiss.
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            return;
        }
        showLoadingDialog();
        // A new client and Retrofit instance are built on every call. The scalars converter is
        // registered first so that Call<String> receives the raw body text, which is then parsed
        // by hand.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://estate-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Call<String> call = requestSerives.getDictList(dictType);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body() null for unsuccessful responses, which shows the busy
                // message instead of parsing.
                if (response.body() == null)
                    ToastUtils.showShortToast(context, R.string.server_busy);
                else {
                    try {
                        Log.e("获取服务项目", "return:" + response.body());
                        JSONObject json = new JSONObject(response.body());
                        Gson gson = new Gson();
                        // Expects body.data to be an array, and its length sizes the label array;
                        // an empty array yields an empty drop-down.
                        String serviceLabels[] = new String[json.getJSONObject("body").getJSONArray("data").length()];
                        for (int i = 0; i < serviceLabels.length; i++) {
                            // Each element is turned back into JSON text and mapped by Gson to
                            // OwnerServiceitemData; only its label is kept, in server order.
                            OwnerServiceitemData data = gson.fromJson(
                                    String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i)),
                                    OwnerServiceitemData.class);
                            serviceLabels[i] = data.getLabel();
                        }
                        // On a JSONException this line is skipped, so any earlier adapter stays in
                        // place.
                        adapter = new ArrayAdapter<>(OwnerServiceActivity.this, android.R.layout.simple_list_item_1, serviceLabels);
                        detServeTitle.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sits outside the if/else so the loading dialog also closes after a null body or
                // a parse failure.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures, such as the 5-second connect timeout, show the throwable's
                // message to the user.
                Log.e("===", "失败 + " + t.getMessage());
                dismissLoadingDialog();
                ToastUtils.showLongToast(context, t.getMessage());
            }
        });
    }

    /**
     * 业主服务申请
     */
    private void insertOwnerServiceInfo(final Context context, String owner_name, String service_type,
                                        String service_content, String start_time, String end_time,
                                        String room_id, String village_id, String timestamp, String token, String key, String sign) {
        // As in getDictList, this returns before the loading dialog when offline.
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            return;
        }
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://estate-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        // Argument order must match the RequestServes declaration, and every value is passed as a
        // string.
        Call<String> call = requestSerives.insertOwnerServiceInfo(owner_name, service_type, service_content,
                start_time, end_time, room_id, village_id, timestamp, token, key, sign);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null)
                    ToastUtils.showShortToast(context, R.string.server_busy);
                else {
                    try {
                        Log.e("业主服务申请", "return:" + response.body());
                        JSONObject json = new JSONObject(response.body());
                        Gson gson = new Gson();
                        // errorCode is compared as a string. A code outside the listed cases shows
                        // nothing, though the dialog is still dismissed below. A missing errorCode
                        // throws JSONException.
                        switch (json.getString("errorCode")) {
                            // On success, opens the records screen with request code 0 and asks
                            // AppManager to finish this screen.
                            case "0":
                                ToastUtils.showShortToast(context, "提交成功");
                                Intent intent = new Intent(OwnerServiceActivity.this, OwnerServeRecordsActivity.class);
                                startActivityForResult(intent ,0);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                AppManager.getInstance().finishActivity(OwnerServiceActivity.this);
                                break;
                            // Codes -1, -2, -4 and -5 all just show the server's msg text.
                            case "-1":
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                break;
                            case "-2":
                                ToastUtils.showShortToast(context, json.getString("msg"));
                                break;
                            case "-3":
                                // Code -3 clears the cached token, stops push delivery and blanks
                                // its alias, opens login and asks AppManager to finish the other
                                // activities, then shows msg.
                                MyApplication.mCache.put("token", "");
                                //停止极光推送
                                JPushInterface.stopPush(MyApplication.getInstance());
                                //重置别名为空
                                JPushInterface.setAlias(MyApplication.getInstance(), 0, "");
                                startActivity(new Intent(context, EstateLoginActivity.class));
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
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
                        // A body that is not JSON, or that lacks errorCode or a needed msg, lands
                        // here and only prints a trace.
                        e.printStackTrace();
                    }
                }
                // Placed after the branches so the loading dialog closes on every response path.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures surface the throwable's message after the dialog closes, and
                // nothing is retried.
                Log.e("===", "失败 + " + t.getMessage());
                dismissLoadingDialog();
                ToastUtils.showLongToast(context, t.getMessage());
            }
        });
    }
}
