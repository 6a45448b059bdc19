/*
 * Lists the user's addresses from RKService.myaddress in pages of 48 and carries out row actions
 * through the AddressAdapter callbacks. The mode field is set by setMode and read by
 * createAdapter, and it stays MODE_MANAGE unless changed. The fragment stays registered on the
 * default EventBus from onCreate to onDestroy. Every SolvaVexEvent, including the ones its own add
 * and set-default successes post, comes back to onEventMainThread and puts the list into its
 * refreshing state. Add and set-default send the shared address request with a ParamsFactory
 * action type, while choosing posts an AddressEvent and closes the host activity.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.AddressAddActivity;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.adapter.AddressAdapter;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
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

import de.greenrobot.event.EventBus;

/**
 * Shows the user's own pickup points from myaddress. It reloads on SolvaVexEvent, opens the add
 * screen from the nav button, and in choosing mode hands the picked address back through
 * AddressEvent.
 */
public class AddressManagerFragment extends PTRListFragment<Address> implements AddressOperatorListener {
    /**
     * createAdapter reads this once, and the int is passed by value, so a later change does not
     * reach an adapter already built.
     */
    private int mode = AddressAdapter.MODE_MANAGE;

    /**
     * The framework needs this to re-create the fragment; the mode is supplied through setMode
     * rather than through constructor arguments.
     */
    public AddressManagerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so it still receives events while
        // AddressAddActivity is in front of it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; the default bus holds each registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes effect only if called before createAdapter runs; if it is never called,
     * AddressAdapter.MODE_MANAGE is used.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * greenrobot EventBus delivers this on the main thread. Any SolvaVexEvent triggers it, whatever
     * its code.
     */
    public void onEventMainThread(SolvaVexEvent event) {
        // View.post puts setRefreshing on the UI thread's message queue, so it runs after this
        // event delivery returns.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Pull-to-refresh is switched off, so reloads after changes come from SolvaVexEvent rather
        // than from a user gesture.
        iRecyclerView.setRefreshEnabled(false);
        navigation.setTitle("提货点管理");
        navigation.setNavOptions("添加");
        navigation.showBack();
        navigation.setRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a successful add, the add screen posts SolvaVexEvent(11), which reloads this
                // list.
                startActivity(new Intent(getActivity(), AddressAddActivity.class));
            }
        });
    }

    @Override
    protected BaseImageAdapter<Address> createAdapter() {
        // Passes the current mode, and this fragment as the AddressOperatorListener.
        return new AddressAdapter(mode, this);
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Whole seconds since the epoch, e.g. 12345678 ms gives 12345.
        long timestamp = System.currentTimeMillis() / 1000;
        // Calls myaddress with getMyAddressParams rather than getAddress, for page mPage of 48,
        // through the same three transforms in the same order.
        RKAPi.getService(RKService.class).myaddress(ParamsFactory.getMyAddressParams(token, uid, timestamp, mPage, 48))
                .compose(Transformer.<AddressData>serverTransformer())
                .compose(Transformer.<AddressData>switchSchedulers())
                .compose(this.<AddressData>bindToLifecycle())
                .subscribe(new RxSubscriber<AddressData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // List loads open no dialog, so nothing is closed here.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException goes to the base class's refresh-failure handler.
                        onRefreshFailed(e);
                    }
                    @Override
                    public void onNext(AddressData myAddressData) {
                        onRefreshSuccess(myAddressData.getList());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // The same request as doRefresh; the results go to the load-more handlers instead.
        RKAPi.getService(RKService.class).myaddress(ParamsFactory.getMyAddressParams(token, uid, timestamp, mPage, 48))
                .compose(Transformer.<AddressData>serverTransformer())
                .compose(Transformer.<AddressData>switchSchedulers())
                .compose(this.<AddressData>bindToLifecycle())
                .subscribe(new RxSubscriber<AddressData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        onLoadMoreFailed(e);
                    }
                    @Override
                    public void onNext(AddressData myAddressData) {
                        onLoadMoreSuccess(myAddressData.getList());
                    }
                });
    }

    @Override
    public void onAddressAdd(Address address, int positon) {
        // positon is unused; the request carries only the address id.
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // Sends the same add request as AddressAddFragment, and on success takes the same steps: a
        // toast, SolvaVexEvent(11), then the host activity finishes.
        RKAPi.getService(RKService.class).address(ParamsFactory.addressParams(token, uid, timestamp, address.getAddress_id(), ParamsFactory.TYPE_ADDRESS_ADD))
                .compose(Transformer.<TokenData>serverTransformer())
                .compose(Transformer.<TokenData>switchSchedulers())
                .compose(this.<TokenData>bindToLifecycle())
                .subscribe(new RxSubscriber<TokenData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Closed again in onCompleted or in onError, whichever one ends the
                        // stream.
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
                        // Besides any other subscriber, this also reaches this fragment's own
                        // onEventMainThread.
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onAddressSetDefault(Address address, int position) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // TYPE_ADDRESS_SET_DEFAULT selects the action; the row position is not sent.
        RKAPi.getService(RKService.class).address(ParamsFactory.addressParams(token, uid, timestamp, address.getAddress_id(), ParamsFactory.TYPE_ADDRESS_SET_DEFAULT))
                .compose(Transformer.<TokenData>serverTransformer())
                .compose(Transformer.<TokenData>switchSchedulers())
                .compose(this.<TokenData>bindToLifecycle())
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
                        // Unlike onAddressAdd, the activity stays open after this post, so the
                        // list that the event sets refreshing stays on screen.
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                    }
                });
    }

    @Override
    public void onAddressChoose(Address address, int position) {
        // Code 12 and the chosen address go to AddressEvent subscribers. The post comes before
        // finish(), so they receive the address while this activity is still running.
        EventBus.getDefault().post(new AddressEvent(12,address));
        getActivity().finish();
    }

    @Override
    protected void addHeadView() {

    }

    @Override
    public void onItemClick(int position, Address address, View view) {
        super.onItemClick(position, address, view);
        // Opens the location in RKWebViewActivity, titled with the address name.
        RKWebViewActivity.startWebView(getActivity(), address.getAddress_name(), getMapLocationUrl(address.getLatitude(), address.getLongitude(), address.getAddress_name()));
    }

    private String getMapLocationUrl(String latitude, String longitude, String address) {
        // Joins the coordinates and name by plain concatenation, e.g. "31.2", "121.4" and "A" give
        // location=31.2,121.4&title=A&content=A.
        return "http://api.map.baidu.com/marker?location=" + latitude + "," + longitude + "&title=" + address + "&content=" + address + "&output=html";
    }

}
