package com.solvavex.www;

import com.solvavex.testing.Idle;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.*;
import com.solvavex.www.solvavex.rx.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShopDataApiTmpTest {
    RegisterData user; ApiException err; GroupData group; RKResponse<Void> raw; MyAddressData addrs; OrderData orders;

    @Test
    public void api() {
        long ts = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).login(ParamsFactory.getLoginParams("13800000000", ts, "wrong"))
                .compose(Transformer.<RegisterData>serverTransformer()).compose(Transformer.<RegisterData>switchSchedulers())
                .subscribe(new RxSubscriber<RegisterData>() {
                    @Override protected void onError(ApiException e) { err = e; }
                });
        assertTrue(Idle.until(new Callable<Boolean>() { public Boolean call() { return err != null; } }));
        System.out.println("wrong pw: " + err.message + " server=" + (err.getCause() instanceof ServerException));
        RKAPi.getService(RKService.class).login(ParamsFactory.getLoginParams("13800000000", ts, "123456"))
                .compose(Transformer.<RegisterData>serverTransformer()).compose(Transformer.<RegisterData>switchSchedulers())
                .subscribe(new RxSubscriber<RegisterData>() {
                    @Override public void onNext(RegisterData d) { user = d; }
                    @Override public void onError(ApiException e) { err = e; System.out.println(e.message); }
                });
        assertTrue(Idle.until(new Callable<Boolean>() { public Boolean call() { return user != null; } }));
        System.out.println("uid " + user.getUid() + " token " + user.getToken() + " money " + user.getMoney() + " msg_switch " + user.getMsg_switch());
        RKAPi.getService(RKService.class).group(ParamsFactory.getGroupParams(user.getToken(), user.getUid(), ts, 1, 48))
                .compose(Transformer.<GroupData>serverTransformer()).compose(Transformer.<GroupData>switchSchedulers())
                .subscribe(new RxSubscriber<GroupData>() {
                    @Override public void onNext(GroupData d) { group = d; }
                    @Override public void onError(ApiException e) { System.out.println(e.message); }
                });
        assertTrue(Idle.until(new Callable<Boolean>() { public Boolean call() { return group != null; } }));
        System.out.println("goods " + group.getGoods_list().size() + " banners " + group.getBanner().getBanner_list().size());
        RKAPi.getService(RKService.class).myaddressNew(ParamsFactory.getMyAddressParams(user.getToken(), user.getUid(), ts, 1, 48))
                .compose(Transformer.<MyAddressData>serverTransformer()).compose(Transformer.<MyAddressData>switchSchedulers())
                .subscribe(new RxSubscriber<MyAddressData>() {
                    @Override public void onNext(MyAddressData d) { addrs = d; }
                    @Override public void onError(ApiException e) { System.out.println(e.message); }
                });
        assertTrue(Idle.until(new Callable<Boolean>() { public Boolean call() { return addrs != null; } }));
        System.out.println("addresses " + addrs.getList().size() + " first default " + addrs.getList().get(0).isDefault() + " " + addrs.getList().get(0).getDetailAddress());
        RKAPi.getService(RKService.class).completeorder(ParamsFactory.getCompleteOrderParams(user.getToken(), user.getUid(), ts, 1, 48))
                .compose(Transformer.<OrderData>serverTransformer()).compose(Transformer.<OrderData>switchSchedulers())
                .subscribe(new RxSubscriber<OrderData>() {
                    @Override public void onNext(OrderData d) { orders = d; }
                    @Override public void onError(ApiException e) { System.out.println(e.message); }
                });
        assertTrue(Idle.until(new Callable<Boolean>() { public Boolean call() { return orders != null; } }));
        System.out.println("orders " + orders.getOrder_list().size() + (orders.getOrder_list().isEmpty() ? "" : " type " + orders.getOrder_list().get(0).getType() + " price " + orders.getOrder_list().get(0).getPrice()));
        RKAPi.getService(RKService.class).sendCode(ParamsFactory.getSendCodeParams("13900000000", ts, 0))
                .compose(Transformer.<RKResponse<Void>>switchSchedulers())
                .subscribe(new rx.Subscriber<RKResponse<Void>>() {
                    public void onCompleted() {}
                    public void onError(Throwable e) { e.printStackTrace(); }
                    public void onNext(RKResponse<Void> r) { raw = r; }
                });
        assertTrue(Idle.until(new Callable<Boolean>() { public Boolean call() { return raw != null; } }));
        System.out.println("sendcode " + raw.isSuccess() + " " + raw.getMsg());
    }
}
