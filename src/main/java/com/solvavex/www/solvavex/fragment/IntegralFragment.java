/*
 * Shows the user's points list in a pull-to-refresh list by asking the score endpoint for one page
 * of entries. doRefresh and doLoadMore send the same request, built from the stored token and uid,
 * the current time in seconds and the current mPage. They differ only in where the result goes:
 * the returned score_list, or the error, is handed to the base class's refresh or load-more
 * callbacks. The base class owns the list state, the adapter and the page counter.
 */
package com.solvavex.www.solvavex.fragment;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.ScoreAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Score;
import com.solvavex.www.solvavex.http.ScoreData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 积分
 */
public class IntegralFragment extends PTRListFragment<Score>{
    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected BaseImageAdapter<Score> createAdapter() {
        return new ScoreAdapter();
    }

    /**
     * Left empty, so no header view sits above the list.
     */
    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Integer division drops the milliseconds, so 5,999 ms becomes 5 s.
        long curTime = System.currentTimeMillis() / 1000;
        RKService rkService = RKAPi.getService(RKService.class);
        // The first two transformers shape the server response and move the work between threads.
        // bindToLifecycle is composed last, so the whole chain is tied to this fragment's
        // lifecycle. RxSubscriber delivers failures to onError as ApiException.
        rkService.score(ParamsFactory.getScoreParams(token, uid, curTime, mPage, 48))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<ScoreData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed first page goes to the base class's refresh-failure handler,
                        // which decides how the list shows it.
                        onRefreshFailed(e);
                    }

                    @Override
                    public void onNext(ScoreData scoreData) {
                        // Only score_list is used; any other field of ScoreData is ignored.
                        onRefreshSuccess(scoreData.getScore_list());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long curTime = System.currentTimeMillis() / 1000;
        RKService rkService = RKAPi.getService(RKService.class);
        // The request is identical to doRefresh's. The page returned depends only on mPage at call
        // time, so the base class must have set it before calling this.
        rkService.score(ParamsFactory.getScoreParams(token, uid, curTime, mPage, 48))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<ScoreData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Load-more errors go to a separate handler, so the base class can treat
                        // them apart from refresh errors.
                        onLoadMoreFailed(e);
                    }

                    @Override
                    public void onNext(ScoreData scoreData) {
                        // The new page's entries go to the load-more success callback, not to
                        // onRefreshSuccess.
                        onLoadMoreSuccess(scoreData.getScore_list());
                    }
                });
    }
}
