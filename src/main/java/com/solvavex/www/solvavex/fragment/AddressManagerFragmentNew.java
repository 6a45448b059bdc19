/*
 * Shows the user's pickup addresses in a swipe-menu list loaded from the server, with a remove
 * action on each row's right-side menu. The fragment is the adapter's AddressOperatorListener, so
 * add, set-default and choose actions from rows come back here. Each request takes the token and
 * uid from the app's user data plus a nonce of whole seconds, and runs through the same chain:
 * server-error conversion, thread switching, lifecycle binding, and a loading dialog from start to
 * end. The fragment stays registered on EventBus from onCreate to onDestroy, and every
 * SolvaVexEvent reloads the list. A shared overlay reports empty or failed loads, and tapping it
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
import com.solvavex.www.solvavex.activity.AddressAddActivity;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.adapter.AddressAdapterNew;
import com.solvavex.www.solvavex.adapter.OnSwipeItemClickListener;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Address;
import com.solvavex.www.solvavex.bean.event.AddressEvent;
import com.solvavex.www.solvavex.bean.event.SolvaVexEvent;
import com.solvavex.www.solvavex.http.AddressData;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.AddressOperatorListener;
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

public class AddressManagerFragmentNew extends BaseFragment implements AddressOperatorListener{
    @Bind(R.id.navigation)
    NavigationBar navigation;
    /**
     * Built in initViews, so it exists only after the view is set up. Row clicks, swipe removal
     * and local deletes all index its getDatas() list.
     */
    AddressAdapterNew adapterNew;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.errorView)
    LinearLayout errorView;
    @Bind(R.id.errorText)
    TextView errorText;
    List<Address> addressesList = new ArrayList<>();

    /**
     * Read only when initViews builds the adapter, so setMode has to be called before the view is
     * created to have any effect. Without a call it stays MODE_MANAGE.
     */
    private int mode = AddressAdapterNew.MODE_MANAGE;
    public void setMode(int mode){
        this.mode = mode;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_manager_new;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void getData() {
    // The first load and every later reload go through doRefresh, so all list loading uses one
    // path.
    doRefresh();
    }

    /**
     * Any SolvaVexEvent reloads the list, including the one this fragment posts itself after setting
     * a default address. EventBus calls this on the main thread, so views can be touched directly.
     */
    public void onEventMainThread(SolvaVexEvent event){
        //接收到地址更新
        doRefresh();

    }

    @Override
    protected void initViews() {
        navigation.setTitle("提货点管理");
        navigation.setNavOptions("添加");
        navigation.showBack();
        navigation.setRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand "添加" button in the bar opens the add screen. This list does not
                // change here.
                startActivity(new Intent(getActivity(), AddressAddActivity.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The mode and this fragment are fixed at construction, so row actions reach onAddressAdd,
        // onAddressSetDefault or onAddressChoose on this instance.
        adapterNew = new AddressAdapterNew(mode, this);
        recyclerView.setAdapter(adapterNew);
        adapterNew.setOnItemClickListener(new OnSwipeItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's current list, and the map page is titled with the
                // address name.
                Address image = adapterNew.getDatas().get(position);
                RKWebViewActivity.startWebView(getActivity(), image.getAddress_name(),
                        getMapLocationUrl(image.getLatitude(), image.getLongitude(),image.getAddress_name()));
            }
        });


    }

    //右侧滑动菜单创建器
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The item_height dimension is reused as the menu width. With height 0 and weight 1 in
            // the vertical menu, the one item stretches over the row's full height.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            swipeRightMenu.setOrientation(LinearLayoutManager.VERTICAL);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("移除") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 宽度。
                    .setHeight(0)   //高度
                    .setWeight(1);
            swipeRightMenu.addMenuItem(deleteItem); // 加入右侧菜单。

        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so it does not stay open on a row that the delete may then
            // remove.
            closeable.smoothCloseMenu();
            // Only one item is added to the right menu, so index 0 is always the remove item.
            if(menuPosition==0){
                    //删除，请求
                    onAddressRemove(adapterNew.getDatas().get(adapterPosition),adapterPosition);
            }
        }
    };



    /*
    删除地址
     */
    public void onAddressRemove(final Address address,final int position) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Milliseconds are divided down to whole seconds. For example, 12345678 ms gives a nonce
        // of 12345.
        long nonce = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class)
                .address(ParamsFactory.addressParams(token, uid, nonce, address.getAddress_id(), ParamsFactory.TYPE_ADDRESS_DELETE))

// 服务器返回异常统一转换
                .compose(Transformer.<TokenData>serverTransformer())
// 线程调度
                .compose(Transformer.<TokenData>switchSchedulers())
// 拼接 Fragment 生命周期
                .compose(this.<TokenData>bindToLifecycle())
