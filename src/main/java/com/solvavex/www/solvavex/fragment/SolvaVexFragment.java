/*
 * List fragment for SolvaVex items built on PTRListFragment. It uses SolvaVexAdapter, and both
 * refresh and load-more send the myrui request with the user's token and uid, the time in seconds,
 * mPage and a page size of 48. Refresh replies go to onRefreshSuccess or onRefreshFailed, and
 * load-more replies go to onLoadMoreSuccess or onLoadMoreFailed. Page counting and the empty and
 * error views are therefore all handled by the base class.
 */
package com.solvavex.www.solvavex.fragment;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.SolvaVexAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.SolvaVex;
import com.solvavex.www.solvavex.http.MyRuiData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 瑞卡
 */
public class SolvaVexFragment extends PTRListFragment<SolvaVex> {

    @Override
    protected BaseImageAdapter<SolvaVex> createAdapter() {
        return new SolvaVexAdapter();
    }

    /**
     * Adds nothing, so the base class's addHeaderView only clears the header container.
     */
    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Dividing by 1000 truncates the clock to whole seconds.
        long timeStamp = System.currentTimeMillis()/1000;

        // Called from refresh right after mPage is set to 1, so this always asks for the first
        // page.
        RKAPi.getService(RKService.class)
                .myrui(ParamsFactory.getMyRuiParams(token, uid, timeStamp, mPage, 48))
                .compose(Transformer.<MyRuiData>serverTransformer())
                .compose(Transformer.<MyRuiData>switchSchedulers())
                .compose(this.<MyRuiData>bindToLifecycle())
                .subscribe(new RxSubscriber<MyRuiData>() {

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
                    public void onNext(MyRuiData data) {
                        // On success getList() replaces the whole list; an empty list shows the
                        // empty view instead.
                        onRefreshSuccess(data.getList());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timeStamp = System.currentTimeMillis()/1000;

        // The two methods differ only in their callbacks. Here mPage is the next page, for example
        // 2 after a successful refresh, and it stays the same if this load fails.
        RKAPi.getService(RKService.class)
                .myrui(ParamsFactory.getMyRuiParams(token, uid, timeStamp, mPage, 48))
                .compose(Transformer.<MyRuiData>serverTransformer())
                .compose(Transformer.<MyRuiData>switchSchedulers())
                .compose(this.<MyRuiData>bindToLifecycle())
                .subscribe(new RxSubscriber<MyRuiData>() {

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
                    public void onNext(MyRuiData data) {
                        onLoadMoreSuccess(data.getList());
                    }
                });
    }
}
