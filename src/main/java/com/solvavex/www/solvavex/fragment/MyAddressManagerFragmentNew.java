/*
 * Lists the signed-in user's delivery addresses in a swipe-menu list and carries out the actions
 * the adapter reports through MyAddressOperatorListener. doRefresh and the remove, add and
 * set-default methods all build parameters from the stored token, uid and a seconds timestamp,
 * then call the service. Each call's result reaches a subscriber that shows a loading dialog on
 * start and dismisses it when the call ends. The adapter, the error view and doRefresh share one
 * loop: an empty or failed load shows the error view, and tapping it calls doRefresh again. Add
 * and set-default post a SolvaVexEvent, and this fragment receives that event itself, so the list
 * reloads.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.prinetix.lib.fragment.BaseFragment;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.MyAddressAddActivity;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.adapter.MyAddressAdapterNew;
import com.solvavex.www.solvavex.adapter.OnSwipeItemClickListener;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Address;
import com.solvavex.www.solvavex.bean.MyAddress;
import com.solvavex.www.solvavex.bean.event.MyAddressEvent;
import com.solvavex.www.solvavex.bean.event.SolvaVexEvent;
import com.solvavex.www.solvavex.http.MyAddressData;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.MyAddressOperatorListener;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is built with this fragment as its MyAddressOperatorListener, so row buttons call
 * the onAddress methods below.
 */
public class MyAddressManagerFragmentNew extends BaseFragment implements MyAddressOperatorListener {

    @Bind(R.id.navigation)
    NavigationBar navigation;

    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    @Bind(R.id.errorView)
    LinearLayout errorView;
    @Bind(R.id.errorText)
    TextView errorText;


    /**
     * Passed to the adapter only when initViews builds it, so it decides how rows behave for the
     * fragment's whole life.
     */
    private int mode = MyAddressAdapterNew.MODE_MANAGE;

    /**
     * Takes effect only if called before initViews runs, because the adapter reads mode once at
     * construction.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_manager_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy. Without that unregister, the
        // bus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void getData() {
        // The first load goes through the same path as every later reload, including error-view
        // handling.
        doRefresh();
    }

    /**
     * Any SolvaVexEvent reloads the list, whatever its code. The SolvaVexEvent posted by
     * onAddressSetDefault reaches this fragment too, so the list reloads to show the new default.
     */
    public void onEventMainThread(SolvaVexEvent event) {
        doRefresh();
    }

    List<Address> addressesList = new ArrayList<>();

    /**
     * Holds the rows on screen, and swipe-remove and item clicks index into its getDatas by
     * adapter position.
     */
    MyAddressAdapterNew myAdapterNew;

