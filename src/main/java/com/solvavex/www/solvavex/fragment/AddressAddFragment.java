/*
 * Drives a paged list screen of pickup points that the user can attach to their account. The
 * PTRListFragment base calls doRefresh and doLoadMore, and both request page mPage through
 * RKService.getAddress and hand the list to the matching base-class handler. The AddressAdapter
 * reports row actions to this fragment as its AddressOperatorListener, and each action sends the
 * shared address request with a ParamsFactory action type. Each request reads the token and uid
 * from MyApplication's user data, adds the current time in seconds, and passes through the same
 * three transforms before it subscribes.
 */
package com.solvavex.www.solvavex.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.adapter.AddressAdapter;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Address;
import com.solvavex.www.solvavex.bean.event.SolvaVexEvent;
import com.solvavex.www.solvavex.http.AddressData;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.AddressOperatorListener;

import de.greenrobot.event.EventBus;

/**
 * Lists every pickup point from getAddress, 48 per page. Adding one links it to the user, posts
 * SolvaVexEvent(11) and closes the host activity.
 */
public class AddressAddFragment extends PTRListFragment<Address> implements AddressOperatorListener {

    /**
     * The Android framework re-creates fragments through a public no-argument constructor, so this
     * one has to stay.
     */
    public AddressAddFragment() {

    }

    @Override
    protected void initViews() {
        // The base setup runs first, then the title and back button are set on the inherited
        // navigation view.
        super.initViews();
        navigation.setTitle("添加提货点");
        navigation.showBack();
    }

    @Override
    protected BaseImageAdapter<Address> createAdapter() {
        // MODE_ADD is fixed for this screen, and this fragment is given to the adapter as its
        // AddressOperatorListener.
        return new AddressAdapter(AddressAdapter.MODE_ADD, this);
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Dividing milliseconds by 1000 with long division drops the remainder, e.g. 12345678 ms
        // becomes 12345 seconds.
        long timestamp = System.currentTimeMillis() / 1000;
        // Asks for page mPage with a page size of 48. doLoadMore sends the identical request, so
        // which page comes back depends only on mPage. The transforms run in order: the server
        // transformer, then the scheduler switch, then the lifecycle binding that stops delivery
        // when the fragment's lifecycle ends.
        RKAPi.getService(RKService.class).getAddress(ParamsFactory.getAddressParams(token, uid, timestamp, mPage, 48))
                .compose(Transformer.<AddressData>serverTransformer())
                .compose(Transformer.<AddressData>switchSchedulers())
                .compose(this.<AddressData>bindToLifecycle())
                .subscribe(new RxSubscriber<AddressData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // List loads open no loading dialog, so there is nothing to close on
                    // completion.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException goes to the base class's refresh-failure handler.
                        onRefreshFailed(e);
                    }
                    @Override
                    public void onNext(AddressData addressData) {
                        // Only the list inside AddressData is passed to the base class.
                        onRefreshSuccess(addressData.getList());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // Takes the same parameters as doRefresh; only the callbacks below differ, since they
        // route to the load-more handlers.
        RKAPi.getService(RKService.class).getAddress(ParamsFactory.getAddressParams(token, uid, timestamp, mPage, 48))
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
                    public void onNext(AddressData addressData) {
                        onLoadMoreSuccess(addressData.getList());
                    }
                });
    }

    /**
     * Left empty, so no header view is added above the list.
     */
    @Override
    protected void addHeadView() {

    }

    @Override
    public void onAddressAdd(Address address, int positon) {
        // Only address.getAddress_id() is sent; positon is not used.
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // TYPE_ADDRESS_ADD selects the action on the shared address request; onAddressSetDefault
        // sends the same request with TYPE_ADDRESS_SET_DEFAULT.
        RKAPi.getService(RKService.class).address(ParamsFactory.addressParams(token, uid, timestamp, address.getAddress_id(), ParamsFactory.TYPE_ADDRESS_ADD))
                .compose(Transformer.<TokenData>serverTransformer())
                .compose(Transformer.<TokenData>switchSchedulers())
                .compose(this.<TokenData>bindToLifecycle())
                .subscribe(new RxSubscriber<TokenData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onCompleted closes this dialog on success and onError closes it on
                        // failure, because an Rx stream ends in exactly one of the two.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        // Shows the ApiException's message and leaves this screen open.
                        Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TokenData tokenData) {
                        Toast.makeText(getActivity(), "添加地址成功", Toast.LENGTH_SHORT).show();
                        // Posted before finishing. AddressManagerFragment listens for SolvaVexEvent
                        // and reloads its list on any code.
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
        // The same request as onAddressAdd, with only the action type changed.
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
                        // Unlike the manager screen, no SolvaVexEvent is posted here, so no other
                        // list is told to reload.
                        Toast.makeText(getActivity(), "设置默认地址成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Left empty: choosing an address does nothing on this screen.
     */
    @Override
    public void onAddressChoose(Address address, int position) {

    }

    @Override
    public void onItemClick(int position, Address address, View view) {
        super.onItemClick(position, address, view);
        // Opens the map marker page in RKWebViewActivity, titled with the address name.
        RKWebViewActivity.startWebView(getActivity(), address.getAddress_name(), getMapLocationUrl(address.getLatitude(), address.getLongitude(), address.getAddress_name()));
    }

    /**
     * The name is URL-encoded. For example, latitude "31.2", longitude "121.4" and name "A 店"
     * give location=31.2,121.4&title=A%20%E5%BA%97&content=A%20%E5%BA%97.
     */
    private String getMapLocationUrl(String latitude, String longitude, String address) {
        // Latitude and longitude are joined by plain concatenation, so a null value shows up as
        // the text null in the URL.
        return "http://api.map.baidu.com/marker?location=" + latitude + "," + longitude + "&title=" + Uri.encode(address) + "&content=" + Uri.encode(address) + "&output=html";
    }

}
