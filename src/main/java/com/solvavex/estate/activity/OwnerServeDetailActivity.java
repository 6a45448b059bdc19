/*
 * Shows the details of one owner service request whose id arrives as the "id" intent extra.
 * onCreate builds a signed request from that id, the cached token and key, and a timestamp, then
 * passes it to getOwnerServiceDetail. The callback switches on the server's errorCode. Code "0"
 * fills the text views from body.data; the other known codes show the server's message, and "-3"
 * also sends the user back to login.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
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

public class OwnerServeDetailActivity extends EstateBaseActivity implements View.OnClickListener {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvOwnerName;
    private TextView tvOwnerPhone;
    private TextView tvOwnerRoom;
    private TextView tvServeTitle;
    private TextView tvServeDetail;
    private TextView tvStartTime;
    private TextView tvStopTime;
    private TextView tvStatus;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_serve_detail);
        initViews();

        try {
            // The sign is computed over the id alone through ParamsFactory, so the id sent and the
            // id signed are the same extra. An encoding error is only printed, and no request goes
            // out.
            getOwnerServiceDetail(this, getIntent().getStringExtra("id"), AppHelper.getTimesTamp(), MyApplication.mCache.getAsString("token"), MyApplication.mCache.getAsString("key"), AppSecurityTools.createSign(ParamsFactory.getOwnerServiceDetail(getIntent().getStringExtra("id")), false));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Besides finding the views, this also sets up the header: it shows the back control and sets
     * the title, so this class has no separate initEvents.
     */
    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvMiddle.setText("服务详情");
        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvOwnerPhone = (TextView) findViewById(R.id.tvOwnerPhone);
        tvOwnerRoom = (TextView) findViewById(R.id.tvOwnerRoom);
        tvServeTitle = (TextView) findViewById(R.id.tvServeTitle);
        tvServeDetail = (TextView) findViewById(R.id.tvServeDetail);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvStopTime = (TextView) findViewById(R.id.tvStopTime);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
    }


    /**
     * Only the back control is registered here. It closes this activity through AppManager and
     * does not call the base class handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    private void getOwnerServiceDetail(final Context context, String id, String timestamp, String token, String key, String sign) {
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showLongToast(this, "当前网络不可用");
        } else {
            // Shown only when a request is actually sent; every later path below closes it again.
            showLoadingDialog();

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getOwnerServiceDetail(id, timestamp, token, key, sign);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A null body covers both non-2xx and empty responses and is reported as
                    // server busy.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                    } else {
                        try {
                            Log.e("业主服务申请详情：", "return:" + response.body());
                            JSONObject json = new JSONObject(response.body());
                            // The switch compares Strings by equals. An errorCode outside the
                            // listed cases shows nothing. A missing errorCode throws
                            // JSONException, which is caught below.
                            switch (json.getString("errorCode")) {
                                case "0":
                                    tvOwnerName.setText(json.getJSONObject("body").getJSONObject("data").getString("ownerName"));
                                    // The phone number comes from the cached logged-in user, not
                                    // from the response, unlike the other fields.
                                    tvOwnerPhone.setText(MyApplication.getInstance().getUser_2().getMobilePhone());
                                    tvOwnerRoom.setText(json.getJSONObject("body").getJSONObject("data").getString("roomName"));
                                    tvServeTitle.setText(json.getJSONObject("body").getJSONObject("data").getString("title"));
                                    tvServeDetail.setText(json.getJSONObject("body").getJSONObject("data").getString("content"));
                                    tvStartTime.setText(json.getJSONObject("body").getJSONObject("data").getString("startTime"));
                                    tvStopTime.setText(json.getJSONObject("body").getJSONObject("data").getString("endTime"));
                                    // The status is displayed exactly as the server sends it, with
                                    // no mapping to labels.
                                    tvStatus.setText(json.getJSONObject("body").getJSONObject("data").getString("status"));
                                    break;
                                // Codes -1, -2, -4 and -5 are handled alike: the server's msg is
                                // shown as a toast and the views stay empty.
                                case "-1":
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    break;
                                case "-2":
                                    ToastUtils.showShortToast(context, json.getString("msg"));
                                    break;
                                // The cached token is blanked so later requests cannot reuse it.
                                // Login is opened before the others are finished, so the app is
                                // left with only the login screen.
                                case "-3"://token 失效，重新登陆
                                    MyApplication.mCache.put("token", "");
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
                            // A missing key partway through case "0" leaves the fields set so far
                            // filled and the rest empty.
                            e.printStackTrace();
                        }

                        dismissLoadingDialog();
                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    // The toast shows the throwable's own message rather than the server-busy text
                    // used for a null body.
                    ToastUtils.showLongToast(context, t.getMessage());
                }
            });
        }
    }
}
