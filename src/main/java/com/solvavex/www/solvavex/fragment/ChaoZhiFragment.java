/*
 * Shows a paged, pull-to-refresh list of goods from the compose endpoint, using the list behaviour
 * of PTRListFragment. doRefresh and doLoadMore send the same request, built from the current
 * user's token, uid, a timestamp in seconds, mPage and the fixed 48. The two differ only in
 * whether results and errors go to the refresh or the load-more callbacks of the base class.
 * Tapping an item opens the goods detail screen for a result, tagged with SOURCE_CHAOZHI.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.ImageAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.http.ComposeData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 首页精选--超值省钱
 */
public class ChaoZhiFragment extends PTRListFragment<Goods> {
    @Override
    protected void initViews() {
        super.initViews();
        // Sets the title, a back button and a right-hand title on the navigation bar set up by
        // super.initViews, so the super call must come first.
        navigation.setTitle("精选");
        navigation.showBack();
        navigation.setRightTitle("返回物业");
    }

    @Override
    protected BaseImageAdapter<Goods> createAdapter() {
        return new ImageAdapter();
    }

    @Override
    protected void doRefresh() {
        // 网络请求数据
        String nonce_str = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Timestamp in whole seconds; for example, 1500000000123 ms becomes 1500000000.
        long timestamp = System.currentTimeMillis() / 1000;

        // Transforms the response, switches threads, and through bindToLifecycle stops the
        // subscription when the fragment's lifecycle ends.
        RKAPi.getService(RKService.class)
                .compose(ParamsFactory.getComposeParams(nonce_str, uid, timestamp, mPage, 48))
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
                        // Hands the page's goods_list to the base list, which shows them in place
                        // of the current items after a refresh.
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

        // Same request as doRefresh; mPage decides which page comes back.
        RKAPi.getService(RKService.class)
                .compose(ParamsFactory.getComposeParams(nonce_str, uid, timestamp, mPage, 48))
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
        // Opens the detail screen with request code 1, so the result comes back to this fragment.
        startActivityForResult(GoodsDetailActivity.intent(getActivity(), data, GoodsDetailActivity.SOURCE_CHAOZHI), 1);
    }

}
