package com.solvavex.testing;

import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.MyAddress;
import com.solvavex.www.solvavex.http.AddressData;
import com.solvavex.www.solvavex.http.CreateBillData;
import com.solvavex.www.solvavex.http.CreateOrderData;
import com.solvavex.www.solvavex.http.MyAddressData;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.solvavex.rx.Transformer;

import org.json.JSONObject;

/**
 * Orders of the signed-in shop user made at once through the app's own calls (as BillingActivity
 * and ChoosePayActivity make them), for tests whose job starts at an order.
 */
public final class ShopOrders {
    private ShopOrders() {
    }

    private static RKService api() {
        return RKAPi.getService(RKService.class);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** An unpaid order of {@code num} × catalogue goods {@code goodsId} at {@code price}, to shipping address {@code addressId}. */
    public static String unpaid(String goodsId, int price, int num, String addressId) {
        RegisterData u = MyApplication.getInstance().getUserData();
        String goods = "[{\"goods_id\":\"" + goodsId + "\",\"goods_num\":" + num + ",\"goods_price\":" + price + ",\"order_type\":2}]";
        return api().createorder(ParamsFactory.getCreateorderParams(u.getToken(), u.getUid(), now(), 0, "test", addressId, "10", goods, "1"))
                .compose(Transformer.<CreateOrderData>serverTransformer()).toBlocking().single().getOrder_id();
    }

    /** Pays an unpaid order of {@code price} from the balance with pay password {@code payPassword}. */
    public static void payFromBalance(String orderId, int price, String payPassword) {
        RegisterData u = MyApplication.getInstance().getUserData();
        CreateBillData bill = api().createbill(ParamsFactory.getCreatebillParams(u.getToken(), u.getUid(), now(), orderId, 4, price))
                .compose(Transformer.<CreateBillData>serverTransformer()).toBlocking().single();
        api().notifyUrlAcc(ParamsFactory.getNotifyUrlAccParams(u.getToken(), u.getUid(), now(), bill.getBill_id(), payPassword))
                .compose(Transformer.<CreateBillData>serverTransformer()).toBlocking().single();
    }

    /**
     * A new shipping address of the signed-in user (ts/saveaddress, as MyAddressAddActivity saves
     * it), for a fresh account's orders; answers its id.
     */
    public static String newAddress(String name, String phone, String detailAddress) {
        RegisterData u = MyApplication.getInstance().getUserData();
        api().saveAddress(ParamsFactory.saveAddressParams(u.getToken(), now(), u.getUid(), "", name, phone, detailAddress))
                .compose(Transformer.<AddressData>serverTransformer()).toBlocking().single();
        for (MyAddress a : api().myaddressNew(ParamsFactory.getMyAddressParams(u.getToken(), u.getUid(), now(), 1, 48))
                .compose(Transformer.<MyAddressData>serverTransformer()).toBlocking().single().getList()) {
            if (detailAddress.equals(a.getDetailAddress())) {
                return a.getId();
            }
        }
        throw new AssertionError("address not saved: " + detailAddress);
    }

    /**
     * Pays an unpaid order of {@code price} through Alipay, the provider's notice (notify/pay)
     * confirming it: for accounts without balance or pay password (ShopSession.fresh).
     */
    public static void paidByAlipay(String orderId, int price) {
        RegisterData u = MyApplication.getInstance().getUserData();
        CreateBillData bill = api().createbill(ParamsFactory.getCreatebillParams(u.getToken(), u.getUid(), now(), orderId, 1, price))
                .compose(Transformer.<CreateBillData>serverTransformer()).toBlocking().single();
        try {
            String answer = Sessions.post("http://shop.example/shopapp/a/api/app/notify/pay?ref=" + bill.getBill_id());
            if (new JSONObject(answer).getInt("code") != 0) {
                throw new AssertionError("provider notice refused: " + answer);
            }
        } catch (Exception e) {
            throw new AssertionError("provider notice failed", e);
        }
    }
}
