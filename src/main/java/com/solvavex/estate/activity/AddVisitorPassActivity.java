/*
 * Lets the owner fill in a visitor pass form, checks it, signs the parameters and posts them with
 * Retrofit. On success it downloads the returned QR code image on a worker thread, writes it to
 * external storage and finishes with RESULT_OK. The screen is built by initViews, initEvents and
 * initData in that order, since each step uses the views bound by the one before. One
 * TimePickerDialog at a time feeds positiveListener, and the visitTime field decides which of the
 * two time labels it fills. The loading dialog opened before the request stays up through the
 * download and is closed on the UI thread.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.solvavex.estate.util.StringUtil;
import com.solvavex.estate.view.TimePickerDialog;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * 访客登记申请：业主为访客申请通行二维码。申请成功后二维码图片保存到外部存储 Estate/qrcode.png
 * （访客记录详情页长按二维码发送的就是这张图片），并以 RESULT_OK 返回访客列表。
 */
public class AddVisitorPassActivity extends EstateBaseActivity implements View.OnClickListener, TimePickerDialog.TimePickerDialogInterface {

    private TextView tvLeft, tvMiddle, tvOwnerName, tvOwnerRoom, tvBeginTime, tvEndTime;
    private RadioGroup rgVisitorType, rgGender, rgQrType;
    private EditText etName, etCount, etPhone, etLicensePlateNum, etCarryingMaterials, etVisitType;
    private LinearLayout llVehicle;
    private Button btnSubmit;

