/*
 * Drives the home screen: a carousel from a fixed image list, a grid whose positions start other
 * activities, and a scrolling notice bar filled from the network. Notices are requested in
 * onCreate and again on each broadcast with action "notice". Both requests fetch page 1 of five
 * items for the owner and room of MyApplication's current user, signed over those same values.
 * getNoticeInfoList shows a loading dialog and calls asynchronously; on success it replaces
 * listNotice and rebuilds the marquee, while error code "-3" blanks the cached token and opens
 * EstateLoginActivity. Lifecycle callbacks start and stop the marquee and carousel, and onDestroy
 * removes the receiver.
 */
package com.solvavex.estate.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetix.lib.dialog.LoadingDialog;
import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvavex.estate.activity.ContactActivity;
import com.solvavex.estate.activity.EstateLoginActivity;
import com.solvavex.estate.activity.NoticeActivity;
import com.solvavex.estate.activity.NoticeDetailsActivity;
import com.solvavex.estate.activity.OwnerServiceActivity;
import com.solvavex.estate.activity.PaymentManagemntActivity;
import com.solvavex.estate.activity.QuestionnaireSurveyActivity;
import com.solvavex.estate.activity.RepairOnlineActivity;
import com.solvavex.estate.activity.VisitorPassActivity;
import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.api.RequestServes;
import com.solvavex.estate.bean.Home;
import com.solvavex.estate.bean.Notice;
import com.solvavex.estate.bean.NoticeData;
import com.solvavex.estate.receiver.AppReceiver;
import com.solvavex.estate.util.AppHelper;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.estate.view.ComplexViewMF;
import com.solvavex.estate.view.MarqueeViewLibrary.MarqueeFactory;
import com.solvavex.estate.view.MarqueeViewLibrary.MarqueeView;
import com.solvavex.estate.view.MarqueeViewLibrary.OnItemClickListener;
import com.solvavex.estate.view.gridview.MyGridAdapter;
import com.solvavex.estate.view.gridview.MyGridView;
import com.solvavex.estate.view.imagecycleview.ADInfo;
import com.solvavex.estate.view.imagecycleview.ImageCycleView;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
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

public class HomeFragment extends Fragment {

//  卡片布局
    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;

//  首页Adapter
    private static List<Home> homeList = new ArrayList<>();
    private MyGridAdapter homeAdapter;

//  GridView组件
    private MyGridView homeGridView;

//  首页图片轮播数据
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
//  广告图片轮播组件
    private ImageCycleView mAdView;

//  图片内容
    private String[] imageUrls = {"http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};

//    通知紧急切换
    private MarqueeView marqueeViewNotice;
    private MarqueeView marqueeViewInform;

//    动态加载-loading动画
    private LoadingDialog dotDotLoadingDialog;

//    解析请求数据
    private List<NoticeData> listNotice = new ArrayList<NoticeData>();


//  注册推送Notice广播-公告
    private AppReceiver appReceiver = new AppReceiver(){
        // Runs when the "notice" broadcast arrives and repeats the onCreate request with page 1
        // and size 5, so each broadcast reloads the first page and replaces the notices shown. The
        // owner id, room id, page and size appear twice, once as request fields and once as the
        // signature input, so a change to one set has to be made in the other too.
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            try {
                getNoticeInfoList( getActivity(),
                                    MyApplication.getInstance().getUser_2().getOwnerId(),
                                    MyApplication.getInstance().getUser_2().getRoomId(),
                                    1, // page
                                    5, // pagesize
                                    AppHelper.getTimesTamp(),
                                    MyApplication.mCache.getAsString("token"),
                                    MyApplication.mCache.getAsString("key"),
                                    AppSecurityTools.createSign(ParamsFactory.getNoticeInfoList(MyApplication.getInstance().getUser_2().getOwnerId(),
                                                                                            MyApplication.getInstance().getUser_2().getRoomId(),
                                                                                            1,
                                                                                            5), false));
            } catch (UnsupportedEncodingException e) {
                // If building any argument throws, getNoticeInfoList is never entered, so no
                // dialog appears and the notices already shown stay.
                e.printStackTrace();
            }
        }
    };

    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//      注册广播通知紧急公告
        IntentFilter filter = new IntentFilter();
        filter.addAction("notice"); //只有持有相同的action的接受者才能接收此广播
        // Registered on the host activity, so it keeps receiving until onDestroy unregisters it.
        getActivity().registerReceiver(appReceiver, filter);


//     图片轮播
        for (int i = 0; i < imageUrls.length; i++) {
            // onCreate runs once per fragment instance, while onCreateView can run again when the
            // view is rebuilt, so filling infos here keeps the carousel free of duplicate entries;
            // for index 2 the content becomes "top-->2".
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }

//        公告
        try {
            // Same request and signature inputs as the broadcast handler; if this attempt fails,
            // the marquee stays without data until a "notice" broadcast triggers another try.
            getNoticeInfoList( getActivity(),
                                MyApplication.getInstance().getUser_2().getOwnerId(),
                                MyApplication.getInstance().getUser_2().getRoomId(),
                                1, // page
                                5, // pagesize
                                AppHelper.getTimesTamp(),
                                MyApplication.mCache.getAsString("token"),
                                MyApplication.mCache.getAsString("key"),
                                AppSecurityTools.createSign(ParamsFactory.getNoticeInfoList(MyApplication.getInstance().getUser_2().getOwnerId(),
                                                                                            MyApplication.getInstance().getUser_2().getRoomId(),
                                                                                            1,//page
                                                                                            5), false));// pagesize
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

//      卡片布局相关
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
        tvRight = (TextView) view.findViewById(R.id.tvRight);

        tvMiddle.setText("首页");

        //       轮播数据适配
        mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);

