/*
 * Builds the string-keyed request parameter maps for the app's API calls, plus the MD5-based salt
 * and password digests that go into them. Every builder starts from getBasicParams, which supplies
 * the device type. Flows without a login (send code, verify, register, login, estate) add mobile,
 * timestamp and a salt from getUnLoginSalt. Logged-in flows go through getLoginBasicParams, which
 * adds token, timestamp and a salt from getLoginSalt, and paged lists add page fields through
 * getGroupParams. Each call returns a new HashMap, and the class keeps no state between calls.
 */
package com.solvavex.www.solvavex.api;

import com.solvavex.www.utils.MD5;

import java.util.HashMap;
import java.util.Map;

public class ParamsFactory {

    public static final String DEVICE_TYPE = "deviceType";
    public static final String MOBILE = "mobile";
    public static final String CODE_TYPE = "codeType";
    public static final String TIMESTAMP = "timestamp";
    public static final String SALT = "salt";
    public static final String PASSWORD = "password";
    /**
     * Carries a verification code in getVerifyParams, getConnectedRuiParams and the six-argument
     * getSetnewpaypswParams. The code is always sent as given, never digested.
     */
    public static final String AUTH_CODE = "auth_code";
    public static final String OLD_PSW = "old_psw";
    public static final String NEW_PSW = "new_psw";
    public static final String TOKEN = "token";
    public static final String UID = "uid";
    public static final String REQ_PAGE = "req_page";
    public static final String REQ_NUMBER = "req_number";
    public static final String SCORE = "score";
    public static final String COUNT_PRICE = "count_price";
    public static final String MONEY = "money";
    public static final String TYPE = "type";
    public static final int DEVICE_TYPE_ANDROID = 1;
    public static final String GOODS_ID = "goods_id";
    public static final String GOODS = "goods";
    public static final String ADDR_ID = "addr_id";
    public static final String USED_TID = "used_tid";
    public static final String ADDRESS_ID = "address_id";
    public static final String GOODS_NUMBER = "goods_number";
    public static final String GOODS_LIST = "goods_list";
    public static final String PAY_TYPE = "pay_type";
    /**
     * This key does not always hold the same kind of value. getNotifyUrlAccParams, the
     * four-argument getSetnewpaypswParams and getModifypaypswParams put a getSecretPassword digest
     * here, while getReCardPayParams puts the raw code.
     */
    public static final String PSW = "psw";
    public static final String RUI_NO = "rui_no";
    public static final String ID_CARD = "id_card";
    public static final String NAME = "name";
    public static final String LINKER = "&";
    /**
     * Appended last to the input of all three digest helpers below. Changing it changes every salt
     * and every password digest this class produces.
     */
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    public static final String LIST_NUM = "list_num";
    public static final String KEY = "key";
    public static final String ORDERNO = "orderno";
    public static final String ORDER_ID = "order_id";
    public static final String MSG_SWITCH = "msg_switch";
    public static final String GOODS_NAME = "goods_name"; // search keyword
    public static final int DEVICE_TYPE_IOS = 2;
    public static final int TYPE_SEND_CODE_REGISTER = 0;
    public static final int TYPE_SEND_CODE_FORGET = 1;
    public static final String BILLID = "billId";
    public static final String CARD_NO = "cardNo";
    public static final int TYPE_ADDRESS_ADD = 0;
    public static final int TYPE_ADDRESS_SET_DEFAULT = 1;
    public static final int TYPE_ADDRESS_DELETE = 2;
    public static final String ADDRESS = "address";

    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String SOURCE = "source";
    public static final String SUBTYPE_ID = "subtype_id";

    /**
     * Creates a new HashMap on each call, so a caller or another builder can add keys without
     * affecting any other map. The device type is always the Android value, sent as the string
     * "1".
     */
    public static Map<String, String> getBasicParams() {
        Map<String, String> params = new HashMap<>();
        params.put(DEVICE_TYPE, String.valueOf(DEVICE_TYPE_ANDROID));
        return params;
    }

