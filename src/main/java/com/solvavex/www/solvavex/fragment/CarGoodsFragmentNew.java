/*
 * Shows the shopping cart kept in the default Realm database as a list with a select-all box, a
 * running total of the selected goods and checkout buttons. initViews opens the Realm, runs an
 * asynchronous query for all Goods, hands the live results to the adapter and registers a change
 * listener. Each change recomputes the total of checked goods, posts a ShopcartEvent with the item
 * count and switches between the cart layout and the empty layout. The select-all box writes
 * isCheck on every stored Goods in a background transaction, and that write reaches the screen
 * only through the change listener. onDestroy removes the listeners and then closes the Realm
 * opened in initViews.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.fragment.BaseFragment;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.activity.BillingActivity;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.adapter.OnItemClickListener;
import com.solvavex.www.solvavex.adapter.ShopcartNewAdapter;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.bean.event.IndexEvent;
import com.solvavex.www.solvavex.bean.event.ShopcartEvent;
import com.solvavex.www.solvavex.utils.PriceUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsFragmentNew extends BaseFragment {

    @Bind(R.id.cb_allin)
    CheckBox cbAllin;
    @Bind(R.id.continueBuy)
    TextView continueBuy;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.goBuy)
    TextView goBuy;
    @Bind(R.id.shopcartLayout)
    LinearLayout shopcartLayout;
    @Bind(R.id.btn_goBuy)
    TextView btnGoBuy;
    @Bind(R.id.errorLayout)
    LinearLayout errorLayout;

    ShopcartNewAdapter mAdapter;
    /**
     * Sum of the money field over checked goods, recomputed on every change of the results.
     */
    private int allMoney;
    /**
     * Opened in initViews and closed in onDestroy; goodses and the adapter read through it, so it
     * must stay open while they are in use.
     */
    Realm realm;
    RealmResults<Goods> goodses;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shopcart_new;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        realm = Realm.getDefaultInstance();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        goodses = realm.where(Goods.class)
                .findAllAsync();
        // Chooses between the cart layout and the empty layout; the change listener repeats this
        // choice each time the results change.
        if (goodses.size() == 0) {
            shopcartLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            shopcartLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
        mAdapter = new ShopcartNewAdapter(getActivity(), goodses);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);

        mAdapter.setOnItemClickListener(new OnItemClickListener<Goods>() {
            @Override
            public void onItemClick(int position, Goods data, View v) {
                startActivity(GoodsDetailActivity.intent(getActivity(), data, data.getOrder_type()));
            }
        });

        goodses.addChangeListener(new RealmChangeListener<RealmResults<Goods>>() {
            @Override
            public void onChange(RealmResults<Goods> element) {
                // Change callbacks can still arrive after the fragment has left its activity, and
                // the views and context are not usable then, so the update is skipped.
                if (!isAdded()) {
                    return;
                }

                // Totals only the rows with isCheck true and cuts the sum to an int; for example,
                // checked goods with money 12 and 30 and an unchecked one with 50 give 42.
                allMoney = element.where().equalTo("isCheck", true)
                        .sum("money").intValue();
                PriceUtils.formatPrice(totalMoney, allMoney);

                // Reports the number of goods in the cart, whether checked or not, to EventBus
                // subscribers.
                EventBus.getDefault().post(new ShopcartEvent(14, element.size()));
                if (goodses.size() == 0) {
                    shopcartLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    shopcartLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }

            }
        });

        cbAllin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // The transaction runs on a background thread, so it works on the Realm instance
                // passed to execute, not on the field opened on the main thread.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Queries every stored Goods rather than only the rows shown, and sets
                        // each one to the new state of the box.
                        RealmResults<Goods> goodses = realm.where(Goods.class)
                                .findAll();

                        for (Goods goods : goodses) {
                            goods.setCheck(b);
                        }
                    }
                });
            }
        });

        // Sets the first total and count right away, before any change callback has arrived.
        allMoney = goodses.where().equalTo("isCheck", true)
                .sum("money").intValue();
        PriceUtils.formatPrice(totalMoney, allMoney);
        EventBus.getDefault().post(new ShopcartEvent(14, goodses.size()));
    }

    @Override
    protected void getData() {
    }


    @OnClick({R.id.continueBuy, R.id.goBuy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueBuy:
                //购物车status的切换
                Intent shopCart = new Intent(getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_BROUGHT_TO_FRONT brings an existing MainActivity forward instead
                // of starting it fresh, and IndexEvent then tells subscribers which state to show.
                shopCart.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(shopCart);
                EventBus.getDefault().post(new IndexEvent(17));
                break;
            case R.id.goBuy:
                //选中要结算的商品
                ArrayList<Goods> goods = new ArrayList<Goods>();
                // Collects the checked goods from the adapter's list; with none checked it shows a
                // toast and returns without opening checkout.
                List<Goods> listGoods = mAdapter.getData();
                for (int i = 0; i < listGoods.size(); i++) {
                    if (listGoods.get(i).isCheck()) {
                        goods.add(listGoods.get(i));
                    }
                }
                if (goods.isEmpty()) {
                    ToastUtils.showLongToast(getActivity(), "请选择需要购买的商品。");
                    return;
                }
                startActivity(BillingActivity.intent(getActivity(), goods));

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm is closed, so no callback can reach results whose
        // Realm is already closed.
        goodses.removeChangeListeners();
        realm.close();
    }

    /**
     * Handles the button shown with the empty cart and does the same as the continueBuy case
     * above.
     */
    @OnClick(R.id.btn_goBuy)
    public void onClick() {
        //购物车status的切换
        Intent shopCart = new Intent(getActivity(), MainActivity.class);
        shopCart.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(shopCart);
        EventBus.getDefault().post(new IndexEvent(17));
    }
}