        //     轮播初始化
        mAdView.setImageResources(infos, mAdCycleViewListener);

//      公告-紧急切换
        marqueeViewNotice = (MarqueeView)view.findViewById(R.id.marqueeView1);

//      Grid适配数据
         homeGridView = (MyGridView) view.findViewById(R.id.homeGridView);

        // The adapter wraps the static homeList, so every HomeFragment instance and every rebuilt
        // view shows the same shared list of items.
        homeAdapter = new MyGridAdapter(getContext(),homeList);
        homeAdapter.notifyDataSetChanged();
        homeGridView.setAdapter(homeAdapter);

//        设置监听
        homeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the grid order, from 0 (visitor pass) to 7 (fee payment). Any
                // other position does nothing.
                switch(position){
                    case 0:
                        Intent visitorPass = new Intent(getActivity(),VisitorPassActivity.class);
                        startActivity(visitorPass);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), RepairOnlineActivity.class));// 业主报修
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), NoticeActivity.class));// 公告
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), ContactActivity.class));// 联系我们
                        break;
                    case 4:
                        // Opens LoginActivity from the other package, not the EstateLoginActivity
                        // that the notice request opens when the server reports "-3".
                        startActivity(new Intent(getActivity(), LoginActivity.class));// 登录
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), OwnerServiceActivity.class));// 业主服务
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), QuestionnaireSurveyActivity.class));// 问卷调查
                        break;
                    case 7:
                        startActivity(new Intent(getActivity(), PaymentManagemntActivity.class));// 物业缴费
                        break;
                }
            }
        });


        return view;
    }


//    轮播监听回调
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // Carousel taps are ignored.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Loading goes through the Universal Image Loader singleton, which has to be
            // initialised with a configuration before its first use, or displayImage throws.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

//    启动/重启组件
    @Override
    public void onStart() {
        super.onStart();
        // Flipping starts with whatever items the marquee already has; a successful notice
        // response calls startFlipping again after replacing them.
        marqueeViewNotice.startFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startImageCycle here is paired with pushImageCycle in onPause and again in onStop.
        mAdView.startImageCycle();
    }
    @Override
    public void onPause() {
        super.onPause();
        mAdView.pushImageCycle();
    }
//    停止组件
    @Override
    public void onStop() {
        super.onStop();
        // Stops the marquee started in onStart or by a notice response; the next onStart restarts
        // it.
        marqueeViewNotice.stopFlipping();
        mAdView.pushImageCycle();
    }


