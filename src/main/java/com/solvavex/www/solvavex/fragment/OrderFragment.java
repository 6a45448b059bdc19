/*
 * Shows the user's orders in the paged pull-to-refresh list from PTRListFragment. type picks
 * between the completed-order and the other order endpoint. doRefresh and doLoadMore send the same
 * request for the current mPage and pass the result list to the base class's success or failure
 * callbacks. The adapter reports row actions through OrderOperateListener. Delete and return-goods
 * first show a confirmation dialog that receives this fragment, and the network calls then run in
 * onOrderDelete and onReturnGoods.
 */
package com.solvavex.www.solvavex.fragment;

import android.os.Bundle;
import android.view.View;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.ChoosePayActivity;
import com.solvavex.www.solvavex.activity.DeliveryActivity;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.MyOrderAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Order;
import com.solvavex.www.solvavex.http.OrderData;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.OrderOperateListener;
import com.solvavex.www.widget.DeleteOrderDialog;
import com.solvavex.www.widget.ReturnGoodsDialog;

import rx.Observable;

public class OrderFragment extends PTRListFragment<Order> implements OrderOperateListener {
    /**
     * Any value other than TYPE_COMPLETED loads from the non-completed endpoint.
     */
    public static final int TYPE_UNCOMPLETED = 0;
    public static final int TYPE_COMPLETED = 1;
    private int type = TYPE_UNCOMPLETED;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type is set on the field and also kept in the arguments, so onCreate can restore it
     * after the system recreates the fragment.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        fragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fragment the system recreates (rotation, process death) gets its type back from the
     * arguments that newInstance kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
    }

    @Override
    protected BaseImageAdapter<Order> createAdapter() {
        // The adapter gets the type and this fragment as its operation listener.
        return new MyOrderAdapter(type, this);
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        Observable<RKResponse<OrderData>> observable;
        if (type == TYPE_COMPLETED) {
            observable = RKAPi.getService(RKService.class).completeorder(ParamsFactory.getCompleteOrderParams(token, uid, timeamp, mPage, 48));
        } else {
            observable = RKAPi.getService(RKService.class).order(ParamsFactory.getOrderParams(token, uid, timeamp, mPage, 48));
        }
        // serverTransformer unwraps RKResponse<OrderData> to OrderData, and the order list goes on
        // to onRefreshSuccess.
        observable.compose(Transformer.<OrderData>serverTransformer()).compose(Transformer.switchSchedulers()).compose(this.bindToLifecycle()).subscribe(new RxSubscriber<OrderData>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                // Refresh errors go to the base class, which decides how the list shows them.
                onRefreshFailed(e);
            }

            @Override
            public void onNext(OrderData orderData) {
                onRefreshSuccess(orderData.getOrder_list());
            }
        });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        Observable<RKResponse<OrderData>> observable;
        if (type == TYPE_COMPLETED) {
            observable = RKAPi.getService(RKService.class).completeorder(ParamsFactory.getCompleteOrderParams(token, uid, timeamp, mPage, 48));
        } else {
            observable = RKAPi.getService(RKService.class).order(ParamsFactory.getOrderParams(token, uid, timeamp, mPage, 48));
        }
        observable.compose(Transformer.<OrderData>serverTransformer()).compose(Transformer.switchSchedulers()).compose(this.bindToLifecycle()).subscribe(new RxSubscriber<OrderData>() {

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
            public void onNext(OrderData orderData) {
                onLoadMoreSuccess(orderData.getOrder_list());
            }
        });
    }

    @Override
    protected void addHeadView() {

    }

    @Override
    protected String getEmptyText() {
        return "暂无订单";
    }

    @Override
    public void onConfirDeleteOrder(int position, Order order) {
        new DeleteOrderDialog(getActivity(), this, position, order).show();
    }

    @Override
    public void onOrderDelete(final int position, final Order order) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).deleteorder(ParamsFactory.getDeleteorderParams(token, uid, timeamp, order.getOrder_id()))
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
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(TokenData orderData) {
                        // Removal goes by the Order object rather than position, and
                        // notifyDataSetChanged then redraws the whole list.
                        mAdapter.getList().remove(order);
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showLongToast(getActivity(), "该订单成功删除");
                    }
                });
    }

    @Override
    public void onGoBuy(int position, Order order) {
        startActivity(ChoosePayActivity.intent(getActivity(), order.getPrice(), order.getOrder_id()));
    }

    @Override
    public void onGoDelivery(int position, Order order) {
        startActivity(DeliveryActivity.intent(getActivity(), order.getOrder_id()));
    }

    @Override
    public void onItemClick(int position, Order image, View v) {
        super.onItemClick(position, image, v);
    }

    @Override
    public void onConfirReturnGoods(int position, Order order) {
        new ReturnGoodsDialog(getActivity(), this, position, order).show();
    }

    @Override
    public void onReturnGoods(final int position, final Order order) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeamp = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).returngoods(ParamsFactory.getReturngoodsParams(token, uid, timeamp, order.getOrder_id()))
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
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(TokenData orderData) {
                        // Success only shows a toast. The order stays in the list as it is until
                        // the next refresh.
                        ToastUtils.showLongToast(getActivity(), "退货申请成功，请耐心等待审核");
                    }
                });
    }
}
