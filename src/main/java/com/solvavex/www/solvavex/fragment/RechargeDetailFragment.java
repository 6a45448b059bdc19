/*
 * Recharge-record list built on PTRListFragment, showing Transaction items from the moneydetail
 * request filtered by a start and end time. The times come from newInstance, from the fragment
 * arguments in onCreate, or from query. Every refresh and load-more sends the current times
 * together with mPage and a page size of 48. Results and errors go to the base class callbacks,
 * which keep track of mPage and the list state.
 */
package com.solvavex.www.solvavex.fragment;

import android.os.Bundle;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.RechargeDetailAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Transaction;
import com.solvavex.www.solvavex.http.MoneyDetailData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 充值记录，根据起止时间查询列表
 */
public class RechargeDetailFragment extends PTRListFragment<Transaction>{

    /**
     * Both times stay null when the fragment is made without newInstance and query is never
     * called; they are passed to the request unchanged.
     */
    private String startTime, endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 起止时间查询条件改变后，调用此函数重新查询数据；
     */
    public void query(String startTime, String endTime){
        // The times are stored before the posted refresh runs, so doRefresh reads the new values.
        // The views must already be bound, because iRecyclerView is used directly.
        setStartTime(startTime);
        setEndTime(endTime);
        // This uses the same posted setRefreshing(true) as the first load. The refresh resets
        // mPage to 1, so a new time range always starts from the first page.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Setting the times here means the first automatic refresh already uses them. They are kept
     * in the arguments too, so a fragment the system recreates (after rotation) gets them back.
     */
    public static RechargeDetailFragment newInstance(String startTime, String endTime){
        RechargeDetailFragment fragment = new RechargeDetailFragment();
        fragment.setStartTime(startTime);
        fragment.setEndTime(endTime);
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null for a fragment made with the plain constructor; in that case any
        // times set on it directly are kept.
        if (getArguments() != null) {
            setStartTime(getArguments().getString("startTime"));
            setEndTime(getArguments().getString("endTime"));
        }
    }

    @Override
    protected void initViews(){
        super.initViews();
    }

    @Override
    protected BaseImageAdapter<Transaction> createAdapter() {
        return new RechargeDetailAdapter();
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        // Each request reads the current token and uid and sends the clock in whole seconds; for
        // example, 1,234,567 ms becomes 1234.
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeStamp = System.currentTimeMillis()/1000;

        // mPage is 1 here because refresh sets it just before calling. Results go to
        // onRefreshSuccess and errors to onRefreshFailed, which end the refresh state and update
        // the list.
        RKAPi.getService(RKService.class)
                .moneydetail(ParamsFactory.getMoneyDetailParams(token, uid, timeStamp, mPage, 48,startTime,endTime))
                .compose(Transformer.<MoneyDetailData>serverTransformer())
                .compose(Transformer.<MoneyDetailData>switchSchedulers())
                .compose(this.<MoneyDetailData>bindToLifecycle())
                .subscribe(new RxSubscriber<MoneyDetailData>() {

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
                    public void onNext(MoneyDetailData data) {
                        onRefreshSuccess(data.getMoney_list());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeStamp = System.currentTimeMillis()/1000;

        // Same request as doRefresh, but mPage holds the next page set by the base class. The
        // reply goes to the load-more callbacks, which advance mPage only for a non-empty page.
        RKAPi.getService(RKService.class)
                .moneydetail(ParamsFactory.getMoneyDetailParams(token, uid, timeStamp, mPage, 48,
                        startTime, endTime))
                .compose(Transformer.<MoneyDetailData>serverTransformer())
                .compose(Transformer.<MoneyDetailData>switchSchedulers())
                .compose(this.<MoneyDetailData>bindToLifecycle())
                .subscribe(new RxSubscriber<MoneyDetailData>() {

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
                    public void onNext(MoneyDetailData data) {
                        onLoadMoreSuccess(data.getMoney_list());
                    }
                });
    }
}