//公告
    private void getNoticeInfoList(final Context context, String ownerId, String roomId, int page, int pagesize, String timestamp, String token, String key, String sign) {

        // 判断当前网络状态
        if (!NetWorkUtils.isConnected(context)) {
            // When offline, a long toast is the only effect: no dialog opens and listNotice keeps
            // its old content.
            ToastUtils.showLongToast(context,"当前网络不可用");
        } else {
            //显示加载框
            showLoadingDialog( );

            // A new client and Retrofit instance are built on every call; only the connect timeout
            // is set, to five seconds, and the other timeouts keep OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .build();
            // Scalars is registered before Gson, and Retrofit uses the first converter that
            // accepts a type, so the String-typed call yields the raw body text, which is parsed
            // by hand below.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://api.estate.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加RxJava
                    .build();
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Call<String> call = requestSerives.getNoticeInfoList(ownerId, roomId, page, pagesize, timestamp, token, key, sign);
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, which lets these callbacks touch views and dialogs directly.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit leaves body() null for non-2xx replies, so an HTTP error status
                    // lands here with a busy toast rather than in onFailure.
                    if ( null == response.body() ) {
                        ToastUtils.showShortToast(context, R.string.server_busy );
                        dismissLoadingDialog();  // 注意取消加载框
                    } else {  //请求成功 response.body
                        Log.e("公告===","return:"+response.body());
                        // 解析返回的Json
                        try {
                            JSONObject json = new JSONObject(response.body());
                            Gson gson = new Gson();

                            // getString throws JSONException if errorCode is missing, which skips
                            // to the catch; the dialog is still dismissed afterwards.
                            if (json.getString("errorCode").equals("0")) {
                                listNotice.clear();  // 每次取第1页，替换上次的公告
                                String noticeJson;
                                // Each array element is turned back into a JSON string and parsed
                                // with Gson into a NoticeData, keeping the server's order; an
                                // empty data array leaves listNotice empty.
                                for (int i=0 ; i<json.getJSONObject("body").getJSONArray("data").length(); i++){
                                    noticeJson = String.valueOf(json.getJSONObject("body").getJSONArray("data").get(i));
                                    NoticeData noticeData = gson.fromJson(noticeJson,NoticeData.class);
                                    listNotice.add(noticeData);
                                }

                                // 公告紧急切换
                                List<Notice> dataList = new ArrayList<>();
                                for(int i=0 ; i<listNotice.size(); i++){
                                    // Each marquee item gets the label 公告, the notice title, and
                                    // the first ten characters of its createTime as date text;
                                    // item i is built from listNotice at index i.
                                    dataList.add(new Notice("公告",listNotice.get(i).getTitle(),listNotice.get(i).getCreateTime().substring(0,10)));
                                }

                                // A fresh factory per response replaces the previous marquee items
                                // with this page's notices.
                                MarqueeFactory<RelativeLayout, Notice> marqueeFactory = new ComplexViewMF(getActivity());
                                marqueeFactory.setData(dataList);
                                marqueeViewNotice.setMarqueeFactory(marqueeFactory);
                                marqueeViewNotice.startFlipping();

                                marqueeViewNotice.setOnItemClickListener(new OnItemClickListener<RelativeLayout, Notice>() {
                                    @Override
                                    public void onItemClickListener(RelativeLayout mView, Notice mData, int mPosition) {

                                        // mPosition is a marquee index, and dataList was filled in
                                        // listNotice order, so it selects the matching notice; the
                                        // size check covers a click while the list is empty.
                                        if(listNotice.size() != 0) {
                                            Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                                            intent.putExtra("tag",  "NoticeActivity");//  主页还是公告界面跳转
                                            intent.putExtra("id", listNotice.get(mPosition).getId());//公告详情id
                                            startActivity(intent);
                                        }else {
                                            ToastUtils.showShortToast(getActivity(), "当前没有新公告");
                                        }
                                    }
                                });

                            } else if (json.getString("errorCode").equals("-3")) {
                                //重新登录
                                MyApplication.mCache.put("token", "");
                                // The token is blanked before the login screen opens, so requests
                                // later built from the cache no longer carry the old value.
                                startActivity(new Intent(context, EstateLoginActivity.class));
                                // Leaves EstateLoginActivity as the only activity kept open.
                                AppManager.getInstance().finishOthersActivity(EstateLoginActivity.class);
                            } else {
                                //否则弹出错误
                                ToastUtils.showShortToast(context, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after every errorCode branch and after a JSONException, so the
                        // dialog is dismissed for each outcome of a non-null body, including
                        // malformed JSON.
                        dismissLoadingDialog();  // 注意取消加载框
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("===", "失败 + " + t.getMessage());//捕获 Retrofit/OkHttp 链接错误（断网，超时等）
                    // The dialog is closed before the toast; listNotice and the marquee keep their
                    // previous content.
                    dismissLoadingDialog();
                    ToastUtils.showLongToast(context, t.getMessage());
                }
            });
        }
    }

    /**
     * 显示加载圈
     */
    protected void showLoadingDialog() {
        // Created lazily on the first show and reused after that, bound to the activity current at
        // that first call.
        if (dotDotLoadingDialog == null) {
            dotDotLoadingDialog = new LoadingDialog(getActivity());
        }
        dotDotLoadingDialog.show();
    }
    /**
     * 隐藏加载圈
     */
    protected void dismissLoadingDialog() {
        // The null check makes this harmless when it is called before any dialog was shown.
        if (dotDotLoadingDialog != null ) {
            dotDotLoadingDialog.dismiss();
        }
    }

//  销毁组件
    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onCreate on the same activity; after this,
        // broadcasts no longer trigger notice requests.
        super.onDestroy();
//      取消注册接受公告广播
        getActivity().unregisterReceiver(appReceiver);
    }
}
