/*
 * Shows the user's own page: the masked mobile number, the balance and a two-column grid of
 * orders, cards, points and messages with their counts. getMineInfos reads the user data stored in
 * MyApplication, writes the balance and name into their views and builds the grid entries.
 * getUserInfo fetches fresh user data, stores it in MyApplication and rebuilds the grid from it.
 * That fetch runs in getData, whenever the fragment is shown again, and on UpdateSolvaVexEvent
 * type 13. Type 15 only rebuilds the grid from the data already stored.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.fragment.BaseFragment;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.IntegralActivity;
import com.solvavex.www.solvavex.activity.MessageActivity;
import com.solvavex.www.solvavex.activity.MyOrderActivity;
import com.solvavex.www.solvavex.activity.RestMoneyActivity;
import com.solvavex.www.solvavex.activity.SolvaVexActivity;
import com.solvavex.www.solvavex.activity.SettingsActivity;
import com.solvavex.www.solvavex.adapter.MineGridAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.MineInfo;
import com.solvavex.www.solvavex.bean.event.UpdateSolvaVexEvent;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.utils.StringReplaceUtil;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.user_avatar)
    ImageView userAvatar;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.settings)
    ImageView settings;
    @Bind(R.id.my_total_money)
    TextView myTotalMoney;
    @Bind(R.id.ph_grid_header)
    MyGridView phGridHeader;
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.ticket)
    RelativeLayout ticket;

    /**
     * Created in initViews and null before that, which is why onEventMainThread checks it before
     * use.
     */
    MineGridAdapter mineGridAdapter;
    /**
     * Holds the user data most recently read by getMineInfos.
     */
    RegisterData registerData;
    /**
     * counts, titles and icons are parallel arrays: index i of each describes the same grid entry.
     */
    int[] counts = new int[4];
    String[] titles = new String[]{"我的订单", "我的瑞卡", "我的积分", "我的消息"};
    int[] icons = new int[]{R.drawable.wodedingdan, R.drawable.woderuika, R.drawable.wodejifen, R.drawable.wodexiaoxi};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ph_mine;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    /**
     * getMineInfos also writes into myTotalMoney and userName, so every bound view must exist
     * before this runs.
     */
    @Override
    protected void initViews() {
        navigation.showBack();
        navigation.setRightTitle("返回物业");
        navigation.setTitle(getString(R.string.mine));
        // Two columns: the four entries in titles make two rows.
        phGridHeader.setNumColumns(2);
        // The grid's first contents come from the locally stored user data, before any server
        // response arrives.
        mineGridAdapter = new MineGridAdapter(getActivity(), getMineInfos());
        phGridHeader.setAdapter(mineGridAdapter);
        // The grid is made unfocusable, so it cannot take focus from the rest of the page.
        phGridHeader.setFocusable(false);
        phGridHeader.setFocusableInTouchMode(false);
        phGridHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of titles: 0 opens orders, 1 cards, 2 points and 3
                // messages.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), SolvaVexActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), IntegralActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), MessageActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Besides returning the grid entries, this writes the balance and the mobile number into their
     * views. Each call therefore also refreshes the header from whatever user data MyApplication
     * holds at that moment.
     */
    @NonNull
    private List<MineInfo> getMineInfos() {
        registerData = MyApplication.getInstance().getUserData();
        int totalMoney = MyApplication.getInstance().getUserData().getMoney();
        // PriceUtils.formatPrice writes totalMoney into the myTotalMoney view.
        PriceUtils.formatPrice(myTotalMoney,totalMoney);
        userName.setText(StringReplaceUtil.phoneReplaceWithStar(registerData.getMobile()));
        if(registerData!=null){
            // The order count fills slot 0, the card count slot 1, the points slot 2 and the
            // messages slot 3, matching titles and icons.
            counts[0] = registerData.getOrder_num();
            counts[1] = registerData.getRui_card();
            counts[2] = registerData.getScore();
            counts[3] = registerData.getSys_msg();
        }else{
            // With no user data, all four entries show a count of zero.
            counts[0] = 0;
            counts[1] = 0;
            counts[2] = 0;
            counts[3] = 0;
        }
        List<MineInfo> infos = new ArrayList<>();
        // The loop runs counts.length times, four, so titles and icons need at least four entries
        // each.
        for (int i = 0; i < counts.length; i++) {
            MineInfo mineInfo = new MineInfo();
            mineInfo.setCount(counts[i]);
            mineInfo.setTitle(titles[i]);
            mineInfo.setIcon(icons[i]);
            infos.add(mineInfo);
        }
        return infos;
    }

    /**
     * The first load always asks the server for fresh user data.
     */
    @Override
    protected void getData() {
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fetch runs only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * The same token and uid that identify the user are sent, with the current time in whole
     * seconds.
     */
    private void getUserInfo() {
        // 数据请求
        String token = MyApplication.getInstance().getUserData().getToken();
        String userId = MyApplication.getInstance().getUserData().getUid();
        long curTime = System.currentTimeMillis() / 1000;
        RKService rkService = RKAPi.getService(RKService.class);
        rkService.getuserinfo(ParamsFactory.getUserinfoParams(token, userId, curTime))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<RegisterData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so the grid and header keep their earlier values.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onNext(RegisterData registerData) {
                        if (null != registerData) {
                            // The new data must be stored first: getMineInfos reads it back from
                            // MyApplication, so rebuilding before storing would show the old
                            // values.
                            MyApplication.getInstance().setUserData(registerData);
                            mineGridAdapter.setDatas(getMineInfos());
                        }
                    }
                });
    }

    /**
     * The three ids match the listeners set in MineFragment$$ViewBinder, so the ids listed here
     * and the cases below must stay in step.
     */
    @OnClick({R.id.ticket, R.id.settings, R.id.user_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ticket:
                startActivity(new Intent(getActivity(), RestMoneyActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            // Tapping the avatar does nothing.
            case R.id.user_avatar:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive UpdateSolvaVexEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Type 13 refetches from the server. Type 15 only rebuilds from stored data, and only once
     * initViews has created the adapter. Any other type is ignored.
     */
    public void onEventMainThread(UpdateSolvaVexEvent event) {
        if (event.getType() == 13)
            getUserInfo();
        else if (event.getType() == 15){
            if (MyApplication.getInstance().getUserData() != null&&mineGridAdapter!=null) {
                mineGridAdapter.setDatas(getMineInfos());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops events from reaching handlers that write into views which no longer
        // exist.
        EventBus.getDefault().unregister(this);
    }

}