// 发起请求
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
                    public void onNext(TokenData data) {
                        // position was captured when the swipe fired. The row is dropped locally
                        // with an item animation instead of reloading the list, and removing the
                        // last row brings up the empty-list overlay.
                        adapterNew.getDatas().remove(position);
                        adapterNew.notifyItemRemoved(position);
                          if(adapterNew.getDatas().isEmpty()){
                              setErroView(true,"暂无提货点，请添加几个吧");
                          }
                    }
                });
    }


    protected void doRefresh() {
        // The overlay is hidden before loading, so a retry from it clears the old message while
        // the request runs.
        setErroView(false,null);
        String token = MyApplication.getInstance().getUserData().getToken();
        final String uid = MyApplication.getInstance().getUserData().getUid();
        long nonce = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).myaddress(ParamsFactory.getMyAddressParams(token, uid, nonce, 1, 48))
                .compose(Transformer.<AddressData>serverTransformer())
                .compose(Transformer.<AddressData>switchSchedulers())
                .compose(this.<AddressData>bindToLifecycle())
                .subscribe(new RxSubscriber<AddressData>() {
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
                        // The overlay's click handler calls doRefresh, so "点击刷新" works as a retry
                        // button.
                        setErroView(true,"点击刷新");
                        ToastUtils.showLongToast(getActivity(),e.message);
                    }

                    @Override
                    public void onNext(AddressData data) {
                        // A non-empty list replaces the adapter's data and redraws all rows. An
                        // empty list only shows the overlay, and the adapter keeps whatever rows
                        // it held.
                        if (data.getList().size() != 0) {
                            //获取数据成功
                            adapterNew.setDatas(data.getList());
                            adapterNew.notifyDataSetChanged();
                            setErroView(false, null);
                        }else{
                            setErroView(true,"暂无提货点，请添加几个吧");
                        }
                    }


                });
    }

    /**
     * Each time it is shown, the overlay gets a fresh click listener that reloads. A null text
     * keeps the message already in errorText, so only the visibility changes.
     */
    private void setErroView(boolean needShow, String showText) {
        if (needShow) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRefresh();
                }
            });
            if (showText != null) {
                errorText.setText(showText);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }

    }


    /*
    添加地址
     */

    @Override
    public void onAddressAdd(final Address address, final int position) {
        // The address id is sent with the add type. On success the fragment posts
        // SolvaVexEvent(11) and closes the host activity, so any registered screen, this one
        // included, reloads before it goes.
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long nonce = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class)
                .address(ParamsFactory.addressParams(token, uid, nonce, address.getAddress_id(), ParamsFactory.TYPE_ADDRESS_ADD))

// 服务器返回异常统一转换
                .compose(Transformer.<TokenData>serverTransformer())
// 线程调度
                .compose(Transformer.<TokenData>switchSchedulers())
// 拼接 Fragment 生命周期
                .compose(this.<TokenData>bindToLifecycle())
// 发起请求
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
                    public void onNext(TokenData data) {
                        Toast.makeText(getActivity(), "添加地址成功", Toast.LENGTH_SHORT).show();
                        // Posting happens before finish, so the receivers reload while this
                        // activity is still closing.
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                        getActivity().finish();
                    }
                });


    }

    /*
    设置默认地址
     */

    @Override
    public void onAddressSetDefault(final Address address, final  int position) {
        // Same request shape as add and remove, only with the set-default type.
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long nonce = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class)
                .address(ParamsFactory.addressParams(token, uid, nonce, address.getAddress_id(), ParamsFactory.TYPE_ADDRESS_SET_DEFAULT))

// 服务器返回异常统一转换
                .compose(Transformer.<TokenData>serverTransformer())
// 线程调度
                .compose(Transformer.<TokenData>switchSchedulers())
// 拼接 Fragment 生命周期
                .compose(this.<TokenData>bindToLifecycle())
// 发起请求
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
                    public void onNext(TokenData data) {
                        Toast.makeText(getActivity(), "设置默认地址成功", Toast.LENGTH_SHORT).show();
                        // This fragment also receives the event and reloads, so the list shows the
                        // new default as the server reports it.
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                    }
                });
    }

    /*
    选择地址
     */
    @Override
    public void onAddressChoose(Address address, int position) {
        // No server call is made. The chosen address goes out in AddressEvent(12) to whoever is
        // registered, and the host activity closes.
        EventBus.getDefault().post(new AddressEvent(12,address));
        getActivity().finish();
    }



    /**
     * Does the same as the adapter's row click handler set in initViews: opens the address on a
     * map page in the web view.
     */
    public void onItemClick(int position, Address image, View v) {
        RKWebViewActivity.startWebView(getActivity(), image.getAddress_name(),
                getMapLocationUrl(image.getLatitude(), image.getLongitude(),image.getAddress_name()));
    }

    /**
     * Parts are joined without encoding, with latitude first. For example, "30.5", "114.3" and
     * name "A" give location=30.5,114.3&title=A&content=A&output=html after the marker path.
     */
    private String getMapLocationUrl(String latitude, String longitude, String content) {
        return "http://api.map.baidu.com/marker?location=" + latitude + "," + longitude
                + "&title=" + content + "&content=" + content + "&output=html";
    }
}
