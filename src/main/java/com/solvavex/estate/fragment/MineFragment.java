/*
 * Shows the signed-in owner's name, estate and room from the application's current user, and lets
 * the owner switch residence or sign out. Tapping the room row sends a signed request for the
 * owner's residences. On success the returned array is cached under "residenceInfo", turned into
 * one label per residence, and shown in an ItemDialog with request code 1. Picking an entry calls
 * back into onDialogItemClick, which reads the same cached array at the chosen index, makes that
 * record the current user and redraws the three text views. Signing out, by the quit button or on
 * a "-3" error code, clears the cached token, stops push and opens the login screen.
 */
package com.solvavex.estate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.dialog.LoadingDialog;
import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.estate.activity.EstateLoginActivity;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.ItemDialog;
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

public class MineFragment extends Fragment implements View.OnClickListener, ItemDialog.OnDialogItemClickListener{
    private LinearLayout llVillage, llRoom, llUpdatePwd;
    private TextView tvLeft, tvMiddle, tvRight, tvOwnerName, tvVillage, tvRoom;
    private Button btnQuit;
    private String[] arrayVillage = {};
    /**
     * One label per residence, the estate name followed by the room name, rebuilt on each
     * successful room response. Dialog positions index both this array and the cached residence
     * array, which share the same order.
     */
    private String[] arrayRoom = {};
    /**
     * Created on first show and reused afterwards, so every request shows the same dialog
     * instance.
     */
    private LoadingDialog dotDotLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(view);
        initEvents();
        // The labels are filled from the current user each time the view is created. The room
        // label joins estate and room name with no separator, so estate "A" and room "101" give
        // "A101".
        tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        tvVillage.setText(MyApplication.getInstance().getUser_2().getVillageName());
        tvRoom.setText(MyApplication.getInstance().getUser_2().getVillageName() + MyApplication.getInstance().getUser_2().getRoomName());
        return view;
    }

    private void initViews(View view) {
        tvMiddle = view.findViewById(R.id.tvMiddle);
        tvOwnerName = view.findViewById(R.id.tvOwnerName);
        llVillage = view.findViewById(R.id.llVillage);
        tvVillage = view.findViewById(R.id.tvVillage);
        llRoom = view.findViewById(R.id.llRoom);
        tvRoom = view.findViewById(R.id.tvRoom);
        llUpdatePwd = view.findViewById(R.id.llUpdatePwd);
        btnQuit = view.findViewById(R.id.btnQuit);
    }

    private void initEvents() {
        tvMiddle.setText("我的");
        llVillage.setOnClickListener(this);
        llRoom.setOnClickListener(this);
        llUpdatePwd.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRoom:
                try {
                    // The sign is built from the same owner-id parameters that the request sends.
                    // If createSign throws UnsupportedEncodingException, no request goes out and
                    // only the stack trace is printed.
                    refreshloginRooms(getActivity(), MyApplication.getInstance().getUser_2().getOwnerId(),
                            AppHelper.getTimesTamp(),
                            MyApplication.mCache.getAsString("token"),
                            MyApplication.mCache.getAsString("key"),
                            AppSecurityTools.createSign(ParamsFactory.refreshloginRooms(MyApplication.getInstance().getUser_2().getOwnerId()),false));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnQuit:
                // Blanking the cached token means later requests read an empty token. Push is
                // stopped and the alias set to empty for this device.
                MyApplication.mCache.put("token", "");
                JPushInterface.stopPush(MyApplication.getInstance());
                JPushInterface.setAlias(MyApplication.getInstance(),0,"");
                Intent intent = new Intent(getActivity(), EstateLoginActivity.class);
                startActivity(intent);
                // The -3 path in refreshloginRooms differs: it finishes every activity except the
                // login screen.
                AppManager.getInstance().finishAllActivity();
                break;
        }
    }


    /*Dialog点击事件*/
    @Override
    public void onDialogItemClick(int requestCode, int position, String item) {
        // A negative position is clamped to 0, so it selects the first entry instead of indexing
        // out of range.
        if (position < 0)
            position = 0;
        switch (requestCode) {
            case 0:
                tvVillage.setText(arrayVillage[position]);
                break;
            case 1:
                Gson gson = new Gson();
                try {
                    // Position indexes the cached "residenceInfo" array, which refreshloginRooms
                    // stored in the same order it built arrayRoom, so the picked label and the
                    // parsed record match. A JSONException leaves the current user unchanged, but
                    // the labels below are still redrawn.
                    EstateUserInfo userInfo = gson.fromJson(String.valueOf(MyApplication.mCache.getAsJSONArray("residenceInfo").get(position)), EstateUserInfo.class);
                    MyApplication.getInstance().setUser(userInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvOwnerName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
                tvVillage.setText(MyApplication.getInstance().getUser_2().getVillageName());
                tvRoom.setText(MyApplication.getInstance().getUser_2().getVillageName() + MyApplication.getInstance().getUser_2().getRoomName());
                break;
        }
    }

    private void refreshloginRooms(final Context context,String ownerId,String timestamp,String token, String key,String sign){
        // With no connection the method only shows a toast and never shows the loading dialog, so
        // there is nothing to dismiss.
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.showLongToast(context, "当前网络不可用");
        } else {
            showLoadingDialog();
            // A new client and Retrofit instance are built for every call, with a 5-second connect
            // timeout. The scalars converter is registered first, so the Call<String> body arrives
            // as raw response text and is parsed by hand below.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl("https://property.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.refreshloginRooms(ownerId,timestamp,token,key,sign);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit leaves the body null for unsuccessful HTTP responses, so this
                    // branch covers those as well as empty replies.
                    if (response.body() == null) {
                        ToastUtils.showShortToast(context, R.string.server_busy);
                        dismissLoadingDialog();
                    } else {
                        try {
                            Log.e("===", "return:" + response.body());
                            JSONObject json = new JSONObject(response.body());
                            Gson gson = new Gson();
                            // errorCode is compared as a string: "0" means success, "-3" forces a
                            // sign-out, and any other value only shows the server's msg.
                            if (json.getString("errorCode").equals("0")) {
                                // The array is cached even when it is empty, so onDialogItemClick
                                // always reads the latest result. The dialog is shown only when
                                // there is at least one residence.
                                MyApplication.mCache.put("residenceInfo",json.getJSONObject("body").getJSONArray("residenceInfo"));
                                if (json.getJSONObject("body").getJSONArray("residenceInfo").length() != 0){
                                    // Each entry is parsed into EstateUserInfo only to build its
                                    // label. For two residences the array has length 2, and
                                    // arrayRoom[1] is the second record's estate name plus room
                                    // name.
                                    arrayRoom = new String[json.getJSONObject("body").getJSONArray("residenceInfo").length()];
                                    for (int i = 0;i < json.getJSONObject("body").getJSONArray("residenceInfo").length();i++) {
                                        EstateUserInfo userInfo = gson.fromJson(String.valueOf(json.getJSONObject("body").getJSONArray("residenceInfo").get(i)), EstateUserInfo.class);
                                        arrayRoom[i] = userInfo.getVillageName()+userInfo.getRoomName();
                                    }
                                    // Request code 1 sends the picked position to the
                                    // residence-switch branch of onDialogItemClick.
                                    ItemDialog itemDialogSelectRoom = new ItemDialog(context, arrayRoom, "选择小区房号", 1, MineFragment.this);
                                    itemDialogSelectRoom.setCancelable(true);
                                    itemDialogSelectRoom.show();
                                }
                            } else if (json.getString("errorCode").equals("-3")) {
                                MyApplication.mCache.put("token", "");
                                JPushInterface.stopPush(MyApplication.getInstance());
                                JPushInterface.setAlias(MyApplication.getInstance(),0,"");
                                startActivity(new Intent(context, EstateLoginActivity.class));
                                // Unlike the quit button, this keeps the login screen just started
                                // and finishes every other tracked activity.
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after any errorCode branch or a JSON parse failure, so the
                        // dialog closes whenever the body was not null.
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());
                    dismissLoadingDialog();
                    // Connection failures and timeouts arrive here. The dialog closes before the
                    // toast is shown.
                    ToastUtils.showLongToast(context, R.string.server_busy);

                }
            });

        }

    }

    // 显示Dialog
    protected void showLoadingDialog() {
        // getActivity() is read on first use only, so the dialog belongs to whichever activity
        // hosted the fragment at that time.
        if (dotDotLoadingDialog == null)
            dotDotLoadingDialog = new LoadingDialog(getActivity());
        dotDotLoadingDialog.show();
    }

    // dismiss Dialog
    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (dotDotLoadingDialog != null)
            dotDotLoadingDialog.dismiss();
    }
}