    private TimePickerDialog mTimePickerDialog;
    /**
     * Set by onClick just before the picker opens and read in positiveListener: "1" sends the
     * picked time to tvBeginTime, "2" sends it to tvEndTime.
     */
    private String visitTime = "1";//1：开始时间 2：结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor_pass);

        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);

        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvOwnerRoom = (TextView) findViewById(R.id.tvOwnerRoom);
        rgVisitorType = (RadioGroup) findViewById(R.id.rgVisitorType);
        etName = (EditText) findViewById(R.id.etName);
        rgGender = (RadioGroup) findViewById(R.id.rgGender);
        etCount = (EditText) findViewById(R.id.etCount);
        etPhone = (EditText) findViewById(R.id.etPhone);
        llVehicle = (LinearLayout) findViewById(R.id.llVehicle);
        etLicensePlateNum = (EditText) findViewById(R.id.etLicensePlateNum);
        etCarryingMaterials = (EditText) findViewById(R.id.etCarryingMaterials);
        etVisitType = (EditText) findViewById(R.id.etVisitType);
        rgQrType = (RadioGroup) findViewById(R.id.rgQrType);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // 默认有效期：现在起一天
        long currentTime = System.currentTimeMillis();
        // This is the same pattern that submit parses back with getStringToDate, so the preset
        // texts pass the time-order check unchanged.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvBeginTime.setText(df.format(new Date(currentTime)));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms is one day, which still fits in an int before it is
        // added to the long; for example, a begin of 09:30 gives an end of 09:30 on the next day.
        tvEndTime.setText(df.format(new Date(currentTime + 24 * 60 * 60 * 1000)));
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("访客登记");

        // 车辆访客才填写车牌号码和携带物品
        rgVisitorType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides the vehicle rows for pedestrians, and submit reads those rows only for the
                // vehicle type, so anything left typed in them is not sent.
                llVehicle.setVisibility(checkedId == R.id.rbVehicle ? View.VISIBLE : View.GONE);
            }
        });
        tvBeginTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        // The room label is the village name followed directly by the room name, with no separator
        // between them.
        tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        tvOwnerRoom.setText(MyApplication.getInstance().getUser_2().getVillageName() + MyApplication.getInstance().getUser_2().getRoomName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvBeginTime:
                // The slot is chosen before the picker opens, so positiveListener knows which
                // label to update.
                visitTime = "1";
                showTimePicker();
                break;
            case R.id.tvEndTime:
                visitTime = "2";
                showTimePicker();
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void showTimePicker() {
        // A new dialog is built on each tap and kept in mTimePickerDialog, which positiveListener
        // reads back when the user confirms.
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog.showDateAndTimePickerDialog();
    }

    @Override
    public void positiveListener() {
        int year = mTimePickerDialog.getYear();
        int month = mTimePickerDialog.getMonth();
        int day = mTimePickerDialog.getDay();
        int hour = mTimePickerDialog.getHour();
        int minute = mTimePickerDialog.getMinute();
        // Each part below 10 gets a leading "0", so hour 7 and minute 5 become "07:05", matching
        // the yyyy-MM-dd HH:mm form that submit parses; the month is used as the dialog returns
        // it.
        String time = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day) + " "
                + (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute);
        if (visitTime.equals("1")) {
            tvBeginTime.setText(time);
        } else if (visitTime.equals("2")) {
            tvEndTime.setText(time);
        }
    }

    /**
     * Cancelling leaves both time labels as they were.
     */
    @Override
    public void negativeListener() {

    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String count = etCount.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String visitType = etVisitType.getText().toString().trim();
        String beginTime = tvBeginTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        // 访客类型：1 行人，2 车辆
        String visitorType = rgVisitorType.getCheckedRadioButtonId() == R.id.rbVehicle ? "2" : "1";
        // 性别：1 男，2 女
        String gender = rgGender.getCheckedRadioButtonId() == R.id.rbFemale ? "2" : "1";
        // 二维码类型：1 单次有效，2 有效期内多次有效
        String qrType = rgQrType.getCheckedRadioButtonId() == R.id.rbQrMulti ? "2" : "1";
        // Pedestrian visitors send an empty plate and empty materials rather than leaving the
        // parameters out.
        String licensePlateNum = "";
        String carryingMaterials = "";
        if (visitorType.equals("2")) {
            licensePlateNum = etLicensePlateNum.getText().toString().trim();
            carryingMaterials = etCarryingMaterials.getText().toString().trim();
        }

        // The checks run in order and only the first failing one is shown: name and count must be
        // non-empty, the phone must pass StringUtil.isPhone, a vehicle visitor needs a plate, and
        // the reason must be filled in; carried materials may stay empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(this, "请填写访客姓名");
        } else if (TextUtils.isEmpty(count)) {
            ToastUtils.showLongToast(this, "请填写来访人数");
        } else if (!StringUtil.isPhone(phone)) {
            ToastUtils.showLongToast(this, "请输入正确的手机号");
        } else if (visitorType.equals("2") && TextUtils.isEmpty(licensePlateNum)) {
            ToastUtils.showLongToast(this, "请填写车牌号码");
        } else if (TextUtils.isEmpty(visitType)) {
            ToastUtils.showLongToast(this, "请填写来访事由");
        } else if (AppHelper.getStringToDate(beginTime, "yyyy-MM-dd HH:mm") - AppHelper.getStringToDate(endTime, "yyyy-MM-dd HH:mm") > 0) {
            ToastUtils.showLongToast(this, "开始时间不能大于结束时间，请重新选择时间");
        } else {
            // 申请类型：1 业主为访客申请
            String type = "1";
            // These ids come from the logged-in owner's current room and are read again for every
            // submission.
            String applicantId = MyApplication.getInstance().getUser_2().getOwnerId();
            String villageId = MyApplication.getInstance().getUser_2().getVillageId();
            String roomId = MyApplication.getInstance().getUser_2().getRoomId();
            try {
                // The signature is made by createSign over the form values that ParamsFactory
                // receives, while the timestamp and the cached token and key are passed alongside
                // it.
                visitorEntryApply(this, applicantId, type, villageId, roomId, name, visitorType, gender, count,
                        licensePlateNum, visitType, carryingMaterials, phone, qrType, beginTime, endTime,
                        AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"),
                        AppSecurityTools.createSign(ParamsFactory.visitorEntryApply(applicantId, type, villageId, roomId, name, visitorType, gender, count,
                                licensePlateNum, visitType, carryingMaterials, phone, qrType, beginTime, endTime), false));
            } catch (UnsupportedEncodingException e) {
                // If signing throws, nothing is sent and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * 访客登记申请
     */
    private void visitorEntryApply(final Context context, String applicantId, String type, String villageId, String roomId,
                                   String name, String visitorType, String gender, String count, String licensePlateNum,
                                   String visitType, String carryingMaterials, String phone, String qrType,
                                   String beginTime, String endTime, String timestamp, String token, String key, String sign) {
        // This is checked before the loading dialog opens, so an offline tap only shows a toast.
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
            return;
        }
        showLoadingDialog();
        // A new client and Retrofit instance are built for each submission, with only a 5 second
        // connect timeout set; the scalars converter is added first so the Call<String> reply
        // arrives as raw text for JSONObject.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://estate-server.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Call<String> call = requestSerives.visitorEntryApply(applicantId, type, villageId, roomId, name, visitorType, gender, count,
                licensePlateNum, visitType, carryingMaterials, phone, qrType, beginTime, endTime, timestamp, token, key, sign);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch views and toasts directly.
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves the body null for a non-2xx reply, and that case is reported as
                // the server being busy.
                if (response.body() == null) {
                    ToastUtils.showShortToast(context, R.string.server_busy);
                    dismissLoadingDialog();
                } else {
                    try {
                        Log.e("访客登记申请", "return:" + response.body());
                        JSONObject json = new JSONObject(response.body());
                        // errorCode is read as a string: "0" means success, "-3" means an expired
                        // token, and anything else shows the server's msg; a reply that is not
                        // JSON or lacks errorCode lands in the catch and only closes the dialog.
                        switch (json.getString("errorCode")) {
                            case "0":
                                // 二维码图片在服务器上的路径，下载保存后返回
                                saveQRCode(json.getJSONObject("body").getString("codeFilepath"));
                                // Using return rather than break skips the dismissLoadingDialog
                                // below, so the dialog stays up until saveQRCode closes it on the
                                // UI thread.
                                return;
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
                    // Every path except success reaches this line, including a JSONException.
                    dismissLoadingDialog();
                }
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

    /**
     * 下载二维码图片保存到 外部存储/Estate/qrcode.png，然后以 RESULT_OK 返回。
     * 下载是阻塞的网络请求，放在子线程中执行。
     */
    private void saveQRCode(final String codeFilepath) {
        // The image download blocks, so it runs on a new thread, and everything that touches the
        // dialog, toasts or the activity result is passed back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // codeFilepath from the reply is appended to the server root; when getBitmap
                    // gives null, nothing is written and saved stays false.
                    Bitmap bmp = VisitorPassDetailsActivity.getBitmap("http://estate-server.example/" + codeFilepath);
                    if (bmp != null) {
                        // The file name is fixed, so each new pass overwrites the previous image,
                        // which is the one the details screen sends on long-press.
                        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Estate");
                        dir.mkdirs();
                        FileOutputStream fos = new FileOutputStream(new File(dir, "qrcode.png"));
                        fos.write(VisitorPassDetailsActivity.bmpToByteArray(bmp, true));
                        fos.close();
                        saved = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the inner Runnable can only capture effectively
                // final locals.
                final boolean qrSaved = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(AddVisitorPassActivity.this, qrSaved ? "申请成功" : "申请成功，二维码保存失败");
                        // RESULT_OK is set whether or not the image was saved, because the pass
                        // was already granted; only the toast tells the two cases apart.
                        setResult(RESULT_OK);
                        AppManager.getInstance().finishActivity(AddVisitorPassActivity.this);
                    }
                });
            }
        }).start();
    }
}
