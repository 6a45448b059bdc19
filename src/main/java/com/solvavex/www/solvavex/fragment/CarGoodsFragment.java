/*
 * Shows the cart stored in the local Realm database, where every stored Goods is one cart row. A
 * header checkbox checks or unchecks all rows, and a bottom bar shows the money total of checked
 * rows and sends them to billing. The Realm instance is opened in initViews and closed in
 * onDestroy. A change listener on the current results refreshes both the list and the total
 * whenever stored goods change, so writes such as select-all update the screen without an explicit
 * reload. Loading more is turned off, because every row is loaded at once.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.activity.BillingActivity;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.GoodsAdapter;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.utils.DensityUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CarGoodsFragment extends PTRListFragment<Goods> {
    LinearLayout carContainer;
    TextView total;
    TextView totalMoney;
    TextView goBuy;
    /**
     * Owned by this fragment: opened in initViews, which runs before the other uses here, and
     * closed in onDestroy.
     */
    Realm realm;
    /**
     * The results the change listener is attached to, and the rows that select-all writes to.
     */
    RealmResults<Goods> goodses;
    TextView continueBuy;
    CheckBox cbAllin;
    /**
     * Starts true, so the header box shows checked until the user toggles it.
     */
    private boolean isAllCheck = true;

    @Override
    protected void initViews() {
        super.initViews();
        realm = Realm.getDefaultInstance();
        // The cart is a single query over all stored goods, so there is never a further page.
        iRecyclerView.setLoadMoreEnabled(false);
        //结算布局
        View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.view_jiesuan,null,false);
        // The bar is 48dp tall, converted to pixels for the current screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(),48));
        listBottom.addView(bottom,layoutParams);
        total = (TextView) bottom.findViewById(R.id.total);
        totalMoney = (TextView) bottom.findViewById(R.id.total_money);
        goBuy = (TextView) bottom.findViewById(R.id.goBuy);
        goBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测选择的物品
                ArrayList<Goods> chooseGoods = new ArrayList<>();
                List<Goods> list = mAdapter.getList();
                for (int i = 0;i<list.size();i++){
                    // Only checked rows go to billing. For example, three rows with only the
                    // second checked pass a list of one.
                    if(list.get(i).isCheck()){
                        chooseGoods.add(list.get(i));
                    }
                }
                // With nothing checked, the user only sees a toast and no screen opens.
                if(chooseGoods.isEmpty()){
                    ToastUtils.showLongToast(getActivity(),"请选择需要购买的商品。");
                }else{
                    startActivity(BillingActivity.intent(getActivity(),chooseGoods));
                }

            }
        });
        // A synchronous query, so the total below is computed from loaded rows right away.
        goodses = realm.where(Goods.class).findAll();
        // The total sums the money field of the checked rows, the ones checkout bills.
        allMoney = goodses.where().equalTo("isCheck", true).sum("money").intValue();
        PriceUtils.formatPrice(totalMoney,allMoney);
        goodses.addChangeListener(listener);

    }

    private int allMoney;

    private RealmChangeListener<RealmResults<Goods>> listener = new RealmChangeListener<RealmResults<Goods>>() {

        @Override
        public void onChange(RealmResults<Goods> element) {

            // Realm can still deliver changes after the fragment is detached. The early return
            // keeps it from touching the adapter and views then.
            if (!isAdded()) {
                return;
            }
            // subList(0, size) hands the whole result set to the base class as a plain List.
            onRefreshSuccess(element.subList(0, element.size()));
            allMoney = element.where().equalTo("isCheck", true).sum("money").intValue();
            PriceUtils.formatPrice(totalMoney,allMoney);
        }
    };

    @Override
    protected BaseImageAdapter<Goods> createAdapter() {
        return new GoodsAdapter();
    }

    @Override
    protected void doRefresh() {
        // Each emission replaces goodses with the newest results, so the select-all loop works on
        // current rows. The total's listener moves along: Realm keeps results alive for their
        // listeners only while they are referenced, and the field is the reference.
        realm.where(Goods.class).findAll().asObservable().observeOn(AndroidSchedulers.mainThread()).
                compose(this.<RealmResults<Goods>>bindToLifecycle()).
                subscribe(new Subscriber<RealmResults<Goods>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onRefreshFailed((ApiException) e);
                    }

                    @Override
                    public void onNext(RealmResults<Goods> goods) {
                        goodses.removeChangeListener(listener);
                        CarGoodsFragment.this.goodses = goods;
                        goodses.addChangeListener(listener);
                        onRefreshSuccess(goodses.subList(0, goodses.size()));

                    }
                });
    }

    @Override
    protected void doLoadMore() {
        realm.where(Goods.class).findAllAsync().asObservable().observeOn(AndroidSchedulers.mainThread()).
                compose(this.<RealmResults<Goods>>bindToLifecycle()).
                subscribe(new Subscriber<RealmResults<Goods>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadMoreFailed((ApiException) e);
                    }

                    @Override
                    public void onNext(RealmResults<Goods> goods) {
                        CarGoodsFragment.this.goodses = goods;
                        onLoadMoreSuccess(goodses.subList(0, goodses.size()));

                    }
                });

    }

    @Override
    protected void addHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_check, null, false);
        cbAllin = (CheckBox) view.findViewById(R.id.cb_allin);
        // The box is set before its listener is attached, so building the header does not start a
        // write that checks every row.
        cbAllin.setChecked(isAllCheck);
        continueBuy = (TextView) view.findViewById(R.id.continueBuy);
        cbAllin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isAllCheck = isChecked;
                // Realm allows writes only inside a transaction. When it commits, the change
                // listener redraws the rows and recomputes the total.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Iterates the current goodses, so every stored cart row gets the new
                        // state.
                        for (int i=0;i<goodses.size();i++){
                            Goods goods = goodses.get(i);
                            goods.setCheck(isAllCheck);
                        }
                    }
                });


            }
        });
        iRecyclerView.addHeaderView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addChangeListener in initViews and doRefresh: the listener is on the current
        // goodses.
        goodses.removeChangeListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initViews. The change listener was already removed in
        // onDestroyView.
        realm.close();
    }
}
