package com.solvavex.estate.util;

import com.solvavex.www.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs the estate requests. The estate server (stubs/server/EstateApi.java) computes the same
 * sign over the parameters it expects signed and compares it with the sent "sign".
 *
 * The algorithm, exactly:
 * <pre>
 *   pairs = for every entry of params, taken in ascending order of the key (String.compareTo),
 *           leaving out the entries "sign" and "key" and the entries whose value is null or whose
 *           text is empty:  key + "=" + String.valueOf(value)      (Integer 1 gives "1"; no URL
 *           encoding)
 *   text  = pairs joined with "&", then "&key=" + K appended          ("key=" + K alone when no
 *           pair is left), where K = MyApplication.mCache.getAsString("key"), the key the login
 *           answered ("" when there is none)
 *   sign  = MD5 of the UTF-8 bytes of text, as 32 hex digits: lower case when upperCase is
 *           false, upper case when it is true (so a server may compare ignoring case)
 * </pre>
 * Example: {timestamp=1700000000, token=t1, key=k1, ownerId=7, page=1} with K = k1 signs
 * "ownerId=7&page=1&timestamp=1700000000&token=t1&key=k1".
 */
public class AppSecurityTools {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * 生成签名
     *
     * @param params    the request parameters (ParamsFactory), timestamp, token and key included
     * @param upperCase true for upper-case hex digits
     */
    public static String createSign(Map<String, Object> params, boolean upperCase) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String k : keys) {
            if ("sign".equals(k) || "key".equals(k)) {
                continue;
            }
            Object value = params.get(k);
            if (value == null) {
                continue;
            }
            String v = String.valueOf(value);
            if (v.length() == 0) {
                continue;
            }
            text.append(k).append('=').append(v).append('&');
        }
        String secret = MyApplication.mCache.getAsString("key");
        text.append("key=").append(secret == null ? "" : secret);
        return md5(text.toString().getBytes("UTF-8"), upperCase);
    }

    private static String md5(byte[] data, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] hex = upperCase ? HEX_UPPER : HEX_LOWER;
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[2 * i] = hex[(digest[i] >> 4) & 0x0f];
                out[2 * i + 1] = hex[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
