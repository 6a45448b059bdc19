/*
 * Shows a paged, pull-to-refresh list of coupons built from the recommendation list of the DouTu
 * service. Each request fetches page mPage with the fixed 22, turns a failed answer into a
 * ServerException, and reduces the response to its data list. It then creates one Coupon per
 * returned item. Each coupon has the same fixed date, name and amount, and no field of the item is
 * read. doRefresh and doLoadMore differ only in which base-class callbacks receive the result or
 * the error.
 */
package com.solvavex.www.solvavex.fragment;

import com.solvavex.www.api.DouTuAPi;
import com.solvavex.www.api.DouTuService;
import com.solvavex.www.bean.common.Material;
import com.solvavex.www.bean.response.HotMarerialResponse;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.CouponAdapter;
import com.solvavex.www.solvavex.bean.Coupon;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.ServerException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 物管的优惠劵
 */
public class CouponFragment extends PTRListFragment<Coupon> {
    @Override
    protected void initViews() {
        super.initViews();
        navigation.setTitle("优惠券");
        navigation.showBack();
    }

    @Override
    protected BaseImageAdapter<Coupon> createAdapter() {
        return new CouponAdapter();
    }

    @Override
    protected void doRefresh() {
        // Page mPage with the fixed 22; the base class decides the page number before calling
        // here.
        Observable<HotMarerialResponse> observer = DouTuAPi.getService(DouTuService.class)
                .getMakeRecommendList(mPage, 22);
        // A response with isSuccess false becomes a ServerException (the answer carries no
        // code), so the failure callback of the list runs.
        observer.filter(new Func1<HotMarerialResponse, Boolean>() {
            @Override
            public Boolean call(HotMarerialResponse hotMarerialResponse) {
                if (!hotMarerialResponse.isSuccess()) {
                    throw new ServerException(0, null);
                }
                // Reached only when isSuccess is true, so the filter passes every answer that does
                // not throw.
                return hotMarerialResponse.isSuccess();
            }
        }).map(new Func1<HotMarerialResponse, List<Material>>() {
            @Override
            public List<Material> call(HotMarerialResponse hotMarerialResponse) {
                // Hands on only the data list; the rest of the response is dropped here.
                return hotMarerialResponse.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<Material>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // RxSubscriber has turned any failure (network, refusal) into an
                        // ApiException with its message.
                        onRefreshFailed(e);
                    }

                    @Override
                    public void onNext(List<Material> materials) {

                        // The coupon count follows the item count; for example, 3 materials give 3
                        // identical coupons, and an empty page gives an empty list that still
                        // reaches onRefreshSuccess.
                        List<Coupon> imags = new ArrayList<Coupon>();
                        for (int i = 0; i < materials.size(); i++) {
                            Coupon image = new Coupon();
                            image.setDate("有效期2016-09-20");
                            image.setName("代金券");
                            image.setMoney("10元");
                            imags.add(image);
                        }
                        onRefreshSuccess(imags);
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        Observable<HotMarerialResponse> observer = DouTuAPi.getService(DouTuService.class)
                .getMakeRecommendList(mPage, 22);
        // Same filter and map as doRefresh, so a failed answer becomes an error here too.
        observer.filter(new Func1<HotMarerialResponse, Boolean>() {
            @Override
            public Boolean call(HotMarerialResponse hotMarerialResponse) {
                if (!hotMarerialResponse.isSuccess()) {
                    throw new ServerException(0, null);
                }
                return hotMarerialResponse.isSuccess();
            }
        }).map(new Func1<HotMarerialResponse, List<Material>>() {
            @Override
            public List<Material> call(HotMarerialResponse hotMarerialResponse) {
                return hotMarerialResponse.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<Material>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // As in refresh, RxSubscriber hands over the failure as an ApiException.
                        onLoadMoreFailed(e);
                    }

                    @Override
                    public void onNext(List<Material> materials) {

                        // Builds the same fixed coupons as the refresh path, one per material.
                        List<Coupon> imags = new ArrayList<Coupon>();
                        for (int i = 0; i < materials.size(); i++) {
                            Coupon image = new Coupon();
                            image.setDate("有效期2016-09-20");
                            image.setName("代金券");
                            image.setMoney("10元");
                            imags.add(image);
                        }
                        // Gives the new coupons to the base list to append after the items it
                        // already shows.
                        onLoadMoreSuccess(imags);
                    }
                });
    }

    @Override
    protected void addHeadView() {
        //无headview
    }

}
