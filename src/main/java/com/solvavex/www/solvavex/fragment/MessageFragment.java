/*
 * Shows the user's messages in a pull-to-refresh list with a titled navigation bar and a back
 * button. Pages come from the message endpoint through the same request pattern as the points
 * list: stored token and uid, time in seconds, and the current mPage. message_list, or the error,
 * goes to the base class's refresh or load-more callbacks. Tapping a row opens RKWebViewActivity
 * with that message's title and URL as extras.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.view.View;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.MessageAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Message;
import com.solvavex.www.solvavex.http.MessageData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;

/**
 * 我的消息
 */
public class MessageFragment extends PTRListFragment<Message> {
    @Override
    protected void initViews() {
        super.initViews();
        // navigation is configured only after super.initViews(), so whatever the base class sets
        // up there is overridden by this title.
        navigation.setTitle("我的消息");
        navigation.showBack();
    }

    @Override
    protected BaseImageAdapter<Message> createAdapter() {
        return new MessageAdapter();
    }

    /**
     * No header view is added above the message list.
     */
    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Seconds since the epoch; for example, 12,345 ms gives 12.
        long curTime = System.currentTimeMillis() / 1000;
        RKService rkService = RKAPi.getService(RKService.class);
        // Same chain as the points list: the server transform, the thread switch, then the
        // lifecycle binding last.
        rkService.message(ParamsFactory.getMessageParams(token, uid, curTime, mPage, 48))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<MessageData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // The failure is reported to the base class's refresh-failure handler.
                        onRefreshFailed(e);
                    }

                    @Override
                    public void onNext(MessageData messageData) {
                        // Only message_list is taken from the response.
                        onRefreshSuccess(messageData.getMessage_list());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long curTime = System.currentTimeMillis() / 1000;
        RKService rkService = RKAPi.getService(RKService.class);
        // Same request as doRefresh, so the base class must have moved mPage on before calling
        // this for a new page to come back.
        rkService.message(ParamsFactory.getMessageParams(token, uid, curTime, mPage, 48))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<MessageData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Load-more failures use their own base-class handler.
                        onLoadMoreFailed(e);
                    }

                    @Override
                    public void onNext(MessageData messageData) {
                        // Fetched messages go to the load-more success path.
                        onLoadMoreSuccess(messageData.getMessage_list());
                    }
                });
    }

    /**
     * Opens the tapped message's page in the web view, under the message's title.
     */
    @Override
    public void onItemClick(int position, Message image, View v) {
        // The base class's item-click handling runs before the web view is opened.
        super.onItemClick(position, image, v);
        Intent intent = new Intent(getActivity(), RKWebViewActivity.class);
        // The extras come from the item in the adapter list, not from the image argument. The
        // position must lie inside that list, or get throws IndexOutOfBoundsException.
        intent.putExtra("title",mAdapter.getList().get(position).getMsg_title());
        intent.putExtra("url",mAdapter.getList().get(position).getMsg_url());
        // RKWebViewActivity reads the "title" and "url" extras, so these keys must match what it
        // expects.
        startActivity(intent);
    }
}
