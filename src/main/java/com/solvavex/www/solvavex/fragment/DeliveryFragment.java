/*
 * Shows a paged, pull-to-refresh list of delivery tickets for one order, using the list behaviour
 * of PTRListFragment. The order id comes from newInstance or the setter, and onCreate reads it
 * back from the arguments when they exist. doRefresh and doLoadMore both call the ticket endpoint
 * with the user's token, uid, a timestamp in seconds, that order id, mPage and the fixed 48. They
 * differ only in which base-class callbacks receive the tickets or the error. Tapping a ticket
 * does nothing beyond the base class.
 */
package com.solvavex.www.solvavex.fragment;

import android.os.Bundle;
import android.view.View;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.DeliveryAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Delivery;
import com.solvavex.www.solvavex.http.DeliveryData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 提货券列表
 */
public class DeliveryFragment extends PTRListFragment<Delivery> {
    /**
     * Order whose delivery tickets are listed. It is set through newInstance (kept in the
     * arguments, so a recreated fragment has it again) or the setter, and sent unchanged with
     * every page request.
     */
    private String oderId;

    public String getOderId() {
        return oderId;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    /**
     * Stores the id both in the field, for immediate use, and in the arguments under order_id,
     * which the system keeps when it recreates the fragment.
     */
    public static DeliveryFragment newInstance(String id) {
        DeliveryFragment fragment = new DeliveryFragment();
        fragment.setOderId(id);
        Bundle args = new Bundle();
        args.putString("order_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment came from newInstance; without them the value
        // from setOderId is kept, and with them the stored id replaces any value set earlier.
        if (getArguments() != null) {
            oderId = getArguments().getString("order_id");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews, which provides the navigation bar.
        navigation.setTitle("提货券");
        navigation.showBack();
    }

    @Override
    protected BaseImageAdapter<Delivery> createAdapter() {
        return new DeliveryAdapter();
    }

    @Override
    protected void doRefresh() {
        // 网络请求数据
        String nonce_str = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;

        // Sends the order id as it is; a null id, such as one never set, is passed to
        // ParamsFactory unchanged.
        RKAPi.getService(RKService.class)
                .ticket(ParamsFactory.getTicketParams(nonce_str, uid, timestamp, getOderId(), mPage, 48))
                .compose(Transformer.<DeliveryData>serverTransformer())
                .compose(Transformer.<DeliveryData>switchSchedulers())
                .compose(this.<DeliveryData>bindToLifecycle())
                .subscribe(new RxSubscriber<DeliveryData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        onRefreshFailed(e);
                    }

                    @Override
                    public void onNext(DeliveryData composeData) {
                        // Gives the page's ticket_list to the base list as the new first page.
                        onRefreshSuccess(composeData.getTicket_list());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        // 网络请求数据
        String nonce_str = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;

        // Same request as doRefresh for the page given by mPage.
        RKAPi.getService(RKService.class)
                .ticket(ParamsFactory.getTicketParams(nonce_str, uid, timestamp, getOderId(), mPage, 48))
                .compose(Transformer.<DeliveryData>serverTransformer())
                .compose(Transformer.<DeliveryData>switchSchedulers())
                .compose(this.<DeliveryData>bindToLifecycle())
                .subscribe(new RxSubscriber<DeliveryData>() {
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
                    public void onNext(DeliveryData composeData) {
                        // Gives the tickets to the base list to append after those already shown.
                        onLoadMoreSuccess(composeData.getTicket_list());
                    }
                });
    }

    @Override
    protected void addHeadView() {
        //无headview
    }

    /**
     * Only the base behaviour runs; no screen opens for a ticket.
     */
    @Override
    public void onItemClick(int position, Delivery data, View v) {
        super.onItemClick(position, data, v);

    }
}