    @Override
    protected void initViews() {
        navigation.setTitle("收货地址管理");
        navigation.setNavOptions("添加");
        navigation.showBack();
        // The add button opens MyAddressAddActivity with no extras. An item click opens the same
        // screen with the address's fields filled in, so it edits that address.
        navigation.setRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyAddressAddActivity.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // mode must already be set here, because this is the only place it is read.
        myAdapterNew = new MyAddressAdapterNew(mode, this);
        recyclerView.setAdapter(myAdapterNew);

        myAdapterNew.setOnItemClickListener(new OnSwipeItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The four extras give the add screen the chosen address's id, name, phone and
                // detail text.
                MyAddress image = myAdapterNew.getDatas().get(position);
                Intent intent = new Intent(getActivity(), MyAddressAddActivity.class);
                intent.putExtra("addressId", image.getId());
                intent.putExtra("name", image.getName());
                intent.putExtra("phone", image.getPhone());
                intent.putExtra("detailAddress", image.getDetailAddress());
                startActivity(intent);
            }
        });
    }

    /**
     * Gives every row, whatever its viewType, a right-side menu with one remove button whose width
     * comes from the item_height dimension.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 设置菜单高度和item一样。
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);// 必须是竖向。

            // In a vertical menu, a height of 0 with a weight of 1 lets the single button stretch
            // to fill the row's full height.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("移除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the request so the row does not stay open while the delete
            // runs.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Index 0 is the only menu item, the remove button, and no other index is handled.
            if (menuPosition == 0) {
                MyAddress address = myAdapterNew.getDatas().get(adapterPosition);
                onAddressRemove(address, adapterPosition);
            }

        }
    };

    /**
     * Deletes the address on the server. The row leaves the list only after the server confirms,
     * so a failed delete leaves it in place with a toast.
     */
    public void onAddressRemove(final MyAddress address, final int position) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // The request timestamp is in whole seconds, for example 12,345 ms gives 12.
        long timeamp = System.currentTimeMillis() / 1000;
        // serverTransformer turns the service's wrapped response into its payload (TokenData
        // here), and errors reach onError as ApiException.
        RKAPi.getService(RKService.class).deleteaddress(ParamsFactory.myAddressParams(token, uid, timeamp, address.getId()))
                .compose(Transformer.serverTransformer()).compose(Transformer.switchSchedulers()).compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<TokenData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Under the Rx contract, a run ends with either onCompleted or onError,
                        // and both dismiss this dialog.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TokenData tokenData) {
                        // The row is removed at the position captured when the swipe was clicked.
                        // notifyItemRemoved then animates just that row.
                        myAdapterNew.getDatas().remove(position);
                        myAdapterNew.notifyItemRemoved(position);
                        // Deleting the last address shows the same prompt as an empty refresh.
                        if (myAdapterNew.getDatas().isEmpty()) {
                            setErroView(true, "暂无收货地址，请添加几个吧");
                        }
                        ToastUtils.showShortToast(getActivity(), "删除成功！！！");
                    }
                });

    }

    protected void doRefresh() {
        // Hiding the error view first means a retry started from that view clears it while the
        // request runs.
        setErroView(false, null);
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        // Asks for page 1 with up to 48 addresses, and there is no paging beyond that.
        RKAPi.getService(RKService.class).myaddressNew(ParamsFactory.getMyAddressParams(token, uid, timeamp, 1, 48))
                .compose(Transformer.<MyAddressData>serverTransformer()).compose(Transformer.switchSchedulers()).compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<MyAddressData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        // A failed load shows the error view with a tap-to-refresh prompt, so the
                        // user can retry without leaving.
                        setErroView(true, "点击刷新");
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(MyAddressData myAddressData) {
                        // A non-empty result replaces the adapter's rows. An empty one only shows
                        // the empty-list prompt.
                        if (myAddressData.getList().size() != 0) {
                            myAdapterNew.setDatas(myAddressData.getList());
                            myAdapterNew.notifyDataSetChanged();
                            setErroView(false, null);
                        } else {
                            setErroView(true, "暂无收货地址，请添加几个吧");
                        }
                    }
                });
    }

    /**
     * Shows or hides the error panel. When shown, tapping anywhere on it reloads through
     * doRefresh.
     */
    private void setErroView(boolean show, String errorTextStr) {
        if (show) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefresh();
                }
            });
            // A null text keeps whatever the panel last said.
            if (errorTextStr != null) {
                errorText.setText(errorTextStr);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddressAdd(final MyAddress address, final int position) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).address(ParamsFactory.addressParams(token, uid, timeamp, address.getId(), ParamsFactory.TYPE_ADDRESS_ADD))
                .compose(Transformer.serverTransformer()).compose(Transformer.switchSchedulers()).compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<TokenData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TokenData tokenData) {
                        Toast.makeText(getActivity(), "添加地址成功", Toast.LENGTH_SHORT).show();
                        // This fragment's own onEventMainThread also receives this event and
                        // reloads the list before the activity closes.
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                        getActivity().finish();
                    }
                });

    }

    @Override
    public void onAddressSetDefault(final MyAddress address, final int position) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).updatedefault(ParamsFactory.myAddressParams(token, uid, timeamp, address.getId()))
                .compose(Transformer.serverTransformer()).compose(Transformer.switchSchedulers()).compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<TokenData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TokenData tokenData) {
                        Toast.makeText(getActivity(), "设置默认地址成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                    }
                });
    }

    @Override
    public void onAddressChoose(MyAddress address, int position) {
        // Hands the picked address to any registered subscriber as MyAddressEvent(12) and then
        // closes the screen.
        EventBus.getDefault().post(new MyAddressEvent(12, address));
        getActivity().finish();
    }

    public void onItemClick(int position, Address image, View v) {
        // Opens a web view titled with the address name, showing a map marker at the address's
        // latitude and longitude.
        RKWebViewActivity.startWebView(getActivity(), image.getAddress_name(), getMapLocationUrl(image.getLatitude(), image.getLongitude(), image.getAddress_name()));
    }

    /**
     * Joins latitude and longitude with a comma for the location parameter and uses the same text
     * for both title and content.
     */
    private String getMapLocationUrl(String latitude, String longitude, String content) {
        return "http://api.map.baidu.com/marker?location=" + latitude + "," + longitude + "&title=" + content + "&content=" + content + "&output=html";
    }
}
