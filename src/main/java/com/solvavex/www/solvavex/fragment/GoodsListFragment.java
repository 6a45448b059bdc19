/*
 * Shows a paged, pull-to-refresh list of goods for one subtype, under a title that the caller
 * supplies. Both values come only through setters and are read later: title in initViews, and
 * subtypID in every request. So the setters must be called before the fragment builds its views.
 * doRefresh and doLoadMore send the same subtype request, built from token, uid, a timestamp in
 * seconds, mPage, the fixed 48 and subtypID, and differ only in which base callbacks receive the
 * result. Tapping an item opens the goods detail screen for a result, tagged with SOURCE_TUANGOU.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.TuanGouListAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.http.ComposeData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 首页分类中的商品流清单Fragment
 */
public class GoodsListFragment extends PTRListFragment<Goods> {
    /**
     * Subtype whose goods are requested; it is kept only in this field and not in the fragment
     * arguments.
     */
    private String subtypID;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtypID() {
        return subtypID;
    }

    public void setSubtypID(String subtypID) {
        this.subtypID = subtypID;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Uses whatever title the setter stored; if it was never set, the bar receives null.
        navigation.setTitle(title);
        navigation.showBack();
    }

    @Override
    protected BaseImageAdapter<Goods> createAdapter() {
        // The adapter is created with null; all rows reach it through the base list's success
        // callbacks.
        return new TuanGouListAdapter(null);
    }

    @Override
    protected void doRefresh() {
        // 网络请求数据
        String nonce_str = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;

        // Requests page mPage of the goods of subtypID; the same parameters are used for
        // load-more.
        RKAPi.getService(RKService.class)
                .getsubtype(ParamsFactory.getSubTypeParams(nonce_str, uid, timestamp, mPage, 48, subtypID))
                .compose(Transformer.<ComposeData>serverTransformer())
                .compose(Transformer.<ComposeData>switchSchedulers())
                .compose(this.<ComposeData>bindToLifecycle())
                .subscribe(new RxSubscriber<ComposeData>() {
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
                    public void onNext(ComposeData composeData) {
                        // Passes goods_list to the base list as the refreshed content.
                        onRefreshSuccess(composeData.getGoods_list());
                    }
                });


    }

    @Override
    protected void doLoadMore() {
        // 网络请求数据
        String nonce_str = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;

        RKAPi.getService(RKService.class)
                .getsubtype(ParamsFactory.getSubTypeParams(nonce_str, uid, timestamp, mPage, 48, subtypID))
                .compose(Transformer.<ComposeData>serverTransformer())
                .compose(Transformer.<ComposeData>switchSchedulers())
                .compose(this.<ComposeData>bindToLifecycle())
                .subscribe(new RxSubscriber<ComposeData>() {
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
                    public void onNext(ComposeData composeData) {
                        // Passes goods_list to the base list to append to the rows already shown.
                        onLoadMoreSuccess(composeData.getGoods_list());
                    }
                });
    }


    @Override
    protected void addHeadView() {
        //无headview
    }

    @Override
    public void onItemClick(int position, Goods data, View v) {
        super.onItemClick(position, data, v);
        // Request code 1 routes the detail screen's result back to this fragment.
        startActivityForResult(GoodsDetailActivity.intent(getActivity(), data, GoodsDetailActivity.SOURCE_TUANGOU), 1);
    }

}
