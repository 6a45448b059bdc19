/*
 * Stand-in for the shop API (/shopapp/a/api/app/{s,ts,nts}/... on shop.example), as the app's
 * callers use it (com.solvavex.www.solvavex.api.RKService, ParamsFactory and the screens that read
 * the answers through the beans in solvavex/http and solvavex/bean).
 *
 * State: loaded from stubs/server/seed/shop_*.json at start (and on /stub/reset), kept in memory,
 * changed by the calls: accounts (login and pay passwords, real name, message switch, pickup
 * points), sessions, SMS codes, the catalogue (goods with their stock, subtypes, banners; the
 * pictures are PNGs made here and served under /files/shop/...), shipping addresses, pickup points,
 * orders with their delivery tickets, recharge orders, bills, prepaid cards (瑞卡), balance records,
 * points and messages. A user's balance is the sum of their balance records (recharges add,
 * payments from the balance take away, refunds to the balance add); their points are the sum of
 * their point records.
 *
 * Answers (the envelope RKResponse reads): {"code": 0, "msg": "成功", "data": {...}}; a refusal is
 * {"code": N, "msg": "..."} with N = 1 bad or missing parameter, 2 wrong salt, 3 token unknown or
 * replaced (sign in again), 4 no such record or not the caller's, 5 not allowed in this state (wrong
 * password, short balance, ...). Refusals are HTTP 200, so that the app shows msg.
 *
 * Salt (ParamsFactory): every call carries timestamp and salt. Before login (s/...):
 * salt = MD5(mobile + timestamp + SECRET_KEY); after login (ts/...): token is sent, uid is not, and
 * salt = MD5(token + uid + timestamp + SECRET_KEY) with the uid of the token's session. nts/... may
 * come without a token (browsing); with one it is checked like ts/. Passwords arrive as
 * MD5(password + SECRET_KEY); the card password of ts/reCardPay arrives AES-encrypted as the app's
 * AESCrypt does it (AES/CBC/PKCS5Padding, key SHA-256(AES key), zero IV, Base64).
 *
 * Payments through WeChat, Alipay and UnionPay stay unpaid until their provider reports: a test that
 * makes a payment stand-in pay may post /shopapp/a/api/app/notify/pay with ref = the bill id, the
 * WeChat prepayid or the UnionPay tn (the provider's notice; no salt).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.encode;
import static stubserver.StubServer.esc;
import static stubserver.StubServer.gson;
import static stubserver.StubServer.hex;
import static stubserver.StubServer.map;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.now;
import static stubserver.StubServer.number;
import static stubserver.StubServer.random;
import static stubserver.StubServer.read;

public class ShopApi {

    static final String PREFIX = "/shopapp/a/api/app/";
    /** ParamsFactory.SECRET_KEY: salts and password hashes. */
    static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    /** The key ChoosePayActivity hands to AESCrypt.encrypt for the card password. */
    static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    /** Host under which the app loads the pictures and pages made here (any stub host serves /files/). */
    static final String HOST = "http://shop.example/";
    static final String FILES = StubServer.FILE_PREFIX + "shop/";
    /** A session ends after this long without a call. */
    static final long SESSION_IDLE_MILLIS = 30L * 24 * 3600 * 1000;
    /** An SMS code is good for this long, once. */
    static final long SMS_CODE_MILLIS = 5L * 60 * 1000;
    /** After s/verify, s/register or s/forgetpassword must follow within this long. */
    static final long VERIFIED_MILLIS = 10L * 60 * 1000;
    /** Points earned per payment: one per this many cents. */
    static final int CENTS_PER_POINT = 100;
    static final int MAX_RECHARGE = 1000000;

    static final int BAD_PARAM = 1, BAD_SALT = 2, NO_SESSION = 3, NOT_FOUND = 4, REFUSED = 5;

    /** Order.type of a paid order (bean Order): 0 paid, 1 return asked, 2 returned; unpaid ones carry -1. */
    static final int TYPE_PAID = 0, TYPE_RETURNING = 1, TYPE_RETURNED = 2, TYPE_UNPAID = -1;
    /** Pay types (bean PayType). */
    static final int PAY_WX = 0, PAY_ALI = 1, PAY_UNION = 2, PAY_CARD = 3, PAY_BALANCE = 4;

    // ---------------------------------------------------------------- records (seed file per kind)

    static class Account {
        String uid, mobile, name, idCard, password, payPassword, defaultPickup;
        int credit, msgSwitch;
        List<String> pickupPoints;
        /** MD5(password + SECRET_KEY) as the app sends it; null when none is set. */
        String pswHash, payHash;
    }

    static class Goods {
        String goods_id, goods_name, goods_desc, subtype_id;
        int goods_price, goods_cprice, goods_init_step, stock_num;
        boolean compose;
        List<String> parts;
    }

    static class Subtype { String subtype_id, subtype_name; }

    static class Banner { String banner_type, banner_value, banner_title, html; }

    static class PickupPoint { String address_id, address_name, location, latitude, longitude; }

    static class MyAddress { String id, uid, name, phone, detailAddress; boolean isDefault; }

    static class Card {
        String cardNo, password, uid, boundTime;
        int balance, boundDaysAgo;
    }

    static class Line { String goods_id; int goods_num, goods_price, order_type; }

    static class Order {
        String order_id, uid, status, addresstype, address_id, addressText, createTime, paidTime;
        int type, payType, price, daysAgo;
        List<Line> lines;
    }

    static class Ticket { String ticket_code, order_id, uid, address_name, status, expiry_date; }

    static class Message { String msg_id, uid, msg_title, msg_data, date; int daysAgo; }

    static class ScoreRecord { String uid, name, direction, date; int score, daysAgo; }

    static class MoneyRecord { String uid, order_id, direction, ftype, fbusstype, date; int money, daysAgo; }

    static class Recharge { String order_id, uid, status, createTime; int money; }

    static class Bill {
        String bill_id, uid, orderNo, status, ref;
        boolean recharge;
        int payType, amount;
    }

    static class Session { String token, uid; long lastUsed; }

    static class SmsCode { String code, purpose; long sentAt; }

    /** A card number waiting for its SMS code (ts/firstrui, ts/nonrui → ts/connectedrui). */
    static class PendingCard { String cardNo, name, idCard; }

    static final String UNPAID = "unpaid", PAID = "paid", VOID = "void";
    static final String TICKET_NORMAL = "0", TICKET_USED = "1", TICKET_INVALID = "2";

    // ---------------------------------------------------------------- state

    private static List<Account> accounts;
    private static List<Goods> goods;
    private static List<Subtype> subtypes;
    private static List<Banner> banners;
    private static List<PickupPoint> pickupPoints;
    private static List<MyAddress> addresses;
    private static List<Card> cards;
    private static List<Order> orders;
    private static List<Message> messages;
    private static List<ScoreRecord> scores;
    private static List<MoneyRecord> moneyRecords;
    private static final List<Ticket> tickets = new ArrayList<>();
    private static final List<Recharge> recharges = new ArrayList<>();
    private static final List<Bill> bills = new ArrayList<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    /** purpose + ":" + mobile → the last code sent. */
    private static final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** purpose + ":" + mobile → when s/verify accepted a code for it. */
    private static final Map<String, Long> verified = new HashMap<>();
    private static final Map<String, PendingCard> pendingCards = new HashMap<>();
    private static int seq;
    private static int nextUid;

    /** Loads (or reloads) every shop seed file; sessions, codes, bills and recharges are dropped. */
    static synchronized void load(File dir) throws IOException {
        accounts = read(dir, "shop_accounts.json", new TypeToken<List<Account>>() {}.getType());
        goods = read(dir, "shop_goods.json", new TypeToken<List<Goods>>() {}.getType());
        subtypes = read(dir, "shop_subtypes.json", new TypeToken<List<Subtype>>() {}.getType());
        banners = read(dir, "shop_banners.json", new TypeToken<List<Banner>>() {}.getType());
        pickupPoints = read(dir, "shop_pickup_points.json", new TypeToken<List<PickupPoint>>() {}.getType());
        addresses = read(dir, "shop_addresses.json", new TypeToken<List<MyAddress>>() {}.getType());
        cards = read(dir, "shop_cards.json", new TypeToken<List<Card>>() {}.getType());
        orders = read(dir, "shop_orders.json", new TypeToken<List<Order>>() {}.getType());
        messages = read(dir, "shop_messages.json", new TypeToken<List<Message>>() {}.getType());
        scores = read(dir, "shop_scores.json", new TypeToken<List<ScoreRecord>>() {}.getType());
        moneyRecords = read(dir, "shop_money.json", new TypeToken<List<MoneyRecord>>() {}.getType());
        tickets.clear();
        recharges.clear();
        bills.clear();
        sessions.clear();
        smsCodes.clear();
        verified.clear();
        pendingCards.clear();
        seq = 0;
        nextUid = 10001;

        for (Account a : accounts) {
            a.pswHash = empty(a.password) ? null : secret(a.password);
            a.payHash = empty(a.payPassword) ? null : secret(a.payPassword);
            if (a.pickupPoints == null) {
                a.pickupPoints = new ArrayList<>();
            }
            nextUid = Math.max(nextUid, Integer.parseInt(a.uid) + 1);
        }
        for (Goods g : goods) {
            if (g.goods_init_step < 1) {
                g.goods_init_step = 1;
            }
        }
        for (Card c : cards) {
            c.boundTime = empty(c.uid) ? null : daysAgo(c.boundDaysAgo);
        }
        for (Message m : messages) {
            m.date = daysAgo(m.daysAgo);
        }
        for (ScoreRecord s : scores) {
            s.date = daysAgo(s.daysAgo);
        }
        for (MoneyRecord r : moneyRecords) {
            r.date = daysAgo(r.daysAgo);
        }
        Collections.sort(moneyRecords, (x, y) -> x.date.compareTo(y.date));
        for (Order o : orders) {
            o.createTime = daysAgo(o.daysAgo);
            o.price = 0;
            for (Line l : o.lines) {
                Goods g = goodsById(l.goods_id);
                l.goods_price = g.goods_price;
                o.price += l.goods_price * l.goods_num;
            }
            o.addressText = addressText(o.uid, o.addresstype, o.address_id);
            if (PAID.equals(o.status)) {
                o.paidTime = o.createTime;
                makeTickets(o, false);
            } else {
                o.type = TYPE_UNPAID;
                o.payType = -1;
            }
        }

        // Pictures and pages.
        for (int i = 0; i < goods.size(); i++) {
            Goods g = goods.get(i);
            Color base = goodsColor(g, i);
            StubServer.putFile(picturePath(g, "thumb"), picture(200, 200, base, i, 0), "image/png");
            StubServer.putFile(picturePath(g, "big"), picture(640, 320, base, i, 0), "image/png");
            for (int k = 1; k <= 3; k++) {
                StubServer.putFile(picturePath(g, String.valueOf(k)), picture(360, 360, base, i, k), "image/png");
            }
        }
        for (int i = 0; i < subtypes.size(); i++) {
            StubServer.putFile(FILES + "subtype/" + subtypes.get(i).subtype_id + ".png",
                    picture(120, 120, subtypeColor(subtypes.get(i).subtype_id), i, 0), "image/png");
        }
        for (int i = 0; i < banners.size(); i++) {
            Banner b = banners.get(i);
            StubServer.putFile(FILES + "banner/" + (i + 1) + ".png",
                    picture(720, 300, new Color(0xe5, 0x39, 0x35).darker(), i, i + 1), "image/png");
            if ("url".equals(b.banner_type) && !empty(b.html)) {
                String path = FILES + "page/banner_" + (i + 1) + ".html";
                StubServer.putFile(path, page(b.banner_title, b.html).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
                b.banner_value = HOST + path;
            }
        }
        for (Message m : messages) {
            putMessagePage(m);
        }
        StubServer.log("shop seed loaded from " + dir + ": " + accounts.size() + " accounts, " + goods.size() + " goods, "
                + orders.size() + " orders, " + cards.size() + " cards");
    }

    // ---------------------------------------------------------------- routing

    /** A refused call: its code and msg. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A data object with its own success message. */
    static class Answer {
        final String msg;
        final Object data;

        Answer(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static synchronized String handle(String path, Map<String, String> p) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String call = path.substring(PREFIX.length());
        try {
            Object data;
            switch (call) {
                // before login: salt over the mobile
                case "s/sendcode": data = sendcode(p); break;
                case "s/verify": data = verify(p); break;
                case "s/register": data = register(p); break;
                case "s/login": data = login(p); break;
                case "s/forgetpassword": data = forgetpassword(p); break;
                case "s/ownerLogin": data = ownerLogin(p); break;
                // catalogue: token optional
                case "nts/group": data = group(p); break;
                case "nts/compose": data = compose(p); break;
                case "nts/getsubtype": data = getsubtype(p); break;
                case "nts/search": data = search(p); break;
                case "nts/goodsdetail": data = goodsdetail(p, false); break;
                case "nts/composedetail": data = goodsdetail(p, true); break;
                // pickup points and shipping addresses
                case "ts/myaddress": data = myaddress(p); break;
                case "ts/getaddress": data = getaddress(p); break;
                case "ts/address": data = address(p); break;
                case "ts/myaddressnew": data = myaddressnew(p); break;
                case "ts/saveaddress": data = saveaddress(p); break;
                case "ts/deleteaddress": data = deleteaddress(p); break;
                case "ts/updatedefault": data = updatedefault(p); break;
                // orders and payment
                case "ts/createorder": data = createorder(p); break;
                case "ts/order": data = orderList(p, false); break;
                case "ts/completeorder": data = orderList(p, true); break;
                case "ts/deleteorder": data = deleteorder(p); break;
                case "ts/returngoods": data = returngoods(p); break;
                case "ts/ticket": data = ticket(p); break;
                case "ts/createbill": data = createbill(p, false); break;
                case "ts/createorderinpour": data = createorderinpour(p); break;
                case "ts/createbillinpour": data = createbill(p, true); break;
                case "ts/notifyUrlAcc": data = notifyUrlAcc(p); break;
                case "ts/reCardPay": data = reCardPay(p); break;
                case "notify/pay": data = providerNotify(p); break;
                // the user, wallet, cards, points, messages
                case "ts/getuserinfo": data = getuserinfo(p); break;
                case "ts/moneydetail": data = moneydetail(p); break;
                case "ts/myrui": data = myrui(p); break;
                case "ts/firstrui": data = bindCard(p, true); break;
                case "ts/nonrui": data = bindCard(p, false); break;
                case "ts/connectedrui": data = connectedrui(p); break;
                case "ts/score": data = score(p); break;
                case "ts/message": data = message(p); break;
                // settings
                case "ts/setpaypsw": data = setpaypsw(p); break;
                case "ts/modifypaypsw": data = modifypaypsw(p); break;
                case "ts/sendcodepay": data = sendcodepay(p); break;
                case "ts/setnewpaypsw": data = setnewpaypsw(p); break;
                case "ts/modifymsgswitch": data = modifymsgswitch(p); break;
                default: return null;
            }
            String msg = "成功";
            if (data instanceof Answer) {
                msg = ((Answer) data).msg;
                data = ((Answer) data).data;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("msg", msg);
            if (data != null) {
                answer.put("data", data);
            }
            return gson.toJson(answer);
        } catch (Refusal r) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", r.code);
            answer.put("msg", r.getMessage());
            return gson.toJson(answer);
        }
    }

    // ---------------------------------------------------------------- sign-in, registration

    private static Object sendcode(Map<String, String> p) {
        String mobile = unsigned(p);
        String type = need(p, "codeType");
        Account a = accountByMobile(mobile);
        String purpose;
        if (type.equals("0")) {
            if (a != null) {
                throw new Refusal(REFUSED, "该手机号已注册，请直接登录");
            }
            purpose = "register";
        } else if (type.equals("1")) {
            if (a == null) {
                throw new Refusal(NOT_FOUND, "该手机号未注册");
            }
            purpose = "forget";
        } else {
            throw new Refusal(BAD_PARAM, "codeType 不正确");
        }
        sendSms(purpose, mobile);
        return new Answer("验证码已发送", null);
    }

    private static Object verify(Map<String, String> p) {
        String mobile = unsigned(p);
        String code = need(p, "auth_code").trim();
        // The code of whichever purpose was sent last to this phone.
        SmsCode latest = null;
        for (String purpose : new String[] {"register", "forget"}) {
            SmsCode s = smsCodes.get(purpose + ":" + mobile);
            if (s != null && (latest == null || s.sentAt > latest.sentAt)) {
                latest = s;
            }
        }
        if (latest == null || !latest.code.equals(code) || System.currentTimeMillis() - latest.sentAt > SMS_CODE_MILLIS) {
            throw new Refusal(REFUSED, "验证码错误或已过期");
        }
        smsCodes.remove(latest.purpose + ":" + mobile);
        verified.put(latest.purpose + ":" + mobile, System.currentTimeMillis());
        return new Answer("验证成功", null);
    }

    private static Object register(Map<String, String> p) {
        String mobile = unsigned(p);
        String password = need(p, "password");
        if (accountByMobile(mobile) != null) {
            throw new Refusal(REFUSED, "该手机号已注册，请直接登录");
        }
        takeVerified("register", mobile);
        Account a = newAccount(mobile, "", "");
        a.pswHash = password;
        scores.add(scoreRecord(a.uid, "注册赠送", "0", 100));
        addMessage(a.uid, "欢迎加入社区购物", "注册成功，赠送100积分。");
        return new Answer("注册成功", userInfo(a, newSession(a).token));
    }

    private static Object login(Map<String, String> p) {
        String mobile = unsigned(p);
        String password = need(p, "password");
        Account a = accountByMobile(mobile);
        if (a == null) {
            throw new Refusal(NOT_FOUND, "该手机号未注册");
        }
        if (a.pswHash == null || !a.pswHash.equalsIgnoreCase(password)) {
            throw new Refusal(REFUSED, "手机号或密码错误");
        }
        return new Answer("登录成功", userInfo(a, newSession(a).token));
    }

    private static Object forgetpassword(Map<String, String> p) {
        String mobile = unsigned(p);
        String password = need(p, "password");
        Account a = accountByMobile(mobile);
        if (a == null) {
            throw new Refusal(NOT_FOUND, "该手机号未注册");
        }
        takeVerified("forget", mobile);
        a.pswHash = password;
        return new Answer("密码已重置", null);
    }

    /**
     * Sign-in of an estate owner by the owner's record (mobile, id card, name): the shop account of
     * that mobile, made on the first sign-in. An account that already carries an id card or a name
     * must match them.
     */
    private static Object ownerLogin(Map<String, String> p) {
        String mobile = unsigned(p);
        String idCard = need(p, "idCard").trim();
        String name = need(p, "name").trim();
        if (idCard.isEmpty() || name.isEmpty()) {
            throw new Refusal(BAD_PARAM, "缺少业主身份信息");
        }
        Account a = accountByMobile(mobile);
        if (a == null) {
            a = newAccount(mobile, name, idCard);
            addMessage(a.uid, "欢迎加入社区购物", "您已通过业主身份开通社区购物账号。");
        } else {
            if ((!empty(a.idCard) && !a.idCard.equalsIgnoreCase(idCard)) || (!empty(a.name) && !a.name.equals(name))) {
                throw new Refusal(REFUSED, "业主身份信息与购物账号不符");
            }
            a.idCard = idCard;
            a.name = name;
        }
        return new Answer("登录成功", userInfo(a, newSession(a).token));
    }

    private static Account newAccount(String mobile, String name, String idCard) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.mobile = mobile;
        a.name = name;
        a.idCard = idCard;
        a.msgSwitch = 1;
        a.pickupPoints = new ArrayList<>();
        accounts.add(a);
        return a;
    }

    /** The whole user as RegisterData reads it (login, register, ownerLogin, getuserinfo). */
    private static Map<String, Object> userInfo(Account a, String token) {
        int orderNum = 0;
        for (Order o : orders) {
            if (o.uid.equals(a.uid)) {
                orderNum++;
            }
        }
        int ticketNum = 0;
        for (Ticket t : tickets) {
            if (t.uid.equals(a.uid) && TICKET_NORMAL.equals(t.status)) {
                ticketNum++;
            }
        }
        MyAddress def = defaultAddress(a.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("token", token);
        m.put("order_num", orderNum);
        m.put("coupon", 0);
        m.put("ticket_num", ticketNum);
        m.put("score", score(a.uid));
        m.put("address", def == null ? "" : def.detailAddress);
        m.put("money", balance(a.uid));
        m.put("rui_card", cardsOf(a.uid).size());
        m.put("credit", a.credit);
        m.put("sys_msg", messagesOf(a.uid).size());
        m.put("pay_tag", a.payHash != null ? 0 : 1);
        m.put("mobile", a.mobile);
        m.put("msg_switch", a.msgSwitch);
        return m;
    }

    // ---------------------------------------------------------------- catalogue

    private static Object group(Map<String, String> p) {
        String token = browsing(p);
        List<Object> rows = new ArrayList<>();
        for (Goods g : goods) {
            if (!g.compose) {
                rows.add(goodsRow(g));
            }
        }
        List<Object> subtypeList = new ArrayList<>();
        for (Subtype s : subtypes) {
            subtypeList.add(map("subtype_pic", HOST + FILES + "subtype/" + s.subtype_id + ".png",
                    "subtype_name", s.subtype_name, "subtype_id", s.subtype_id));
        }
        List<Object> bannerList = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            Banner b = banners.get(i);
            bannerList.add(map("banner_pic", HOST + FILES + "banner/" + (i + 1) + ".png", "banner_type", b.banner_type,
                    "banner_title", b.banner_title, "banner_value", b.banner_value));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (token != null) {
            data.put("token", token);
        }
        data.put("subtype", map("subtype_number", subtypeList.size(), "subtype_list", subtypeList));
        data.put("banner", map("banner_number", bannerList.size(), "banner_list", bannerList));
        data.put("goods_list", page(rows, p));
        return data;
    }

    private static Object compose(Map<String, String> p) {
        String token = browsing(p);
        List<Object> rows = new ArrayList<>();
        for (Goods g : goods) {
            if (g.compose) {
                rows.add(goodsRow(g));
            }
        }
        return goodsList(token, page(rows, p));
    }

    private static Object getsubtype(Map<String, String> p) {
        String token = browsing(p);
        String id = need(p, "subtype_id");
        Subtype s = null;
        for (Subtype x : subtypes) {
            if (x.subtype_id.equals(id)) {
                s = x;
            }
        }
        if (s == null) {
            throw new Refusal(NOT_FOUND, "分类不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Goods g : goods) {
            if (id.equals(g.subtype_id)) {
                rows.add(goodsRow(g));
            }
        }
        return goodsList(token, page(rows, p));
    }

    private static Object search(Map<String, String> p) {
        String token = browsing(p);
        String keyword = need(p, "goods_name").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            throw new Refusal(BAD_PARAM, "请输入搜索关键字");
        }
        List<Object> rows = new ArrayList<>();
        for (Goods g : goods) {
            if (g.goods_name.toLowerCase(Locale.ROOT).contains(keyword) || g.goods_desc.toLowerCase(Locale.ROOT).contains(keyword)) {
                rows.add(goodsRow(g));
            }
        }
        Map<String, Object> data = goodsList(token, rows);
        data.put("goods_number", rows.size());
        return data;
    }

    /** nts/goodsdetail answers any goods; nts/composedetail only a combination. */
    private static Object goodsdetail(Map<String, String> p, boolean composeOnly) {
        String token = browsing(p);
        String id = need(p, "goods_id");
        Goods g = findGoods(id);
        if (g == null || (composeOnly && !g.compose)) {
            throw new Refusal(NOT_FOUND, composeOnly ? "组合商品不存在" : "商品不存在");
        }
        StringBuilder html = new StringBuilder();
        html.append("<h3>").append(esc(g.goods_name)).append("</h3><p>").append(esc(g.goods_desc)).append("</p>");
        if (g.compose && g.parts != null) {
            html.append("<p>组合内含：</p><ul>");
            for (String partId : g.parts) {
                Goods part = goodsById(partId);
                html.append("<li>").append(esc(part.goods_name)).append(" ").append(yuan(part.goods_price)).append("元</li>");
            }
            html.append("</ul>");
        }
        html.append("<p>起购数量：").append(g.goods_init_step).append("，库存：").append(g.stock_num).append("</p>");
        html.append("<img src=\"").append(HOST).append(picturePath(g, "1")).append("\"/>");
        List<Object> pics = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            pics.add(map("pic_url", HOST + picturePath(g, String.valueOf(k))));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (token != null) {
            data.put("token", token);
        }
        data.put("goods_id", g.goods_id);
        data.put("goods_name", g.goods_name);
        data.put("goods_pic", HOST + picturePath(g, "thumb"));
        data.put("goods_desc", g.goods_desc);
        data.put("goods_init_step", g.goods_init_step);
        data.put("goods_price", g.goods_price);
        data.put("goods_cprice", g.goods_cprice);
        data.put("stock_num", g.stock_num);
        data.put("goods_html", html.toString());
        data.put("cp", g.goods_cprice == 0 ? 10f : Math.round(g.goods_price * 100f / g.goods_cprice) / 10f);
        data.put("pic_data", pics);
        return data;
    }

    private static Map<String, Object> goodsList(String token, List<Object> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (token != null) {
            data.put("token", token);
        }
        data.put("goods_list", rows);
        return data;
    }

    /** A goods as the lists read it (bean Goods). */
    private static Map<String, Object> goodsRow(Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods_id", g.goods_id);
        m.put("goods_name", g.goods_name);
        m.put("goods_desc", g.goods_desc);
        m.put("goods_price", g.goods_price);
        m.put("goods_cprice", g.goods_cprice);
        m.put("goods_init_step", g.goods_init_step);
        m.put("stock_num", g.stock_num);
        m.put("goods_pic", HOST + picturePath(g, "thumb"));
        m.put("goods_bigpic", HOST + picturePath(g, "big"));
        return m;
    }

    // ---------------------------------------------------------------- pickup points

    /** The user's pickup points (bean Address), the default marked. */
    private static Object myaddress(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        List<Object> rows = new ArrayList<>();
        for (String id : a.pickupPoints) {
            PickupPoint pt = pickupPoint(id);
            if (pt != null) {
                rows.add(pickupRow(pt, id.equals(a.defaultPickup)));
            }
        }
        return map("token", s.token, "list", page(rows, p));
    }

    /** Every pickup point (to add one to the user's list). */
    private static Object getaddress(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        List<Object> rows = new ArrayList<>();
        for (PickupPoint pt : pickupPoints) {
            rows.add(pickupRow(pt, pt.address_id.equals(a.defaultPickup)));
        }
        return map("token", s.token, "list", page(rows, p));
    }

    /** type 0 adds addr_id to the user's pickup points, 1 makes it the default, 2 removes it. */
    private static Object address(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String id = need(p, "addr_id");
        String type = need(p, "type");
        if (pickupPoint(id) == null) {
            throw new Refusal(NOT_FOUND, "提货点不存在");
        }
        String msg;
        switch (type) {
            case "0":
                if (a.pickupPoints.contains(id)) {
                    throw new Refusal(REFUSED, "该提货点已在您的列表中");
                }
                a.pickupPoints.add(id);
                if (empty(a.defaultPickup)) {
                    a.defaultPickup = id;
                }
                msg = "添加提货点成功";
                break;
            case "1":
                if (!a.pickupPoints.contains(id)) {
                    a.pickupPoints.add(id);
                }
                a.defaultPickup = id;
                msg = "已设为默认提货点";
                break;
            case "2":
                if (!a.pickupPoints.remove(id)) {
                    throw new Refusal(NOT_FOUND, "该提货点不在您的列表中");
                }
                if (id.equals(a.defaultPickup)) {
                    a.defaultPickup = a.pickupPoints.isEmpty() ? "" : a.pickupPoints.get(0);
                }
                msg = "提货点已移除";
                break;
            default:
                throw new Refusal(BAD_PARAM, "type 不正确");
        }
        return new Answer(msg, map("token", s.token));
    }

    private static Map<String, Object> pickupRow(PickupPoint pt, boolean isDefault) {
        return map("address_id", pt.address_id, "address_name", pt.address_name, "location", pt.location,
                "latitude", pt.latitude, "longitude", pt.longitude, "isDefault", isDefault);
    }

    // ---------------------------------------------------------------- shipping addresses

    private static Object myaddressnew(Map<String, String> p) {
        Session s = signed(p);
        List<Object> rows = new ArrayList<>();
        for (MyAddress m : addresses) {
            if (m.uid.equals(s.uid)) {
                rows.add(map("id", m.id, "name", m.name, "phone", m.phone, "detailAddress", m.detailAddress, "isDefault", m.isDefault));
            }
        }
        return map("token", s.token, "list", page(rows, p));
    }

    /** id "" adds an address (the first one becomes the default), otherwise edits that one. */
    private static Object saveaddress(Map<String, String> p) {
        Session s = signed(p);
        String id = p.getOrDefault("id", "").trim();
        String name = need(p, "name").trim();
        String phone = need(p, "phone").trim();
        String detail = need(p, "detailaddress").trim();
        if (name.isEmpty()) {
            throw new Refusal(BAD_PARAM, "请填写收货人姓名");
        }
        if (!phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw new Refusal(BAD_PARAM, "收货人电话格式不正确");
        }
        if (detail.isEmpty()) {
            throw new Refusal(BAD_PARAM, "请填写详细地址");
        }
        MyAddress m;
        if (id.isEmpty()) {
            m = new MyAddress();
            m.id = "a" + (++seq) + hex(2);
            m.uid = s.uid;
            m.isDefault = defaultAddress(s.uid) == null;
            addresses.add(m);
        } else {
            m = ownAddress(s.uid, id);
        }
        m.name = name;
        m.phone = phone;
        m.detailAddress = detail;
        return new Answer(id.isEmpty() ? "地址已添加" : "地址已修改", map("token", s.token));
    }

    private static Object deleteaddress(Map<String, String> p) {
        Session s = signed(p);
        MyAddress m = ownAddress(s.uid, need(p, "id"));
        addresses.remove(m);
        if (m.isDefault) {
            for (MyAddress x : addresses) {
                if (x.uid.equals(s.uid)) {
                    x.isDefault = true;
                    break;
                }
            }
        }
        return new Answer("地址已删除", map("token", s.token));
    }

    private static Object updatedefault(Map<String, String> p) {
        Session s = signed(p);
        MyAddress m = ownAddress(s.uid, need(p, "id"));
        for (MyAddress x : addresses) {
            if (x.uid.equals(s.uid)) {
                x.isDefault = x == m;
            }
        }
        return new Answer("已设为默认地址", map("token", s.token));
    }

    // ---------------------------------------------------------------- orders

    /**
     * goods_list is the JSON list of OrderGoods (goods_id, goods_num, goods_price, order_type); the
     * prices must be the catalogue's, the quantities at least the goods' first step and within its
     * stock, which the order takes (a cancelled order gives it back). addresstype "1" names a
     * shipping address of the user, "0" a pickup point. score, used_tid and goods_number are taken
     * as sent and not used (no coupons or point payments here).
     */
    private static Object createorder(Map<String, String> p) {
        Session s = signed(p);
        String list = need(p, "goods_list");
        String addressType = p.getOrDefault("addresstype", "1");
        String addressId = need(p, "address_id");
        List<Line> lines = new ArrayList<>();
        try {
            JsonArray arr = new JsonParser().parse(list).getAsJsonArray();
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                Line l = new Line();
                l.goods_id = o.get("goods_id").getAsString();
                l.goods_num = o.get("goods_num").getAsInt();
                l.goods_price = o.has("goods_price") ? o.get("goods_price").getAsInt() : -1;
                l.order_type = o.has("order_type") ? o.get("order_type").getAsInt() : 2;
                lines.add(l);
            }
        } catch (RuntimeException e) {
            throw new Refusal(BAD_PARAM, "goods_list 格式不正确");
        }
        if (lines.isEmpty()) {
            throw new Refusal(BAD_PARAM, "请选择需要购买的商品");
        }
        Map<String, Integer> wanted = new LinkedHashMap<>();
        int price = 0;
        for (Line l : lines) {
            Goods g = findGoods(l.goods_id);
            if (g == null) {
                throw new Refusal(NOT_FOUND, "商品不存在：" + l.goods_id);
            }
            if (l.goods_num < g.goods_init_step) {
                throw new Refusal(REFUSED, "「" + g.goods_name + "」至少购买" + g.goods_init_step + "件");
            }
            if (l.goods_price != g.goods_price) {
                throw new Refusal(REFUSED, "「" + g.goods_name + "」的价格已变为" + yuan(g.goods_price) + "元，请重新加入购物车");
            }
            wanted.merge(g.goods_id, l.goods_num, Integer::sum);
            price += g.goods_price * l.goods_num;
        }
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            Goods g = goodsById(e.getKey());
            if (g.stock_num < e.getValue()) {
                throw new Refusal(REFUSED, "「" + g.goods_name + "」库存不足，仅剩" + g.stock_num + "件");
            }
        }
        if (!addressType.equals("0") && !addressType.equals("1")) {
            throw new Refusal(BAD_PARAM, "addresstype 不正确");
        }
        String addressText = addressText(s.uid, addressType, addressId);
        if (addressText == null) {
            throw new Refusal(NOT_FOUND, addressType.equals("1") ? "收货地址不存在" : "提货点不存在");
        }
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            goodsById(e.getKey()).stock_num -= e.getValue();
        }
        Order o = new Order();
        o.order_id = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq);
        o.uid = s.uid;
        o.status = UNPAID;
        o.type = TYPE_UNPAID;
        o.payType = -1;
        o.addresstype = addressType;
        o.address_id = addressId;
        o.addressText = addressText;
        o.createTime = now();
        o.lines = lines;
        o.price = price;
        orders.add(o);
        return new Answer("订单已提交", map("token", s.token, "order_id", o.order_id));
    }

    /** ts/order: the unpaid orders; ts/completeorder: the paid ones (any return state). Newest first. */
    private static Object orderList(Map<String, String> p, boolean paid) {
        Session s = signed(p);
        List<Object> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid.equals(s.uid) && PAID.equals(o.status) == paid) {
                rows.add(orderRow(o));
            }
        }
        return map("token", s.token, "order_list", page(rows, p));
    }

    private static Map<String, Object> orderRow(Order o) {
        List<Object> list = new ArrayList<>();
        for (Line l : o.lines) {
            Map<String, Object> g = goodsRow(goodsById(l.goods_id));
            g.put("goods_price", l.goods_price);
            g.put("goods_num", l.goods_num);
            g.put("order_type", l.order_type);
            list.add(g);
        }
        return map("order_id", o.order_id, "price", o.price, "type", o.type, "create_time", o.createTime,
                "address", o.addressText, "goods_list", list);
    }

    /** Cancels an unpaid order: it goes, its goods go back to stock, its bills are void. */
    private static Object deleteorder(Map<String, String> p) {
        Session s = signed(p);
        Order o = ownOrder(s.uid, need(p, "order_id"));
        if (!UNPAID.equals(o.status)) {
            throw new Refusal(REFUSED, "已支付的订单不能取消");
        }
        for (Line l : o.lines) {
            goodsById(l.goods_id).stock_num += l.goods_num;
        }
        for (Bill b : bills) {
            if (!b.recharge && b.orderNo.equals(o.order_id) && UNPAID.equals(b.status)) {
                b.status = VOID;
            }
        }
        orders.remove(o);
        return new Answer("该订单成功删除", map("token", s.token));
    }

    /** Asks to return a paid order: it waits for review, its unused tickets are void. */
    private static Object returngoods(Map<String, String> p) {
        Session s = signed(p);
        Order o = ownOrder(s.uid, need(p, "order_id"));
        if (!PAID.equals(o.status)) {
            throw new Refusal(REFUSED, "订单尚未支付");
        }
        if (o.type != TYPE_PAID) {
            throw new Refusal(REFUSED, o.type == TYPE_RETURNING ? "退货申请正在审核中" : "该订单已退货");
        }
        o.type = TYPE_RETURNING;
        for (Ticket t : tickets) {
            if (t.order_id.equals(o.order_id) && TICKET_NORMAL.equals(t.status)) {
                t.status = TICKET_INVALID;
            }
        }
        addMessage(s.uid, "退货申请已提交", "您的订单" + o.order_id + "的退货申请已提交，请耐心等待审核。");
        return new Answer("退货申请成功，请耐心等待审核", map("token", s.token));
    }

    /** The delivery tickets of one of the user's orders (one per goods line, made when it is paid). */
    private static Object ticket(Map<String, String> p) {
        Session s = signed(p);
        Order o = ownOrder(s.uid, need(p, "order_id"));
        List<Object> rows = new ArrayList<>();
        for (Ticket t : tickets) {
            if (t.order_id.equals(o.order_id)) {
                rows.add(map("order_id", t.order_id, "status", t.status, "address_name", t.address_name,
                        "ticket_code", t.ticket_code, "expiry_date", t.expiry_date));
            }
        }
        return map("token", s.token, "ticket_list", page(rows, p));
    }

    // ---------------------------------------------------------------- bills and payment

    private static Object createorderinpour(Map<String, String> p) {
        Session s = signed(p);
        int money = integer(need(p, "money"), "money");
        if (money <= 0) {
            throw new Refusal(BAD_PARAM, "请输入正确的充值金额");
        }
        if (money > MAX_RECHARGE) {
            throw new Refusal(REFUSED, "单笔充值不能超过" + yuan(MAX_RECHARGE) + "元");
        }
        Recharge r = new Recharge();
        r.order_id = "RC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq);
        r.uid = s.uid;
        r.money = money;
        r.status = UNPAID;
        r.createTime = now();
        recharges.add(r);
        return new Answer("充值订单已创建", map("token", s.token, "order_id", r.order_id));
    }

    /**
     * A bill for an unpaid order (ts/createbill) or recharge order (ts/createbillinpour); count_price
     * must be its amount. bill.pay_type is the channel the app takes: 0 WeChat (wxpay_info), 1
     * Alipay (orderinfo), 2 UnionPay (orderinfo = tn), 3 card (rc_info = the user's cards), 4
     * balance. Recharges take 0-2 only.
     */
    private static Object createbill(Map<String, String> p, boolean recharge) {
        Session s = signed(p);
        Account a = account(s);
        String orderNo = need(p, "orderno");
        int payType = integer(need(p, "pay_type"), "pay_type");
        int count = integer(need(p, "count_price"), "count_price");
        int amount;
        if (recharge) {
            Recharge r = null;
            for (Recharge x : recharges) {
                if (x.order_id.equals(orderNo) && x.uid.equals(s.uid)) {
                    r = x;
                }
            }
            if (r == null) {
                throw new Refusal(NOT_FOUND, "充值订单不存在");
            }
            if (!UNPAID.equals(r.status)) {
                throw new Refusal(REFUSED, "该充值订单已支付");
            }
            if (payType < PAY_WX || payType > PAY_UNION) {
                throw new Refusal(REFUSED, "充值只支持微信、支付宝和银联");
            }
            amount = r.money;
        } else {
            Order o = ownOrder(s.uid, orderNo);
            if (!UNPAID.equals(o.status)) {
                throw new Refusal(REFUSED, "该订单已支付");
            }
            if (payType < PAY_WX || payType > PAY_BALANCE) {
                throw new Refusal(BAD_PARAM, "pay_type 不正确");
            }
            amount = o.price;
        }
        if (count != amount) {
            throw new Refusal(REFUSED, "支付金额与订单金额不符（订单金额" + yuan(amount) + "元）");
        }
        List<Card> myCards = cardsOf(s.uid);
        if (payType == PAY_CARD && myCards.isEmpty()) {
            throw new Refusal(REFUSED, "您还没有绑定瑞卡，请先绑定");
        }
        if (payType == PAY_BALANCE && a.payHash == null) {
            throw new Refusal(REFUSED, "请先设置支付密码");
        }
        Bill b = new Bill();
        b.bill_id = "B" + System.currentTimeMillis() + String.format("%03d", ++seq % 1000);
        b.uid = s.uid;
        b.orderNo = orderNo;
        b.recharge = recharge;
        b.payType = payType;
        b.amount = amount;
        b.status = UNPAID;
        b.ref = b.bill_id;
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("pay_type", payType);
        String subject = recharge ? "社区购物余额充值" : "社区购物订单" + orderNo;
        switch (payType) {
            case PAY_WX: {
                // Unlike WeChat Pay, where the prepay id comes back from WeChat's unified-order
                // service, this stub makes the prepay id up itself. The bill stays unpaid until a
                // test posts notify/pay with this ref.
                b.ref = "wx" + hex(14);
                TreeMap<String, String> wx = new TreeMap<>();
                wx.put("appid", "wxstubshop0000001");
                wx.put("partnerid", "1900000109");
                wx.put("prepayid", b.ref);
                wx.put("package", "Sign=WXPay");
                wx.put("noncestr", hex(16));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, String> e : wx.entrySet()) {
                    text.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                // WeChat Pay signs these fields with the merchant's API key. This stub uses the
                // same form: the fields sorted by name as key=value&, then key=, MD5 upper-cased.
                // It signs them with SECRET_KEY instead.
                wx.put("sign", md5(text + "key=" + SECRET_KEY).toUpperCase(Locale.ROOT));
                bill.put("wxpay_info", wx);
                break;
            }
            case PAY_ALI:
                bill.put("orderinfo", "partner=\"2088000000000000\"&seller_id=\"shop@example\"&out_trade_no=\"" + b.bill_id
                        + "\"&subject=\"" + subject + "\"&total_fee=\"" + yuan(amount) + "\"&notify_url=\"" + HOST + PREFIX.substring(1)
                        + "notify/pay\"&sign=\"" + md5(b.bill_id + amount + SECRET_KEY) + "\"&sign_type=\"MD5\"");
                break;
            case PAY_UNION:
                // Unlike UnionPay, whose transaction number (tn) is issued by UnionPay's own
                // service, this stub builds it from the current time and seven random digits. The
                // bill counts as paid only after notify/pay names this tn or the bill id.
                b.ref = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", random.nextInt(10000000));
                bill.put("orderinfo", b.ref);
                break;
            case PAY_CARD: {
                List<Object> rc = new ArrayList<>();
                for (Card c : myCards) {
                    rc.add(map("cardNo", c.cardNo));
                }
                bill.put("rc_info", rc);
                break;
            }
            default:
                break;
        }
        bills.add(b);
        StubServer.log("shop bill " + b.bill_id + " for " + orderNo + ": " + yuan(amount) + " yuan, pay_type " + payType
                + (b.ref.equals(b.bill_id) ? "" : ", ref " + b.ref));
        return map("token", s.token, "bill_id", b.bill_id, "bill", bill);
    }

    /** Pays a balance bill with the pay password (MD5 as ParamsFactory sends it). */
    private static Object notifyUrlAcc(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        Bill b = payableBill(s.uid, need(p, "billId"), PAY_BALANCE);
        String psw = need(p, "psw");
        if (a.payHash == null) {
            throw new Refusal(REFUSED, "请先设置支付密码");
        }
        if (!a.payHash.equalsIgnoreCase(psw)) {
            throw new Refusal(REFUSED, "支付密码错误");
        }
        int balance = balance(s.uid);
        if (balance < b.amount) {
            throw new Refusal(REFUSED, "余额不足，当前余额" + yuan(balance) + "元");
        }
        markPaid(b, null);
        return new Answer("支付成功", map("token", s.token, "bill_id", b.bill_id, "bill", map("pay_type", PAY_BALANCE)));
    }

    /** Pays a card bill: the card is the user's, psw is its password AES-encrypted, its balance covers the bill. */
    private static Object reCardPay(Map<String, String> p) {
        Session s = signed(p);
        Bill b = payableBill(s.uid, need(p, "billId"), PAY_CARD);
        String cardNo = need(p, "cardNo");
        Card c = null;
        for (Card x : cardsOf(s.uid)) {
            if (x.cardNo.equals(cardNo)) {
                c = x;
            }
        }
        if (c == null) {
            throw new Refusal(NOT_FOUND, "瑞卡不存在或未绑定到您的账号");
        }
        String password;
        try {
            password = aesDecrypt(AES_KEY, need(p, "psw"));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal(REFUSED, "瑞卡密码错误");
        }
        if (!password.equals(c.password)) {
            throw new Refusal(REFUSED, "瑞卡密码错误");
        }
        if (c.balance < b.amount) {
            throw new Refusal(REFUSED, "瑞卡余额不足，卡内余额" + yuan(c.balance) + "元");
        }
        c.balance -= b.amount;
        markPaid(b, c);
        return new Answer("支付成功", map("token", s.token, "bill_id", b.bill_id, "bill", map("pay_type", PAY_CARD)));
    }

    /** The payment provider's notice for a WeChat, Alipay or UnionPay bill: ref = bill id, prepayid or tn. */
    private static Object providerNotify(Map<String, String> p) {
        String ref = need(p, "ref");
        for (Bill b : bills) {
            if (b.ref.equals(ref) || b.bill_id.equals(ref)) {
                if (b.payType > PAY_UNION) {
                    throw new Refusal(REFUSED, "该账单不经第三方支付");
                }
                if (!UNPAID.equals(b.status)) {
                    throw new Refusal(REFUSED, "该账单已处理");
                }
                if (!b.recharge && !UNPAID.equals(ownOrder(b.uid, b.orderNo).status)) {
                    throw new Refusal(REFUSED, "订单已支付");
                }
                markPaid(b, null);
                return new Answer("支付结果已处理", map("bill_id", b.bill_id, "order_id", b.orderNo));
            }
        }
        throw new Refusal(NOT_FOUND, "账单不存在");
    }

    private static Bill payableBill(String uid, String billId, int payType) {
        Bill b = null;
        for (Bill x : bills) {
            if (x.bill_id.equals(billId) && x.uid.equals(uid)) {
                b = x;
            }
        }
        if (b == null) {
            throw new Refusal(NOT_FOUND, "账单不存在");
        }
        if (b.payType != payType) {
            throw new Refusal(REFUSED, "账单的支付方式不符");
        }
        if (!UNPAID.equals(b.status)) {
            throw new Refusal(REFUSED, VOID.equals(b.status) ? "账单已失效" : "账单已支付");
        }
        if (!b.recharge && !UNPAID.equals(ownOrder(uid, b.orderNo).status)) {
            throw new Refusal(REFUSED, "订单已支付");
        }
        return b;
    }

    /**
     * A bill is paid: a recharge credits the balance; an order is paid (its other bills void), gets
     * its tickets, a spending record, points and a message.
     */
    private static void markPaid(Bill b, Card card) {
        b.status = PAID;
        if (b.recharge) {
            for (Recharge r : recharges) {
                if (r.order_id.equals(b.orderNo)) {
                    r.status = PAID;
                }
            }
            moneyRecords.add(moneyRecord(b.uid, b.orderNo, b.amount, "0", b.payType, 0));
            addMessage(b.uid, "充值成功", "您已通过" + payName(b.payType) + "充值" + yuan(b.amount) + "元，当前余额" + yuan(balance(b.uid)) + "元。");
            return;
        }
        Order o = ownOrder(b.uid, b.orderNo);
        o.status = PAID;
        o.type = TYPE_PAID;
        o.payType = b.payType;
        o.paidTime = now();
        for (Bill x : bills) {
            if (x != b && !x.recharge && x.orderNo.equals(o.order_id) && UNPAID.equals(x.status)) {
                x.status = VOID;
            }
        }
        makeTickets(o, true);
        moneyRecords.add(moneyRecord(b.uid, o.order_id, b.amount, "1", b.payType, 1));
        int points = b.amount / CENTS_PER_POINT;
        if (points > 0) {
            scores.add(scoreRecord(b.uid, "购物获得积分（订单" + o.order_id + "）", "0", points));
        }
        String how = card != null ? "瑞卡" + card.cardNo : payName(b.payType);
        addMessage(b.uid, "订单支付成功", "您的订单" + o.order_id + "已使用" + how + "付款" + yuan(b.amount) + "元，"
                + ("0".equals(o.addresstype) ? "请凭提货券到" + o.addressText + "取货。" : "商品将配送至" + o.addressText + "。"));
    }

    /** One ticket per goods line, good for 30 days from payment; those of an order in return are void. */
    private static void makeTickets(Order o, boolean randomCodes) {
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(parseTime(o.paidTime) + 30L * 24 * 3600 * 1000));
        int n = 0;
        for (Line l : o.lines) {
            Ticket t = new Ticket();
            n++;
            t.ticket_code = randomCodes ? digits(12) : md5Digits(o.order_id + "/" + n);
            t.order_id = o.order_id;
            t.uid = o.uid;
            t.address_name = o.addressText;
            t.status = o.type == TYPE_PAID ? TICKET_NORMAL : TICKET_INVALID;
            t.expiry_date = expiry;
            tickets.add(t);
        }
    }

    // ---------------------------------------------------------------- the user and the wallet

    private static Object getuserinfo(Map<String, String> p) {
        Session s = signed(p);
        return userInfo(account(s), s.token);
    }

    /** Balance records between start_time and end_time (yyyy-MM-dd, both days included), newest first. */
    private static Object moneydetail(Map<String, String> p) {
        Session s = signed(p);
        String start = need(p, "start_time").trim();
        String end = need(p, "end_time").trim();
        long from = parseDay(start, "start_time");
        long to = parseDay(end, "end_time") + 24L * 3600 * 1000;
        if (from >= to) {
            throw new Refusal(BAD_PARAM, "开始时间不能大于结束时间");
        }
        // The balance after each record, in time order.
        int sum = 0;
        List<Object> rows = new ArrayList<>();
        for (MoneyRecord r : moneyRecords) {
            if (!r.uid.equals(s.uid)) {
                continue;
            }
            sum += balanceEffect(r);
            long t = parseTime(r.date);
            if (t >= from && t < to) {
                rows.add(0, map("order_id", r.order_id, "date", r.date, "money", r.money, "direction", r.direction,
                        "ftype", r.ftype, "fbusstype", r.fbusstype, "sum", String.valueOf(sum)));
            }
        }
        return map("token", s.token, "money_list", page(rows, p));
    }

    private static Object score(Map<String, String> p) {
        Session s = signed(p);
        List<Object> rows = new ArrayList<>();
        for (ScoreRecord r : scores) {
            if (r.uid.equals(s.uid)) {
                rows.add(0, map("name", r.name, "date", r.date, "direction", r.direction, "score", r.score));
            }
        }
        sortByDateDesc(rows);
        return map("token", s.token, "score_list", page(rows, p));
    }

    private static Object message(Map<String, String> p) {
        Session s = signed(p);
        List<Object> rows = new ArrayList<>();
        for (Message m : messagesOf(s.uid)) {
            rows.add(0, map("msg_id", m.msg_id, "msg_title", m.msg_title, "date", m.date, "msg_data", m.msg_data,
                    "msg_url", HOST + messagePath(m)));
        }
        sortByDateDesc(rows);
        return map("token", s.token, "message_list", page(rows, p));
    }

    // ---------------------------------------------------------------- cards (瑞卡)

    private static Object myrui(Map<String, String> p) {
        Session s = signed(p);
        List<Object> rows = new ArrayList<>();
        for (Card c : cardsOf(s.uid)) {
            rows.add(map("rui_no", c.cardNo, "create_time", c.boundTime, "balance", c.balance));
        }
        return map("token", s.token, "list", page(rows, p));
    }

    /**
     * First step of binding a card: ts/firstrui (the first card, with the user's real name and id
     * card) or ts/nonrui (a further card). The card must exist and be free; an SMS code goes to the
     * account's phone for ts/connectedrui.
     */
    private static Object bindCard(Map<String, String> p, boolean first) {
        Session s = signed(p);
        Account a = account(s);
        String cardNo = need(p, "rui_no").trim();
        PendingCard pending = new PendingCard();
        pending.cardNo = cardNo;
        if (first) {
            pending.name = need(p, "name").trim();
            pending.idCard = need(p, "id_card").trim();
            if (pending.name.isEmpty()) {
                throw new Refusal(BAD_PARAM, "请输入姓名");
            }
            if (!pending.idCard.matches("\\d{17}[\\dXx]")) {
                throw new Refusal(BAD_PARAM, "身份证号格式不正确");
            }
            if ((!empty(a.idCard) && !a.idCard.equalsIgnoreCase(pending.idCard)) || (!empty(a.name) && !a.name.equals(pending.name))) {
                throw new Refusal(REFUSED, "姓名或身份证号与账号的实名信息不符");
            }
        } else if (empty(a.name) || empty(a.idCard)) {
            throw new Refusal(REFUSED, "首次绑定瑞卡请填写姓名和身份证号");
        }
        Card c = null;
        for (Card x : cards) {
            if (x.cardNo.equals(cardNo)) {
                c = x;
            }
        }
        if (c == null) {
            throw new Refusal(NOT_FOUND, "瑞卡卡号不存在");
        }
        if (!empty(c.uid)) {
            throw new Refusal(REFUSED, c.uid.equals(s.uid) ? "该瑞卡已绑定到您的账号" : "该瑞卡已被其他账号绑定");
        }
        pendingCards.put(s.uid, pending);
        sendSms("rui", a.mobile);
        return new Answer("验证码已发送", map("token", s.token));
    }

    private static Object connectedrui(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String mobile = need(p, "mobile");
        String cardNo = need(p, "rui_no");
        if (!mobile.equals(a.mobile)) {
            throw new Refusal(REFUSED, "手机号与账号不符");
        }
        PendingCard pending = pendingCards.get(s.uid);
        if (pending == null || !pending.cardNo.equals(cardNo)) {
            throw new Refusal(REFUSED, "请先提交瑞卡卡号");
        }
        takeCode("rui", mobile, need(p, "auth_code"));
        Card c = null;
        for (Card x : cards) {
            if (x.cardNo.equals(cardNo)) {
                c = x;
            }
        }
        if (c == null || !empty(c.uid)) {
            throw new Refusal(REFUSED, "该瑞卡已被其他账号绑定");
        }
        c.uid = s.uid;
        c.boundTime = now();
        if (pending.name != null) {
            a.name = pending.name;
            a.idCard = pending.idCard;
        }
        pendingCards.remove(s.uid);
        addMessage(s.uid, "瑞卡绑定成功", "瑞卡" + cardNo + "已绑定到您的账号，卡内余额" + yuan(c.balance) + "元。");
        return new Answer("绑定成功", map("token", s.token));
    }

    // ---------------------------------------------------------------- settings

    private static Object setpaypsw(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String psw = need(p, "psw");
        if (a.payHash != null) {
            throw new Refusal(REFUSED, "已设置支付密码，请使用修改支付密码");
        }
        a.payHash = psw;
        return new Answer("支付密码设置成功", map("token", s.token));
    }

    private static Object modifypaypsw(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String old = need(p, "old_psw");
        String psw = need(p, "psw");
        if (a.payHash == null) {
            throw new Refusal(REFUSED, "尚未设置支付密码");
        }
        if (!a.payHash.equalsIgnoreCase(old)) {
            throw new Refusal(REFUSED, "原支付密码错误");
        }
        a.payHash = psw;
        return new Answer("支付密码修改成功", map("token", s.token));
    }

    private static Object sendcodepay(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String mobile = need(p, "mobile").trim();
        if (!mobile.equals(a.mobile)) {
            throw new Refusal(REFUSED, "请输入账号绑定的手机号");
        }
        sendSms("pay", mobile);
        return new Answer("验证码已发送", map("token", s.token));
    }

    private static Object setnewpaypsw(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String mobile = need(p, "mobile").trim();
        String psw = need(p, "new_psw");
        if (!mobile.equals(a.mobile)) {
            throw new Refusal(REFUSED, "请输入账号绑定的手机号");
        }
        takeCode("pay", mobile, need(p, "auth_code"));
        a.payHash = psw;
        return new Answer("支付密码重置成功", map("token", s.token));
    }

    /** Turns the push messages on (1) or off (0); the session gets a new token, which the answer carries. */
    private static Object modifymsgswitch(Map<String, String> p) {
        Session s = signed(p);
        Account a = account(s);
        String value = need(p, "msg_switch");
        if (!value.equals("0") && !value.equals("1")) {
            throw new Refusal(BAD_PARAM, "msg_switch 不正确");
        }
        a.msgSwitch = Integer.parseInt(value);
        sessions.remove(s.token);
        Session fresh = newSession(a);
        return new Answer(a.msgSwitch == 1 ? "消息推送已开启" : "消息推送已关闭", map("token", fresh.token));
    }

    // ---------------------------------------------------------------- sessions, salt, SMS codes

    /** Checks the salt of a call before login; answers its mobile. */
    private static String unsigned(Map<String, String> p) {
        String mobile = need(p, "mobile").trim();
        String timestamp = timestamp(p);
        if (!md5(mobile + timestamp + SECRET_KEY).equalsIgnoreCase(need(p, "salt"))) {
            throw new Refusal(BAD_SALT, "签名错误");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(BAD_PARAM, "手机号格式不正确");
        }
        return mobile;
    }

    /** Checks a call after login: token of a live session, salt over token, its uid and timestamp. */
    private static Session signed(Map<String, String> p) {
        String token = p.get("token");
        Session s = token == null ? null : sessions.get(token);
        long nowMillis = System.currentTimeMillis();
        if (s == null || nowMillis - s.lastUsed > SESSION_IDLE_MILLIS) {
            if (s != null) {
                sessions.remove(token);
            }
            throw new Refusal(NO_SESSION, "登录已失效，请重新登录");
        }
        String timestamp = timestamp(p);
        if (!md5(token + s.uid + timestamp + SECRET_KEY).equalsIgnoreCase(need(p, "salt"))) {
            throw new Refusal(BAD_SALT, "签名错误");
        }
        s.lastUsed = nowMillis;
        return s;
    }

    /** Catalogue calls: checked like signed() when a token comes; answers it (null when browsing without one). */
    private static String browsing(Map<String, String> p) {
        String token = p.get("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return signed(p).token;
    }

    private static String timestamp(Map<String, String> p) {
        String timestamp = need(p, "timestamp");
        if (!timestamp.matches("\\d{1,13}")) {
            throw new Refusal(BAD_PARAM, "timestamp 不正确");
        }
        return timestamp;
    }

    private static Session newSession(Account a) {
        Session s = new Session();
        s.token = hex(16);
        s.uid = a.uid;
        s.lastUsed = System.currentTimeMillis();
        sessions.put(s.token, s);
        return s;
    }

    private static Account account(Session s) {
        for (Account a : accounts) {
            if (a.uid.equals(s.uid)) {
                return a;
            }
        }
        sessions.remove(s.token);
        throw new Refusal(NO_SESSION, "登录已失效，请重新登录");
    }

    private static void sendSms(String purpose, String mobile) {
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.purpose = purpose;
        sms.sentAt = System.currentTimeMillis();
        smsCodes.put(purpose + ":" + mobile, sms);
        StubServer.log("SMS to " + mobile + ": code " + sms.code + " (shop " + purpose + ")");
    }

    private static void takeCode(String purpose, String mobile, String code) {
        SmsCode sms = smsCodes.get(purpose + ":" + mobile);
        if (sms == null || !sms.code.equals(code.trim()) || System.currentTimeMillis() - sms.sentAt > SMS_CODE_MILLIS) {
            throw new Refusal(REFUSED, "验证码错误或已过期");
        }
        smsCodes.remove(purpose + ":" + mobile);
    }

    private static void takeVerified(String purpose, String mobile) {
        Long at = verified.get(purpose + ":" + mobile);
        if (at == null || System.currentTimeMillis() - at > VERIFIED_MILLIS) {
            throw new Refusal(REFUSED, "请先获取并验证短信验证码");
        }
        verified.remove(purpose + ":" + mobile);
    }

    // ---------------------------------------------------------------- look-ups

    private static Account accountByMobile(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private static Goods findGoods(String id) {
        for (Goods g : goods) {
            if (g.goods_id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static Goods goodsById(String id) {
        Goods g = findGoods(id);
        if (g == null) {
            throw new Refusal(NOT_FOUND, "商品不存在：" + id);
        }
        return g;
    }

    private static PickupPoint pickupPoint(String id) {
        for (PickupPoint pt : pickupPoints) {
            if (pt.address_id.equals(id)) {
                return pt;
            }
        }
        return null;
    }

    private static MyAddress ownAddress(String uid, String id) {
        for (MyAddress m : addresses) {
            if (m.id.equals(id) && m.uid.equals(uid)) {
                return m;
            }
        }
        throw new Refusal(NOT_FOUND, "收货地址不存在");
    }

    private static MyAddress defaultAddress(String uid) {
        for (MyAddress m : addresses) {
            if (m.uid.equals(uid) && m.isDefault) {
                return m;
            }
        }
        return null;
    }

    /** The text an order shows for its address: the shipping address or the pickup point; null when unknown. */
    private static String addressText(String uid, String type, String id) {
        if ("0".equals(type)) {
            PickupPoint pt = pickupPoint(id);
            return pt == null ? null : pt.address_name;
        }
        for (MyAddress m : addresses) {
            if (m.id.equals(id) && m.uid.equals(uid)) {
                return m.detailAddress + "（" + m.name + " " + m.phone + "）";
            }
        }
        return null;
    }

    private static Order ownOrder(String uid, String orderId) {
        for (Order o : orders) {
            if (o.order_id.equals(orderId) && o.uid.equals(uid)) {
                return o;
            }
        }
        throw new Refusal(NOT_FOUND, "订单不存在");
    }

    private static List<Card> cardsOf(String uid) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) {
            if (uid.equals(c.uid)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's messages and those to everyone (uid ""). */
    private static List<Message> messagesOf(String uid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (empty(m.uid) || m.uid.equals(uid)) {
                list.add(m);
            }
        }
        return list;
    }

    private static int balance(String uid) {
        int sum = 0;
        for (MoneyRecord r : moneyRecords) {
            if (r.uid.equals(uid)) {
                sum += balanceEffect(r);
            }
        }
        return sum;
    }

    /** Recharges add to the balance, payments from it take away, refunds to it add. */
    private static int balanceEffect(MoneyRecord r) {
        if ("0".equals(r.fbusstype)) {
            return r.money;
        }
        if (String.valueOf(PAY_BALANCE).equals(r.ftype)) {
            return "1".equals(r.fbusstype) ? -r.money : r.money;
        }
        return 0;
    }

    private static int score(String uid) {
        int sum = 0;
        for (ScoreRecord r : scores) {
            if (r.uid.equals(uid)) {
                sum += "0".equals(r.direction) ? r.score : -r.score;
            }
        }
        return sum;
    }

    private static MoneyRecord moneyRecord(String uid, String orderId, int money, String direction, int payType, int business) {
        MoneyRecord r = new MoneyRecord();
        r.uid = uid;
        r.order_id = orderId;
        r.money = money;
        r.direction = direction;
        r.ftype = String.valueOf(payType);
        r.fbusstype = String.valueOf(business);
        r.date = now();
        return r;
    }

    private static ScoreRecord scoreRecord(String uid, String name, String direction, int score) {
        ScoreRecord r = new ScoreRecord();
        r.uid = uid;
        r.name = name;
        r.direction = direction;
        r.score = score;
        r.date = now();
        return r;
    }

    private static void addMessage(String uid, String title, String text) {
        Message m = new Message();
        m.msg_id = "m" + (++seq) + hex(2);
        m.uid = uid;
        m.msg_title = title;
        m.msg_data = text;
        m.date = now();
        messages.add(m);
        putMessagePage(m);
    }

    private static String payName(int payType) {
        switch (payType) {
            case PAY_WX: return "微信";
            case PAY_ALI: return "支付宝";
            case PAY_UNION: return "银联";
            case PAY_CARD: return "瑞卡";
            case PAY_BALANCE: return "余额";
            default: return "未知方式";
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) {
            throw new Refusal(BAD_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    private static int integer(String text, String name) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_PARAM, name + " 不正确");
        }
    }

    /** The page req_page (from 1) of req_number rows (default 48). */
    private static List<Object> page(List<Object> rows, Map<String, String> p) {
        int page = number(p.get("req_page"), 1);
        int size = Math.min(number(p.get("req_number"), 48), 200);
        int from = (int) Math.min((long) (page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        return new ArrayList<>(rows.subList(from, to));
    }

    /** Newest first; rows of the same time keep their order (the caller puts the later ones first). */
    @SuppressWarnings("unchecked")
    private static void sortByDateDesc(List<Object> rows) {
        rows.sort((x, y) -> String.valueOf(((Map<String, Object>) y).get("date"))
                .compareTo(String.valueOf(((Map<String, Object>) x).get("date"))));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parseDay(String text, String name) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            throw new Refusal(BAD_PARAM, name + " 格式应为 yyyy-MM-dd");
        }
    }

    /** Cents as yuan with two decimals, e.g. 5580 → "55.80". */
    private static String yuan(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append((char) ('0' + random.nextInt(10)));
        }
        return s.toString();
    }

    /** 12 digits taken from an MD5 (seeded tickets keep their codes across reloads). */
    private static String md5Digits(String text) {
        String h = md5(text);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            s.append(Character.forDigit(Character.digit(h.charAt(i), 16) % 10, 10));
        }
        return s.toString();
    }

    /** A password as the app sends it: MD5(password + SECRET_KEY). */
    static String secret(String password) {
        return md5(password + SECRET_KEY);
    }

    /** The reverse of the app's AESCrypt.encrypt: Base64, then AES/CBC/PKCS5Padding, key SHA-256(key), zero IV. */
    static String aesDecrypt(String key, String base64) throws GeneralSecurityException {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    private static String page(String title, String html) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + html + "</body></html>";
    }

    private static String messagePath(Message m) {
        return FILES + "message/" + m.msg_id + ".html";
    }

    private static void putMessagePage(Message m) {
        String html = "<h3>" + esc(m.msg_title) + "</h3><p>" + esc(m.date) + "</p><p>" + esc(m.msg_data) + "</p>";
        StubServer.putFile(messagePath(m), page(m.msg_title, html).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    // ---------------------------------------------------------------- pictures

    private static String picturePath(Goods g, String which) {
        return FILES + "goods/" + g.goods_id + "_" + which + ".png";
    }

    private static Color subtypeColor(String subtypeId) {
        Color[] colors = {new Color(0xe5, 0x39, 0x35), new Color(0x43, 0xa0, 0x47), new Color(0xd8, 0x1b, 0x60),
                new Color(0xf9, 0xa8, 0x25), new Color(0x8e, 0x24, 0xaa), new Color(0x1e, 0x88, 0xe5),
                new Color(0x00, 0x89, 0x7b), new Color(0x6d, 0x4c, 0x41)};
        int i = 0;
        for (int k = 0; k < subtypes.size(); k++) {
            if (subtypes.get(k).subtype_id.equals(subtypeId)) {
                i = k;
            }
        }
        return colors[i % colors.length];
    }

    private static Color goodsColor(Goods g, int index) {
        if (g.compose) {
            return new Color(0xff, 0x8f, 0x00);
        }
        Color c = subtypeColor(g.subtype_id);
        return index % 2 == 0 ? c : c.darker();
    }

    /**
     * A plain picture: the colour, a light disc whose place follows the index, and one white stripe
     * per detail picture number.
     */
    private static byte[] picture(int w, int h, Color color, int index, int stripes) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        int d = Math.min(w, h) / 2;
        int x = (index * 37) % Math.max(1, w - d);
        int y = (index * 23) % Math.max(1, h - d);
        g.setColor(new Color(255, 255, 255, 170));
        g.fillOval(x, y, d, d);
        g.setColor(Color.WHITE);
        for (int k = 0; k < stripes; k++) {
            g.fillRect(10 + k * 18, h - 30, 10, 20);
        }
        g.dispose();
        return encode(img, "png");
    }
}
