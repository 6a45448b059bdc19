/*
 * Product detail screen. It receives a Goods and a source value through intent(). It loads full
 * details from one of two endpoints, chosen by source, and fills the title, price, crossed-out
 * compare price, quantity stepper, picture banner and an HTML description shown in a
 * WebViewFragment. Adding to the cart writes to the local Realm store, merging with an existing
 * entry that has the same goods_id. A cart icon in the navigation bar shows how many Goods rows
 * Realm holds and updates through a change listener. The Realm instance opened in updateUI is
 * closed in onDestroy.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.lzy.widget.HeaderViewPager;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.adapter.BannerAdapter;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.BannerListEntity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.fragment.WebViewFragment;
import com.solvavex.www.solvavex.http.GoodsDetailData;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.utils.TextLineUtils;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.solvavex.widget.PopupImageView;
import com.solvavex.www.utils.DensityUtils;
import com.solvavex.www.widget.BannerView;
import com.solvavex.www.widget.NumberOperator;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements NumberOperator.INumberListener {

    /**
     * SOURCE_TUANGOU selects the goodsdetail endpoint; any other source value uses composedetail.
     * The value is also stored as order_type on new cart entries.
     */
    public static final int SOURCE_CHAOZHI = 1;
    public static final int SOURCE_TUANGOU = 2;
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.goodsPictures)
    BannerView goodsPictures;
    @Bind(R.id.goodsDetailContainer)
    FrameLayout goodsDetailContainer;
    @Bind(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @Bind(R.id.goodsNumber)
    NumberOperator number;
    @Bind(R.id.addToCar)
    TextView addToCar;
    @Bind(R.id.goods_title)
    TextView goodsTitle;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.goods_des)
    TextView goodsDes;
    /**
     * goodsDetailData stays null until a detail request succeeds, and addToCar refuses to act
     * while it is null.
     */
    WebViewFragment webFragment;
    GoodsDetailData goodsDetailData;

    /**
     * Opened in updateUI on the main thread and closed in onDestroy; queries and the change
     * listener use this instance.
     */
    Realm realm;
    private Goods goods;
    private String goodsId;
    /**
     * 1：超值零售；2：超值团购
     */
    private int souce = SOURCE_CHAOZHI;
    PopupImageView imageView;
    /**
     * The results are kept in a field so they, and the listener attached to them, stay reachable
     * for the life of the screen.
     */
    RealmResults<Goods> dataGoods;

    /**
     * @param fromSource 1：超值零售；2：超值团购
     */
    public static Intent intent(Context context, Goods goods, int fromSource) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods", goods);
        intent.putExtra("source", fromSource);
        return intent;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_detail);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {

        realm = Realm.getDefaultInstance();
        navigation.setTitle("商品详情");
        navigation.showBack();
        // dataGoods must be queried before getRightMenu runs, because that method reads
        // dataGoods.size() to set the first badge value.
        dataGoods = realm.where(Goods.class).findAll();
        dataGoods.addChangeListener(new RealmChangeListener<RealmResults<Goods>>() {
            @Override
            public void onChange(RealmResults<Goods> element) {
                imageView.setDigit(element.size());
            }
        });
        imageView = getRightMenu();
        navigation.setRightView(imageView);
        number.setOnNumberListener(this);
        // The goods extra is required: goods.getGoods_id() is called at once, so starting the
        // screen without it throws.
        this.goods = getIntent().getParcelableExtra("goods");
        this.souce = getIntent().getIntExtra("source", SOURCE_CHAOZHI);
        goodsId = goods.getGoods_id();
        webFragment = WebViewFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.goodsDetailContainer, webFragment)
                .commit();
        // Tells the header pager which content scrolls, so scrolling inside the web fragment moves
        // the header correctly.
        scrollableLayout.setCurrentScrollableContainer(webFragment);
        // getDetail reads goodsId and souce, so it must run after both are set above.
        getDetail();
    }

    @NonNull
    private PopupImageView getRightMenu() {
        final PopupImageView imageView = new PopupImageView(this);
        imageView.setImageResource(R.drawable.gouwuche);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setDigit(dataGoods.size());
        // Padding of 12dp left and right and 4dp top and bottom is converted to pixels for the
        // current screen density.
        imageView.setPadding(DensityUtils.dip2px(this, 12), DensityUtils.dip2px(this, 4), DensityUtils.dip2px(this, 12), DensityUtils.dip2px(this, 4));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller receives result code 4 with extra skip=4 and can act on it, since
                // this screen finishes right after.
                intent.putExtra("skip", 4);
                setResult(4, intent);
                finish();
            }
        });
        return imageView;
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick(R.id.addToCar)
    public void onClick() {
        addToCar(number.getCurrentValue());
    }

    private void addToCar(final int number) {
        // Adding is blocked until both the intent's goods and the loaded details exist, since the
        // new entry copies fields from both.
        if (goods == null || goodsDetailData == null) {
            ToastUtils.showShortToast(this, "无法添加到购物车");
            return;
        }
        /* 加入购物车 */
        // 1. 查询是否有该商品，有累加，没有添加
        Goods dbGoods = realm.where(Goods.class).equalTo("goods_id", goods.getGoods_id()).findFirst();
        if (dbGoods == null) {
            final Goods newGoods = new Goods();
            newGoods.setGoods_init_step(goodsDetailData.getGoods_init_step());
            newGoods.setGoods_name(goodsDetailData.getGoods_name());
            newGoods.setGoods_pic(goodsDetailData.getGoods_pic());
            newGoods.setGoods_desc(goodsDetailData.getGoods_desc());
            newGoods.setGoods_id(goods.getGoods_id());
            newGoods.setGoods_price(goodsDetailData.getGoods_price());
            newGoods.setOrder_type(souce);
            newGoods.setUser_step(number);
            // Money is quantity times unit price; for example 3 units at a price of 20 gives 60.
            newGoods.setMoney(newGoods.getUser_step() * goodsDetailData.getGoods_price());
            newGoods.setCheck(true);

            // The write runs on a Realm background thread. The success toast is delivered back on
            // this thread.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(newGoods);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShortToast(GoodsDetailActivity.this, "已成功加入购物车");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                }
            });
        } else {
            // Fields are copied into a fresh unmanaged object because dbGoods belongs to this
            // thread's Realm and cannot be used inside the background transaction.
            final Goods newGoods = new Goods();
            newGoods.setGoods_init_step(dbGoods.getGoods_init_step());
            newGoods.setGoods_name(dbGoods.getGoods_name());
            newGoods.setGoods_pic(dbGoods.getGoods_pic());
            newGoods.setGoods_desc(dbGoods.getGoods_desc());
            newGoods.setGoods_id(dbGoods.getGoods_id());
            newGoods.setGoods_price(dbGoods.getGoods_price());
            newGoods.setOrder_type(dbGoods.getOrder_type());
            // The new quantity is the stored quantity plus the chosen one, but never below 1: 2 +
            // 3 gives 5, while 1 + (-4) gives -3, which becomes 1. The existing entry keeps its
            // own order_type, not the current source.
            newGoods.setUser_step(dbGoods.getUser_step() + number < 1 ? 1 : dbGoods.getUser_step() + number);
            newGoods.setMoney(newGoods.getUser_step() * dbGoods.getGoods_price());
            newGoods.setCheck(true);

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(newGoods);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShortToast(GoodsDetailActivity.this, "已成功加入购物车");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                }
            });
        }
    }

    private void getDetail() {

        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        Observable<RKResponse<GoodsDetailData>> observable;
        // Group-buy goods use the goodsdetail endpoint; the retail source, the default, uses
        // composedetail. Both take the same parameters.
        if (souce == SOURCE_TUANGOU) {
            observable = RKAPi.getService(RKService.class)
                    .goodsdetail(ParamsFactory.getGoodsDetailParams(token, uid, timestamp, goodsId));
        } else {
            observable = RKAPi.getService(RKService.class)
                    .composedetail(ParamsFactory.getGoodsDetailParams(token, uid, timestamp, goodsId));
        }

        observable.compose(Transformer.<GoodsDetailData>serverTransformer())
                .compose(Transformer.<GoodsDetailData>switchSchedulers())
                .compose(this.<GoodsDetailData>bindToLifecycle())
                .subscribe(

                        new RxSubscriber<GoodsDetailData>() {

                            @Override
                            public void onStart() {

                                showLoadingDialog();
                            }

                            @Override
                            public void onCompleted() {

                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(ApiException ex) {

                                dismissLoadingDialog();

                                ToastUtils.showLongToast(GoodsDetailActivity.this, ex.message);
                            }

                            @Override
                            public void onNext(GoodsDetailData data) {
                                goodsDetailData = data;
                                goodsTitle.setText(data.getGoods_name());
                                // The sale price goes to totalMoney, and the compare price is
                                // shown without a currency sign in goodsDes and struck through.
                                PriceUtils.formatPrice(totalMoney, data.getGoods_price());
                                PriceUtils.formatPriceWithoutSign(goodsDes, data.getGoods_cprice());
                                TextLineUtils.addCenterLine(goodsDes);
                                // The stepper starts at the initial step, which is also its
                                // minimum, so the user cannot pick fewer than that amount.
                                number.setCurrentValue(data.getGoods_init_step());
                                number.setMinValue(data.getGoods_init_step());
                                List<GoodsDetailData.PicDataEntity> pics = data.getPic_data();
                                List<BannerListEntity> banners = new ArrayList<>();

                                // Only each picture's URL is copied into a banner entity; the
                                // banners keep the order of pic_data.
                                for (int i = 0; i < pics.size(); i++) {
                                    BannerListEntity entity = new BannerListEntity();
                                    entity.setBanner_pic(pics.get(i).getPic_url());
                                    banners.add(entity);
                                }
                                initBannerView(banners);
                                // Prefixing this style makes every image in the description fit
                                // the width of the web view.
                                String style = "<style>IMG{width:100%;}</style>";
                                // The styled HTML is handed to the fragment, then reload makes it
                                // display the new content.
                                webFragment.setUrl(style + data.getGoods_html());
                                webFragment.reload();

                            }
                        }
                );
    }

    private void initBannerView(List<BannerListEntity> banners) {

        goodsPictures.setData(banners, BannerAdapter.TYPE_DETAIL);
    }

    @Override
    public void onIncrease(int currentValue) {
    }

    @Override
    public void onDecrease(int currentValue) {
    }

    /**
     * The stepper calls this when the user tries to go below the minimum; the toast names that
     * minimum.
     */
    @Override
    public void onReachMinValue(int minValue) {
        ToastUtils.showLongToast(this, "至少要购买" + minValue + "件商品");
    }

    @Override
    public void onReachMaxValue(int maxValue) {
        ToastUtils.showLongToast(this, "最多只能购买" + maxValue + "件商品");
    }

    /**
     * Closing Realm here ends the instance opened in updateUI; dataGoods and its listener cannot
     * be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
