package com.solvavex.testing;

import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.RegisterData;

import java.util.Random;

/**
 * Shop sign-in for tests whose job starts behind it: the app's own calls (s/ownerLogin, s/login)
 * made at once, the answer kept as the signed-in shop user (MyApplication.setUserData), the way
 * the shop's LoginActivity leaves the app.
 */
public final class ShopSession {
    private static final Random RANDOM = new Random();

    private ShopSession() {
    }

    /** The seeded estate owner (shop account 10001) through the owner sign-in, as LoginActivity's auto sign-in does it. */
    public static RegisterData owner() {
        EstateUserInfo owner;
        try {
            owner = Sessions.estateOwner(0);
        } catch (Exception e) {
            throw new AssertionError("estate sign-in failed", e);
        }
        return ownerLogin(owner.getMobilePhone(), owner.getIdCard(), owner.getOwnerName());
    }

    /** Phone and password (s/login), as LoginActivity's button does it. */
    public static RegisterData login(String mobile, String password) {
        return keep(RKAPi.getService(RKService.class)
                .login(ParamsFactory.getLoginParams(mobile, System.currentTimeMillis() / 1000, password))
                .toBlocking().single());
    }

    /**
     * A new shop account of its own (the owner sign-in with a phone no account has yet: the server
     * opens one with that name and id card), for tests that change an account: no pay password,
     * no cards, push messages on.
     */
    public static RegisterData fresh() {
        String mobile = String.format("137%08d", RANDOM.nextInt(100000000));
        String idCard = String.format("1101011990%07d", RANDOM.nextInt(10000000)) + "1";
        return ownerLogin(mobile, idCard, "测试用户");
    }

    private static RegisterData ownerLogin(String mobile, String idCard, String name) {
        return keep(RKAPi.getService(RKService.class)
                .ownerLogin(ParamsFactory.getEstateLoginParams(mobile, System.currentTimeMillis() / 1000, idCard, name))
                .toBlocking().single());
    }

    private static RegisterData keep(RKResponse<RegisterData> answer) {
        if (!answer.isSuccess()) {
            throw new AssertionError("shop sign-in refused: " + answer.getMsg());
        }
        MyApplication.getInstance().setUserData(answer.getData());
        return answer.getData();
    }
}
