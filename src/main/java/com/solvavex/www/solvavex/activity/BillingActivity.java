/*
 * Shows the order confirmation screen for a list of goods passed in the launch Intent, lets the
 * user switch between a pickup-point panel and a delivery-address panel, and submits the order.
 * updateUI fills the goods list, totals price times quantity into sum, and fetches the user's
 * addresses from the server; the chosen address sits in defaultAddress, which a MyAddressEvent can
 * replace. Placing an order sends the goods as a JSON string and, on success, opens payment with
 * sum and the new order id. A DeleteGoodsEvent removes the ordered goods from the local Realm
 * store, which is opened in onCreate and closed in onDestroy.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.adapter.AddressAdapterNew;
import com.solvavex.www.solvavex.adapter.MyAddressAdapterNew;
import com.solvavex.www.solvavex.adapter.OrderGoodsAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.bean.MyAddress;
import com.solvavex.www.solvavex.bean.OrderGoods;
import com.solvavex.www.solvavex.bean.event.AddressEvent;
import com.solvavex.www.solvavex.bean.event.DeleteGoodsEvent;
import com.solvavex.www.solvavex.bean.event.MyAddressEvent;
import com.solvavex.www.solvavex.http.CreateOrderData;
import com.solvavex.www.solvavex.http.MyAddressData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;
import com.solvavex.www.solvavex.widget.NavigationBar;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.rgSelect)
    RadioGroup rgSelect;
    @Bind(R.id.rlAddress)
    RelativeLayout rlAddress;
    @Bind(R.id.rlMyAddress)
    RelativeLayout rlMyAddress;
    @Bind(R.id.modifyAddress)
    TextView modifyAddress;
    @Bind(R.id.myAddress)
    TextView myAddress;
    @Bind(R.id.modifyMyAddress)
    TextView modifyMyAddress;
    @Bind(R.id.linearList)
    AdapterLinearLayout linearList;
    @Bind(R.id.coupon)
    RelativeLayout coupon;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.orderRightNow)
    TextView orderRightNow;
    @Bind(R.id.bottom_order)
    RelativeLayout bottomOrder;
    /**
     * Overwritten in updateUI by the list from the launch Intent under BILL_LIST.
     */
    private ArrayList<Goods> billList = new ArrayList<>();
    public static final String BILL_LIST = "bill_list";
    OrderGoodsAdapter adapter;
    /**
     * Address whose id is sent with the order; null until the server list or a MyAddressEvent
     * supplies one, and orderRightNow refuses to proceed while it is null.
     */
    MyAddress defaultAddress;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    /**
     * Puts the goods into the Intent as a Parcelable list, so Goods must be Parcelable; updateUI
     * reads it back under the same key.
     */
    public static Intent intent(Context context, ArrayList<Goods> billList) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putParcelableArrayListExtra(BILL_LIST, billList);
        return intent;
    }

    /**
     * Default Realm instance, opened in onCreate and closed in onDestroy; deleteFromShopcart runs
     * its query and transaction on it.
     */
    Realm realm;
    /**
     * EventBus delivers these on the main thread; an event without an address is ignored so an
     * address already held is not cleared.
     */
    public void onEventMainThread(MyAddressEvent event) {
        if (event.getAddress() != null) {
            defaultAddress = event.getAddress();
            updateAddressUi();
        }
    }
    public void onEventMainThread(AddressEvent event) {
        // Only the label changes: the chosen pickup point is shown but not stored in any field
        // that creatOrder reads.
        modifyAddress.setText("提货点：" + event.getAddress().getAddress_name());
    }
    public void onEventMainThread(DeleteGoodsEvent event) {
        // Deletes the billed goods from the local cart store, matched by goods_id.
        deleteFromShopcart(billList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the three onEventMainThread handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();
        // Needs rgSelect to be non-null, so the listener is attached after super.onCreate.
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Restyles every child on each change: the checked one gets the highlight colors
                // and the rest white and black; each child is cast to RadioButton, so the group
                // must hold only radio buttons.
                int count = rgSelect.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton childRadio = (RadioButton) rgSelect.getChildAt(i);
                    if (childRadio.getId() != checkedId) {
                        childRadio.setBackgroundColor(getResources().getColor(R.color.white));
                        childRadio.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        childRadio.setBackgroundColor(getResources().getColor(R.color.content_highlight));
                        childRadio.setTextColor(getResources().getColor(R.color.white));
                        // The checked button's index, not its id, picks the panel: index 0 shows
                        // rlAddress and hides rlMyAddress, index 1 does the reverse, and any other
                        // index leaves visibility unchanged.
                        switch (i) {
                            case 0:
                                rlAddress.setVisibility(View.VISIBLE);
                                rlMyAddress.setVisibility(View.GONE);
                                break;
                            case 1:
                                rlAddress.setVisibility(View.GONE);
                                rlMyAddress.setVisibility(View.VISIBLE);
                                break;
                        }


                    }
                }

            }
        });
    }

    /**
     * Order total in price units, summed in updateUI and passed on to ChoosePayActivity.
     */
    int sum;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_billing);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes the instance opened in onCreate, so realm must not be used after this.
        realm.close();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("订单确认");
        navigation.showBack();
        // Replaces the field with the Intent's list; the launch Intent is expected to carry
        // BILL_LIST, as built by intent().
        billList = getIntent().getParcelableArrayListExtra(BILL_LIST);
        adapter = new OrderGoodsAdapter(this, billList,"BillingActivity");
        linearList.setAdapter(adapter);
        // Runs before the server reply, so the address line first shows the not-set text until
        // getDefaultAddress fills it.
        updateAddressUi();
        // Adds price times chosen quantity for each item, e.g. price 5 with quantity 3 plus price
        // 2 with quantity 1 gives sum 17.
        for (int i = 0; i < billList.size(); i++) {
            sum += billList.get(i).getGoods_price()*billList.get(i).getUser_step();
        }
        PriceUtils.formatPrice(totalMoney, sum);
        // Asynchronous: defaultAddress is set, and the labels redrawn, only when the reply
        // arrives.
        getDefaultAddress();
    }

    private void updateAddressUi() {
        // With no address, the name and phone labels are blanked rather than left with stale text.
        if (defaultAddress != null) {
            myAddress.setText("收货地址：" + defaultAddress.getDetailAddress());
            tvName.setText("收货人姓名：" + defaultAddress.getName());
            tvPhone.setText("收货人电话：" + defaultAddress.getPhone());
        } else {
            myAddress.setText("收货地址：您未设置收货地址");
            tvName.setText("");
            tvPhone.setText("");
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    @OnClick({R.id.modifyAddress, R.id.modifyMyAddress, R.id.coupon, R.id.orderRightNow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modifyAddress:
                startActivity(AddressManagerActivity.intent(this, AddressAdapterNew.MODE_CHOOSE));

                break;
            case R.id.modifyMyAddress:
                startActivity(MyAddressManagerActivity.intent(this, MyAddressAdapterNew.MODE_CHOOSE));
                break;
            case R.id.coupon:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.orderRightNow:
                // An address is required here because creatOrder sends defaultAddress's id.
                if (defaultAddress == null) {
                    ToastUtils.showLongToast(this, "请先设置提货点地址");
                    return;
                }
                creatOrder(this,billList);
                break;
        }
    }

    private void creatOrder(Context context, ArrayList<Goods> billList) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Unix time in seconds, sent with the token and uid in the request parameters.
        long currentTime = System.currentTimeMillis() / 1000;
        List<OrderGoods> orderGoodsList = new ArrayList<>();
        // Copies the id, chosen quantity, price and order type of each Goods into an OrderGoods
        // entry; the list then becomes one JSON array string for the request.
        for (int i = 0; i < billList.size(); i++) {
            OrderGoods orderGoods = new OrderGoods();
            orderGoods.setGoods_id(billList.get(i).getGoods_id());
            orderGoods.setGoods_num(billList.get(i).getUser_step());
            orderGoods.setGoods_price(billList.get(i).getGoods_price());
            orderGoods.setOrder_type(billList.get(i).getOrder_type());
            orderGoodsList.add(orderGoods);
        }
        Gson gson = new Gson();
        String orderGoodsString = gson.toJson(orderGoodsList);
        // serverTransformer and then switchSchedulers adapt the call, and bindToLifecycle ties the
        // subscription to this activity's lifecycle; the loading dialog opens in onStart and
        // closes on completion or error.
        RKAPi.getService(RKService.class).createorder(ParamsFactory.getCreateorderParams(token, uid, currentTime, 0, "test", defaultAddress.getId(), "10", orderGoodsString,"1"))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.<CreateOrderData>bindToLifecycle())
                .subscribe(new RxSubscriber<CreateOrderData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(BillingActivity.this, e.message);
                    }

                    @Override
                    public void onNext(CreateOrderData data) {

                        // Opens payment with the locally computed sum, not a server total,
                        // together with the server's order id.
                        startActivity(ChoosePayActivity.intent(BillingActivity.this, sum, data.getOrder_id()));
                    }
                });
    }

    private void deleteFromShopcart(ArrayList<Goods> billList) {
        // Results are fetched outside the transaction and deleted inside it, since Realm allows
        // writes only within a transaction.
        final RealmResults<Goods> orderGoods = buildQuery(realm, billList).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                orderGoods.deleteAllFromRealm();
            }
        });
    }

    private RealmQuery<Goods> buildQuery(Realm realm, ArrayList<Goods> billList) {
        // Chains one equalTo per item joined by or, e.g. ids 7 and 9 give goods_id == 7 OR
        // goods_id == 9; the first condition needs no or before it.
        RealmQuery<Goods> query = RealmQuery.createQuery(realm, Goods.class);
        for (int i = 0; i < billList.size(); i++) {
            if (i != 0) {
                query.or();
            }
            query.equalTo("goods_id", billList.get(i).getGoods_id());
        }
        return query;
    }

    private void getDefaultAddress() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long currentTime = System.currentTimeMillis() / 1000;
        // Requests the user's saved addresses; a failed request is ignored and leaves
        // defaultAddress unchanged.
        RKAPi.getService(RKService.class).myaddressNew(ParamsFactory.getMyAddressParams(token, uid, currentTime, 1, 48))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.<MyAddressData>bindToLifecycle())
                .subscribe(new RxSubscriber<MyAddressData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(MyAddressData data) {
                        // Takes the last entry flagged as default, since each later match
                        // overwrites the earlier one.
                        for (int i = 0; i < data.getList().size(); i++) {
                            if (data.getList().get(i).isDefault()) {
                                defaultAddress = data.getList().get(i);
                            }
                        }
                        // Falls back to the first entry only if no default was found and no
                        // address was already set, e.g. by a MyAddressEvent; an empty list changes
                        // nothing.
                        if (defaultAddress == null && data.getList().size() > 0) {
                            defaultAddress = data.getList().get(0);
                        }
                        updateAddressUi();
                    }
                });
    }
}
