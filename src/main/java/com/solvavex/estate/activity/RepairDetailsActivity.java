/*
 * Loads one repair record, named by the repairRecordId intent extra, and fills a details screen
 * with it. The screen shows the order number, description, appointment time, repairer name and
 * phone, a status label, the completion time for finished orders, and an image grid. onCreate
 * wires the views and the back and grid click handlers, then sends one signed request, and the
 * callback copies the parsed RepairDetailsData into the views. The image list is shared state: the
 * response replaces it, and a grid tap passes it with the tapped position to
 * ImagesDisplayActivity. An expired token sends the user to the login screen.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.adapter.ImageGridAdapter;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.RecordDetailsImageData;
import com.solvavex.estate.bean.RepairDetailsData;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.gridview.MyGridView;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.io.Serializable;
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
 * @类说明:报修单详情
 */
public class RepairDetailsActivity extends EstateBaseActivity {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvOwner;
    private TextView tvRoom;

    private TextView tvRepairId;
    private TextView tvProblemDes;
    private TextView tvAppointmentTime;
    private TextView tvRepairName;
    private TextView tvRepairPhone;
    private TextView tvStatus;
    private LinearLayout llFinishTime;
    private TextView tvFinishTime;
    private MyGridView gvImage;

    /**
     * Starts empty, so a grid tap made before the response arrives would pass an empty list; the
     * response replaces it with the record's images.
     */
    private List<RecordDetailsImageData> listImage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_details);

        // initViews has to come before initEvnets, which registers listeners on the tvLeft and
        // gvImage views that initViews looks up.
        initViews();
        initEvnets();

        try {
            // The sign is built by ParamsFactory from the same repairRecordId that is sent as a
            // parameter, so both read the same extra; if the extra is missing, getStringExtra
            // passes null to both.
            getRepairRecordById(this, getIntent().getStringExtra("repairRecordId"), AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getRepairRecordById(getIntent().getStringExtra("repairRecordId")), false));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no request is sent and the views keep their layout defaults.
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setVisibility(View.VISIBLE);

        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvMiddle.setText("维修详情");

        tvOwner = (TextView) findViewById(R.id.tvOwner);
        tvRoom = (TextView) findViewById(R.id.tvRoom);

        tvRepairId = (TextView) findViewById(R.id.tvRepairId);
        tvProblemDes = (TextView) findViewById(R.id.tvProblemDes);
        tvAppointmentTime = (TextView) findViewById(R.id.tvAppointmentTime);
        tvRepairName = (TextView) findViewById(R.id.tvRepairName);
        tvRepairPhone = (TextView) findViewById(R.id.tvRepairPhone);

        tvStatus = (TextView) findViewById(R.id.tvStatus);

        llFinishTime = (LinearLayout) findViewById(R.id.llFinishTime);
        tvFinishTime= (TextView) findViewById(R.id.tvFinishTime);

        gvImage = (MyGridView) findViewById(R.id.gvImage);
    }

    private void initEvnets() {
        // The back click is handled by this activity's onClick.
        tvLeft.setOnClickListener(this);
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RepairDetailsActivity.this, ImagesDisplayActivity.class);
                // The whole image list is sent as a Serializable extra, together with the tapped
                // grid position.
                intent.putExtra("list", (Serializable) listImage);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // Closes with finish() directly, not through AppManager.
                finish();
                break;
        }
    }

    private void getRepairRecordById(final Context context, String repairRecordId, String timestamp, String token, String key, String sign) {
        // 判断网络是否可用
        if (!NetWorkUtils.isConnected(context)) {
            // With no network, only a toast appears: no loading dialog is shown and no request is
            // sent.
            ToastUtils.showLongToast(context, "当前网络不可用");
        } else {
            showLoadingDialog();
            // 创建一个OkHttpClient实例，设置请求超时时间等配置
            OkHttpClient client = new OkHttpClient.Builder() //
                    .connectTimeout(5, TimeUnit.SECONDS) // 设置请求超时时间
                    .build();
            // 创建Retrofit实例，设置网络请求接口的URL，添加Gson转换器及ReactiveX适配器
            Retrofit retrofit = new Retrofit.Builder()//
                    .client(client) // 为Retrofit配置Client对象
                    .baseUrl("https://estate-api.example/") // 设置网络请求的Url地址
                    .addConverterFactory(ScalarsConverterFactory.create())// 添加String converter
                    .addConverterFactory(GsonConverterFactory.create())// 添加gson转换器
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())// 使用RxJava作为回调适配器的Retrofit实例
                    .build(); // 构建Retrofit对象
            // 获取APIService接口对象
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            // 创建响应体对象，参数是请求方法的参数
            Call<String> call = requestSerives.getRepairRecordById(repairRecordId, timestamp, token, key, sign);
            // 请求响应
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for non-2xx replies; that case only closes the
                    // dialog and shows the server busy message.
                    if (response.body() == null) {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(context, R.string.server_busy);
                    } else {
                        try {
                            Log.e("===", "return:" + response.body());

                            JSONObject json = new JSONObject(response.body());
                            // Only errorCode "0" fills the screen; "-3" logs the user out, and any
                            // other code only shows the server's msg.
                            if (json.getString("errorCode").equals("0")) {
                                Gson gson = new Gson();
                                // body.data is a single object here; it is turned back into JSON
                                // text and parsed by Gson into a RepairDetailsData.
                                RepairDetailsData repairDetailsData = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONObject("data")), RepairDetailsData.class);

                                // The reporter name and room come from the user cached in
                                // MyApplication, not from this response.
                                tvOwner.setText("报修人  " + MyApplication.getInstance().getUser_2().getOwnerName());
                                tvRoom.setText("房间号  " + MyApplication.getInstance().getUser_2().getRoomName());
                                tvRepairId.setText(repairDetailsData.getRepairOrderId());
                                tvProblemDes.setText(repairDetailsData.getProblemDes());
                                tvAppointmentTime.setText(repairDetailsData.getAppointmentTime());
                                tvRepairName.setText(repairDetailsData.getRepairerName());
                                tvRepairPhone.setText(repairDetailsData.getRepairerPhone());
                                // Status codes "1" to "6" map to fixed labels, and any other value
                                // leaves tvStatus as laid out. Only "4" reveals the
                                // completion-time row, so for every other status llFinishTime
                                // keeps its layout visibility.
                                switch (repairDetailsData.getStatus()) {
                                    case "1" :
                                        tvStatus.setText("已提交");
                                        break;
                                    case "2" :
                                        tvStatus.setText("已受理");
                                        break;
                                    case "3" :
                                        tvStatus.setText("已派工");
                                        break;
                                    case "4" :
                                        tvStatus.setText("已完成");
                                        llFinishTime.setVisibility(View.VISIBLE);
                                        tvFinishTime.setText(repairDetailsData.getCompletionTime());
                                        break;
                                    case "5" :
                                        tvStatus.setText("已评价");
                                        break;
                                    case "6" :
                                        tvStatus.setText("已取消");
                                        break;
                                }

                                // listImage and the grid adapter are both taken from getImages(),
                                // so a tapped grid position indexes into the list passed to
                                // ImagesDisplayActivity.
                                listImage = repairDetailsData.getImages();
                                ImageGridAdapter adapter = new ImageGridAdapter(RepairDetailsActivity.this, repairDetailsData.getImages());
                                gvImage.setAdapter(adapter);
                            } else if (json.getString("errorCode").equals("-3")) {//token过期
                                // Expired token: the cached token is cleared, JPush is stopped and
                                // its alias removed, the login screen opens, and every other
                                // activity is finished.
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
                            // A parse failure is only logged; the dialog is still dismissed just
                            // below.
                            e.printStackTrace();
                        }
                        // Placed after the try block, so every path with a body closes the dialog.
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    // On failure a fixed network-error text is shown; the throwable's message is
                    // only logged.
                    ToastUtils.showLongToast(context, "网络异常");
                }
            });
        }
    }
}