    /**
     * The int type is sent under codeType as its decimal string, so 0 becomes "0". No range check
     * is made.
     */
    public static Map<String ,String> getSendCodeParams(String mobile, long timestamp, int type) {
        Map<String, String> params = getBasicParams();
        params.put(MOBILE, mobile);
        params.put(TIMESTAMP, String.valueOf(timestamp));
        // The salt is computed from the same mobile and timestamp placed in this map, so the
        // signed values and the sent values match. Passing a different timestamp to the salt would
        // break that link.
        params.put(SALT, getUnLoginSalt(mobile, timestamp));
        params.put(CODE_TYPE, String.valueOf(type));
        return params;
    }

    public static Map<String, String> getVerifyParams(String mobile, long timestamp, String code) {
        Map<String, String> params = getBasicParams();
        params.put(MOBILE, mobile);
        params.put(TIMESTAMP, String.valueOf(timestamp));
        params.put(SALT, getUnLoginSalt(mobile, timestamp));
        params.put(AUTH_CODE, code);
        return params;
    }

    public static Map<String, String> getRegisterParams(String mobile, long timestamp, String password) {
        Map<String, String> params = getBasicParams();
        params.put(MOBILE, mobile);
        params.put(TIMESTAMP, String.valueOf(timestamp));
        params.put(SALT, getUnLoginSalt(mobile, timestamp));
        // Only the digest from getSecretPassword is sent; the plain password never enters the map.
        params.put(PASSWORD, getSecretPassword(password));
        return params;
    }

    /**
     * The id card is stored under the literal key "idCard", not ID_CARD ("id_card"), which
     * getFirstRuiParams uses. Swapping one for the other would change the wire name.
     */
    public static Map<String, String> getEstateRegisterParams(String mobile, long timestamp, String idcard, String name) {
        Map<String, String> params = getBasicParams();
        params.put(MOBILE, mobile);
        params.put(TIMESTAMP, String.valueOf(timestamp));
        params.put(SALT, getUnLoginSalt(mobile, timestamp));
        // The literal "idCard" is deliberately distinct from the ID_CARD constant. Keep it as
        // written unless the receiving API changes.
        params.put("idCard", idcard);
        params.put(NAME, name);
        return params;
    }

    /**
     * Delegates to getRegisterParams, so a forget-password map has exactly the same keys and
     * digested password as a register map.
     */
    public static Map<String, String> getForgetPasswordParams(String mobile, long timestamp, String password) {
        return getRegisterParams(mobile, timestamp, password);
    }

    /**
     * Same delegation as above. A change to getRegisterParams also changes what login sends.
     */
    public static Map<String, String> getLoginParams(String mobile, long timestamp, String password) {
        return getRegisterParams(mobile, timestamp, password);
    }

    /**
     * Reuses the estate register builder, so estate login sends mobile, timestamp, salt, idCard
     * and name.
     */
    public static Map<String, String> getEstateLoginParams(String mobile, long timestamp, String idCard, String name) {
        return getEstateRegisterParams(mobile, timestamp, idCard, name);
    }

    /**
     * uid is mixed into the salt through getLoginSalt but is not put into the map itself. Both
     * passwords are replaced by their digests before being stored.
     */
    public static Map<String, String> getModifyPasswordParams(String token, String uid, long timestamp,
                                                              String oldPsw, String newPsw) {
        Map<String, String> params = getBasicParams();
        params.put(TOKEN, token);
        params.put(TIMESTAMP, String.valueOf(timestamp));
        params.put(SALT, getLoginSalt(token, uid, timestamp));
        params.put(OLD_PSW, getSecretPassword(oldPsw));
        params.put(NEW_PSW, getSecretPassword(newPsw));
        return params;
    }

    /**
     * Base for every logged-in request here. The map holds deviceType, token, timestamp and salt,
     * and the uid affects only the salt. With token "t", uid "7" and timestamp 42, the salt is the
     * digest of "t742" followed by SECRET_KEY.
     */
    public static Map<String, String> getLoginBasicParams(String token, String uid, long timestamp) {
        Map<String, String> params = getBasicParams();
        params.put(TOKEN, token);
        params.put(TIMESTAMP, String.valueOf(timestamp));
        params.put(SALT, getLoginSalt(token, uid, timestamp));
        return params;
    }

