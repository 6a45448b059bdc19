/*
 * Runs a product search: each change to a search field placed above the list calls onSearch, which
 * stores the text in goodsName and puts the list into its refreshing state. doRefresh sends
 * goodsName together with the user's token, uid and a timestamp in seconds, then passes the
 * returned goods to the base list. An empty keyword or an empty result clears the adapter, shows
 * the empty view and shows a toast. Paging is switched off, and tapping an item opens
 * GoodsDetailActivity.
 */
package com.solvavex.www.solvavex.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.TuanGouListAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.http.SearchData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.utils.ListUtils;
import com.solvavex.www.widget.SearchEditText;

public class SearchFragment extends PTRListFragment<Goods> implements SearchEditText.OnSearchListener {

    /**
     * Search field taken from the header that initViews inflates; it is null until initViews has
     * run.
     */
    SearchEditText editText;
    /**
     * Keyword sent with every search request; onSearch sets it to null when the field is empty.
     */
    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Switches paging off, so results for this list come from refresh requests.
        iRecyclerView.setLoadMoreEnabled(false);
        navigation.setTitle("搜索商品");
        navigation.showBack();
        // The header is inflated without a parent and put into listTop, not among the recycler's
        // headers, which addHeadView leaves empty.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.search, null, false);
        editText = (SearchEditText) header.findViewById(R.id.search_view);
        editText.setOnSearchListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, deletions included, goes through onSearch, so typing "ab" searches
                // for "a" and then "ab", and clearing the field gives the empty-keyword toast.
                onSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listTop.addView(header);
    }

    @Override
    protected boolean autoRefresh() {
        // Returns false so the base list does not start a refresh on its own; the first request
        // follows a keyword entered through onSearch.
        return false;
    }

    @Override
    protected BaseImageAdapter<Goods> createAdapter() {
        // Passes null where TuanGouFragment passes itself to the same adapter as its add-to-cart
        // handler.
        return new TuanGouListAdapter(null);
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Integer division turns milliseconds into whole seconds: 12,345 ms becomes 12.
        long timestamp = System.currentTimeMillis() / 1000;
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and failures reach
        // onError as an ApiException.
        RKAPi.getService(RKService.class).search(ParamsFactory.getSearchParams(token, uid, timestamp, goodsName))
                .compose(Transformer.<SearchData>serverTransformer())
                .compose(Transformer.<SearchData>switchSchedulers())
                .compose(SearchFragment.this.<SearchData>bindToLifecycle())
                .subscribe(new RxSubscriber<SearchData>() {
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
                    public void onNext(SearchData data) {
                        // The base class gets the list first; an empty result is then overridden
                        // by clearing the adapter, showing the empty view and showing a "no
                        // results" toast.
                        onRefreshSuccess(data.getGoods_list());
                        if (ListUtils.isEmpty(data.getGoods_list())) {
                            mAdapter.clear();
                            showEmptyView();
                            ToastUtils.showLongToast(getActivity(), "没有相关搜索结果");
                        }
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // Sends the same keyword request as doRefresh and hands the returned goods to
        // onLoadMoreSuccess.
        RKAPi.getService(RKService.class).search(ParamsFactory.getSearchParams(token, uid, timestamp, goodsName))
                .compose(Transformer.<SearchData>serverTransformer())
                .compose(Transformer.<SearchData>switchSchedulers())
                .compose(SearchFragment.this.<SearchData>bindToLifecycle())
                .subscribe(new RxSubscriber<SearchData>() {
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
                    public void onNext(SearchData data) {
                        onLoadMoreSuccess(data.getGoods_list());
                    }
                });
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    public void onSearch(String text) {
        // An empty keyword clears goodsName as well as the list, so any later refresh is sent with
        // a null name.
        if (TextUtils.isEmpty(text)) {
            goodsName = null;
            mAdapter.clear();
            showEmptyView();
            ToastUtils.showLongToast(getActivity(), R.string.tips_keyword_null);
        } else {
            goodsName = text;
            // Posting delays setRefreshing until the current callback, such as the text-change
            // event, has returned.
            iRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, Goods goods, View v) {
        super.onItemClick(position, goods, v);
        // Opens the detail screen with the same source constant that TuanGouFragment uses.
        startActivity(GoodsDetailActivity.intent(getActivity(), goods, GoodsDetailActivity.SOURCE_TUANGOU));
    }
}
