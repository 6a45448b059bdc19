package com.solvavex.testing;

import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.RegisterData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
     * opens one with the name {@link #FRESH_NAME} and the id card {@link #idCard}), for tests that
     * change an account: no pay password, no cards, no balance, push messages on.
     */
    public static RegisterData fresh() {
        String mobile = String.format("137%08d", RANDOM.nextInt(100000000));
        return ownerLogin(mobile, idCard(mobile), FRESH_NAME);
    }

    /** The real name of the accounts that {@link #fresh} opens. */
    public static final String FRESH_NAME = "测试用户";

    /** The id card of the account that {@link #fresh} opened for {@code mobile}. */
    public static String idCard(String mobile) {
        return "1101011990" + mobile.substring(3);
    }

    /**
     * The latest SMS code the shop stand-in "sent" to {@code mobile} for {@code purpose} (its log
     * line "SMS to <mobile>: code NNNNNN (shop <purpose>)"; purposes: pay, rui, register, ...).
     */
    public static String smsCode(String mobile, String purpose) throws Exception {
        String log = new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("SMS to " + mobile + ": code (\\d{6}) \\(shop " + purpose + "\\)").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        if (code == null) {
            throw new AssertionError("no shop " + purpose + " SMS code for " + mobile + " in the server's log");
        }
        return code;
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