    /**
     * Adds paging on top of the logged-in base. reqPage and reqNum become decimal strings, so 2
     * and 20 are sent as "2" and "20". Zero or negative values pass through unchecked.
     */
    public static Map<String, String> getGroupParams(String token, String uid, long timestamp,
                                               int reqPage, int reqNum) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(REQ_PAGE, String.valueOf(reqPage));
        params.put(REQ_NUMBER, String.valueOf(reqNum));
        return params;
    }

    public static Map<String, String> getGoodsDetailParams(String token, String uid, long timestamp, String id) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(GOODS_ID, id);
        return params;
    }

    /**
     * Builds on getGroupParams, so the map has paging fields plus order_id.
     */
    public static Map<String, String> getTicketParams(String token, String uid, long timestamp,
                                                      String orderId, int reqPage, int reqNum) {
        Map<String, String> params = getGroupParams(token, uid, timestamp, reqPage, reqNum);
        params.put(ORDER_ID, orderId);
        return params;
    }

    public static Map<String, String> getCreditParams(String token, String uid, long timestamp) {
        return getLoginBasicParams(token, uid, timestamp);
    }

    /**
     * This builder and several below (address, my address, score, coupon, order, complete order,
     * message, compose, my rui, save address) return exactly the getGroupParams map with no extra
     * keys.
     */
    public static Map<String, String> getAddressParams(String token, String uid, long timestamp,
                                                       int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    /**
     * type is sent as its decimal string under TYPE. A null addrId is stored as a null value,
     * which HashMap allows.
     */
    public static Map<String, String> addressParams(String token, String uid, long timestamp,
                                                    String addrId, int type) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(ADDR_ID, addrId);
        params.put(TYPE, String.valueOf(type));
        return params;
    }

    public static Map<String, String> getMyAddressParams(String token, String uid, long timestamp,
                                                       int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }


    public static Map<String, String> getMoneyParams(String token, String uid, long timestamp) {
        return getLoginBasicParams(token, uid, timestamp);
    }

    /**
     * The amount string is sent unchanged under money, and type is sent as a decimal string.
     */
    public static Map<String, String> getSaveMoneyParams(String token, String uid, long timestamp, int type, String amount) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(MONEY, amount);
        params.put(TYPE, String.valueOf(type));
        return params;
    }

    /**
     * startTime and endTime are passed through as given, with no formatting or ordering check.
     */
    public static Map<String, String> getMoneyDetailParams(String token, String uid, long timestamp,
                                                           int reqPage, int reqNum, String startTime, String endTime) {
        Map<String, String> params = getGroupParams(token, uid, timestamp, reqPage, reqNum);
        params.put(START_TIME, startTime);
        params.put(END_TIME, endTime);
        return params;
    }

    /**
     * Adds only order_id to the logged-in base.
     */
    public static Map<String, String> getOrderDetailParams(String token, String uid, long timestamp, String orderId) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(ORDER_ID, orderId);
        return params;
    }

    public static Map<String, String> getScoreParams(String token, String uid, long timestamp,
                                                     int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    public static Map<String, String> getCouponParams(String token, String uid, long timestamp,
                                                      int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    public static Map<String, String> getOrderParams(String token, String uid, long timestamp,
                                                     int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }
    public static Map<String, String> getCompleteOrderParams(String token, String uid, long timestamp,
                                                     int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    public static Map<String, String> getMessageParams(String token, String uid, long timestamp,
                                                       int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    /**
     * Adds name, id card (under "id_card") and rui number to the logged-in base.
     */
    public static Map<String, String> getFirstRuiParams(String token, String uid, long timestamp,
                                                        String name, String idCard, String ruiId) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(NAME, name);
        params.put(ID_CARD, idCard);
        params.put(RUI_NO, ruiId);
        return params;
    }

    /**
     * Like getFirstRuiParams but with only the rui number added.
     */
    public static Map<String, String> getNonruiparams(String token, String uid, long timestamp,
                                                        String ruiId) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);

        params.put(RUI_NO, ruiId);
        return params;
    }
    /**
     * Here the phone goes under mobile. Unlike the unlogged builders, this mobile value plays no
     * part in the salt.
     */
    public static Map<String, String> getConnectedRuiParams(String token, String uid, long timestamp,
                                                            String verifyCode, String ruiId, String phone) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(AUTH_CODE, verifyCode);
        params.put(RUI_NO, ruiId);
        params.put(MOBILE, phone);
        return params;
    }

    public static Map<String, String> getComposeParams(String token, String uid, long timestamp,
                                                       int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    /**
     * score is converted from int to its decimal string. The other ids and lists are sent as
     * given, and address type uses the literal key "addresstype".
     */
    public static Map<String, String> getCreateorderParams(String token, String uid, long timestamp,
                                                        int score, String used_tid, String address_id, String goods_number,
                                                           String goods_list, String addresstype) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(SCORE, String.valueOf(score));
        params.put(USED_TID, used_tid);
        params.put(ADDRESS_ID, address_id);
        params.put(GOODS_NUMBER, goods_number);
        params.put(GOODS_LIST, goods_list);
        params.put("addresstype", addresstype);
        return params;
    }
    /**
     * String.valueOf on a String returns the same text. For a null reference it is resolved to the
     * Object overload and yields the four-character string "null".
     */
    public static Map<String, String> getCreateorderinpourParams(String token, String uid, long timestamp, String moneys) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(MONEY, String.valueOf(moneys));
        return params;
    }
    /**
     * pay_type and count_price are ints sent as decimal strings, so a count_price of 1999 becomes
     * "1999".
     */
    public static Map<String, String> getCreatebillParams(String token, String uid, long timestamp, String orderno, int pay_type, int count_price) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(ORDERNO, orderno);
        params.put(PAY_TYPE, String.valueOf(pay_type));
        params.put(COUNT_PRICE, String.valueOf(count_price));
        return params;
    }
    /**
     * The payment password is digested with getSecretPassword before being stored under psw.
     */
    public static Map<String, String> getNotifyUrlAccParams(String token, String uid, long timestamp, String billId, String psw) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(BILLID, billId);
        params.put(PSW, getSecretPassword(psw));
        return params;
    }
    /**
     * The code goes under psw without digesting, unlike getNotifyUrlAccParams. Together with
     * billId and cardNo it rides on the logged-in base.
     */
    public static Map<String, String> getReCardPayParams(String token, String uid, long timestamp, String billId, String code, String cardID) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(BILLID, billId);
        params.put(PSW, code);
        params.put(CARD_NO, cardID);
        return params;
    }
    public static Map<String, String> getDeleteorderParams(String token, String uid, long timestamp, String order_id) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(ORDER_ID, order_id);
        return params;
    }

    /**
     * score is a String here, not an int as in getCreateorderParams, so callers must pass already
     * formatted text.
     */
    public static Map<String, String> getPayParams(String token, String uid, long timestamp, int pay_type,
                                                   String order_id, String score, String used_tid, String address_id) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(ORDER_ID, order_id);
        params.put(PAY_TYPE, String.valueOf(pay_type));
        params.put(SCORE, score);
        params.put(USED_TID, used_tid);
        params.put(ADDRESS_ID, address_id);
        return params;
    }

    /**
     * Delegates to getDeleteorderParams, so a return-goods map has the same keys: the logged-in
     * base plus order_id.
     */
    public static Map<String, String> getReturngoodsParams(String token, String uid, long timestamp, String order_id) {
        return getDeleteorderParams(token, uid, timestamp, order_id);
    }
    /**
     * Adds both order_id and address_id to the logged-in base.
     */
    public static Map<String, String> getStockParams(String token, String uid, long timestamp, String order_id, String address_id) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(ORDER_ID, order_id);
        params.put(ADDRESS_ID, address_id);
        return params;
    }

    /**
     * The mobile is added as a plain field. The salt still comes only from token, uid and
     * timestamp.
     */
    public static Map<String, String> getSendcodepayParams(String token, String uid, long timestamp, String mobile) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(MOBILE, mobile);
        return params;
    }
    /**
     * This six-argument overload sends the new password digest under new_psw, together with mobile
     * and the verification code.
     */
    public static Map<String, String> getSetnewpaypswParams(String token, String uid, long timestamp,
                                                            String mobile, String auth_code, String new_psw) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(MOBILE, mobile);
        params.put(AUTH_CODE, auth_code);
        params.put(NEW_PSW, getSecretPassword(new_psw));
        return params;
    }
    /**
     * This four-argument overload sends the digest under psw instead of new_psw. The two overloads
     * are not interchangeable on the wire.
     */
    public static Map<String, String> getSetnewpaypswParams(String token, String uid, long timestamp,
                                                            String new_psw) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(PSW, getSecretPassword(new_psw));
        return params;
    }
    /**
     * The old password digest goes under old_psw and the new one under psw.
     * getModifyPasswordParams uses new_psw for the new one instead.
     */
    public static Map<String, String> getModifypaypswParams(String token, String uid, long timestamp,
                                                              String old_psw, String new_psw) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(OLD_PSW, getSecretPassword(old_psw));
        params.put(PSW, getSecretPassword(new_psw));
        return params;
    }

    /**
     * No extra fields beyond the logged-in base.
     */
    public static Map<String, String> getUserinfoParams(String token, String uid, long timestamp) {
        return getLoginBasicParams(token, uid, timestamp);
    }

    public static Map<String, String> getMyRuiParams(String token, String uid, long timestamp, int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }

    /**
     * The classify argument is sent under subtype_id in addition to the paging fields.
     */
    public static Map<String, String> getSubTypeParams(String token, String uid, long timestamp, int reqPage, int reqNum, String classify) {
        Map<String, String> params = getGroupParams(token, uid, timestamp, reqPage, reqNum);
        params.put(SUBTYPE_ID, classify);
        return params;
    }

    /**
     * The search keyword is sent under goods_name.
     */
    public static Map<String, String> getSearchParams(String token, String uid, long timestamp, String keyword) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(GOODS_NAME, keyword);
        return params;
    }

    /**
     * The int is sent under msg_switch as its decimal string, so 1 becomes "1".
     */
    public static Map<String, String> getMsgSwitchParams(String token, String uid, long timestamp, int message) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(MSG_SWITCH, String.valueOf(message));
        return params;
    }

    // request signature: MD5 of the fields followed by the secret key
    public static String getUnLoginSalt(String mobile, long timestamp) {
        // The input is plain concatenation with no separator. Mobile "100" and timestamp 42 give
        // "10042", followed by SECRET_KEY. A null mobile is concatenated as the text "null".
        return MD5.hexdigest(mobile + timestamp + SECRET_KEY);
    }

    public static String getLoginSalt(String token, String uid, long timestamp) {
        // The order is token, then uid, then timestamp, then SECRET_KEY. Reordering the pieces
        // changes the digest even for the same values.
        return MD5.hexdigest(token + uid + timestamp + SECRET_KEY);
    }

    public static String getSecretPassword(String password) {
        // Used for every password field in this class except the raw code in getReCardPayParams.
        // An empty password still produces a digest, of SECRET_KEY alone.
        return MD5.hexdigest(password + SECRET_KEY);
    }

    public static Map<String, String> getSaveAddressParams(String token, String uid, long timestamp,
                                                       int reqPage, int reqNum) {
        return getGroupParams(token, uid, timestamp, reqPage, reqNum);
    }


    /**
     * Parameter order differs from the other builders: timestamp comes before uid. Arguments
     * passed in the usual (token, uid, timestamp) order would not compile, since a String cannot
     * go into the long timestamp position. Phone, id and detail address use literal keys.
     */
    public static Map<String, String> saveAddressParams(String token, long timestamp, String uid, String id,
                                                        String name, String phone, String detailaddress) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put(NAME, name);
        params.put("phone", phone);
        params.put("id", id);
        params.put("detailaddress", detailaddress);
        return params;
    }


    /**
     * Adds only the literal "id" key to the logged-in base.
     */
    public static Map<String, String> myAddressParams(String token, String uid, long timestamp, String id) {
        Map<String, String> params = getLoginBasicParams(token, uid, timestamp);
        params.put("id", id);
        return params;
    }

}
