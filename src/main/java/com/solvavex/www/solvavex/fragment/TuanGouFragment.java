/*
 * Shows a paged list of goods from the group endpoint, 48 per page, above which addHeadView places
 * a banner, a read-only search box that opens SearchActivity, and a grid of subtypes. doRefresh
 * keeps the page-1 response in groupData, and addHeadView builds the banner and grid from it, so
 * they appear only once groupData has been set. In initViews a Realm query over stored Goods posts
 * a ShopcartEvent carrying their count whenever they change; onDestroyView removes that listener
 * and closes the Realm. When the host is MainActivity, the adapter's add-to-cart callback animates
 * an image toward its cart view.
 */
package com.solvavex.www.solvavex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.activity.GoodsListActivity;
import com.solvavex.www.solvavex.activity.SearchActivity;
import com.solvavex.www.solvavex.adapter.BannerAdapter;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.HeaderGridAdapter;
import com.solvavex.www.solvavex.adapter.TuanGouListAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.bean.SubtypeListEntity;
import com.solvavex.www.solvavex.bean.event.ShopcartEvent;
import com.solvavex.www.solvavex.http.GroupData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.AddToCart;
import com.solvavex.www.widget.AddCartAnimation;
import com.solvavex.www.widget.BannerView;
import com.solvavex.www.widget.MyGridView;
import com.solvavex.www.widget.SearchEditText;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class TuanGouFragment extends PTRListFragment<Goods> implements AddToCart {
    BannerView bannerView;
    /**
     * Page-1 response; its banner and subtype lists feed the headers.
     */
    GroupData groupData;
    MyGridView myGridView;
    SearchEditText editText;
    /**
     * Set only when the host is a MainActivity; onAddToCart depends on it.
     */
    MainActivity parentActivity;
    RealmResults<Goods> goodses;
    Realm realm;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof MainActivity) {
            parentActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onAddToCart(ImageView startView, float time) {
        // Animates from the tapped image to the host's cart view over the given time.
        AddCartAnimation.AddToCart(startView, parentActivity.getCartView(), getActivity(), time);
    }

    @Override
    protected void initViews() {
        super.initViews();
        navigation.showBack();
        navigation.setRightTitle("返回物业");
        navigation.setTitle("商品");

        // findAllAsync fills the results off the UI thread, and the listener fires on every change
        // to stored Goods. The results are kept in a field so the listener stays attached while
        // the view lives; onDestroyView removes it and closes this Realm.
        realm = Realm.getDefaultInstance();
        goodses = realm.where(Goods.class).findAllAsync();
        goodses.addChangeListener(new RealmChangeListener<RealmResults<Goods>>() {
            @Override
            public void onChange(RealmResults<Goods> goodses) {
                // Skips posting when the fragment is no longer attached, since the listener can
                // fire after the view is gone.
                if (isAdded()) {
                    EventBus.getDefault().post(new ShopcartEvent(14, goodses.size()));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the Realm is closed, and each Realm opened in initViews is
        // closed here.
        goodses.removeChangeListeners();
        realm.close();
    }

    @Override
    protected BaseImageAdapter<Goods> createAdapter() {
        return new TuanGouListAdapter(this);
    }

    @Override
    protected void doRefresh() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // mPage is sent with a page size of 48.
        RKAPi.getService(RKService.class).group(ParamsFactory.getGroupParams(token, uid, timestamp, mPage, 48))
                .compose(Transformer.<GroupData>serverTransformer())
                .compose(Transformer.<GroupData>switchSchedulers())
                .compose(TuanGouFragment.this.<GroupData>bindToLifecycle())
                .subscribe(new RxSubscriber<GroupData>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        onRefreshFailed(ex);
                    }

                    @Override
                    public void onNext(GroupData data) {
                        super.onNext(data);
                        // Only a page-1 response replaces groupData, so a refresh on page 2 keeps
                        // the headers' data from page 1.
                        if (mPage == 1) {
                            groupData = data;
                        }
                        onRefreshSuccess(data.getGoods_list());

                    }
                });
    }

    @Override
    protected void doLoadMore() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // Uses the same request as doRefresh; the base class's current mPage selects which page of
        // 48 to fetch.
        RKAPi.getService(RKService.class).group(ParamsFactory.getGroupParams(token, uid, timestamp, mPage, 48))
                .compose(Transformer.<GroupData>serverTransformer())
                .compose(Transformer.<GroupData>switchSchedulers())
                .compose(TuanGouFragment.this.<GroupData>bindToLifecycle())
                .subscribe(new RxSubscriber<GroupData>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        onLoadMoreFailed(ex);
                    }

                    @Override
                    public void onNext(GroupData data) {
                        super.onNext(data);
                        onLoadMoreSuccess(data.getGoods_list());
                    }
                });
    }

    @Override
    protected void addHeadView() {
        // Inflated against the header container with attachToRoot false, so it gets the
        // container's layout params without being added yet.
        bannerView = (BannerView) LayoutInflater.from(getActivity())
                .inflate(R.layout.banner_layout, iRecyclerView.getHeaderContainer(), false);
        // The banner is added only when groupData holds a non-empty banner list; otherwise it is
        // inflated and then dropped.
        if (groupData != null && groupData.getBanner() != null && groupData.getBanner().getBanner_list() != null && groupData.getBanner().getBanner_list().size() > 0) {
            bannerView.setData(groupData.getBanner().getBanner_list(), BannerAdapter.TYPE_TUANGOU);
            iRecyclerView.addHeaderView(bannerView);
        }
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.search, null, false);
        editText = (SearchEditText) header.findViewById(R.id.search_view);
        editText.clearFocus();
        // Making the field unfocusable stops the keyboard from opening, so a tap only fires the
        // click listener below.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        iRecyclerView.addHeaderView(header);
        // The grid header is added only when the page-1 data has at least one subtype.
        if (groupData != null && groupData.getSubtype() != null && groupData.getSubtype().getSubtype_list() != null && groupData.getSubtype().getSubtype_list().size() > 0) {
            View gridlayout = LayoutInflater.from(getActivity()).inflate(R.layout.rk_grid_header, iRecyclerView.getHeaderContainer(), false);
            myGridView = (MyGridView) gridlayout.findViewById(R.id.grid_header);
            myGridView.setAdapter(new HeaderGridAdapter(getActivity(), groupData.getSubtype().getSubtype_list()));
            myGridView.setFocusable(false);
            myGridView.setFocusableInTouchMode(false);
            iRecyclerView.addHeaderView(gridlayout);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes straight into subtype_list, so the grid adapter
                    // must keep that list's order.
                    SubtypeListEntity entity = groupData.getSubtype().getSubtype_list().get(position);
                    startActivityForResult(GoodsListActivity.intent(getActivity(), entity.getSubtype_name(), entity.getSubtype_id()), 1);
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, Goods goods, View v) {
        super.onItemClick(position, goods, v);
        // Request code 1 is the same one the subtype grid uses for GoodsListActivity.
        startActivityForResult(GoodsDetailActivity.intent(getActivity(), goods, GoodsDetailActivity.SOURCE_TUANGOU), 1);
    }
}
