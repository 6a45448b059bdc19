package com.solvavex.testing;

import com.google.gson.Gson;
import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.www.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Signs the seeded estate owner in against the stand-in server, the way EstateLoginActivity leaves
 * the app after a sign-in (token, key and residences in MyApplication.mCache, the chosen residence
 * set), for tests whose job starts behind the sign-in.
 */
public final class Sessions {
    public static final String OWNER_PHONE = "13800000000";
    public static final String OWNER_PASSWORD = "123456";

    private Sessions() {
    }

    /** Signs the owner in and picks residence {@code index} (0 or 1). */
    public static EstateUserInfo estateOwner(int index) throws Exception {
        JSONObject body = new JSONObject(post("http://property.example/property-web/a/api/login/loginByMsg?phoneNum="
                + OWNER_PHONE + "&verificationMsg=" + OWNER_PASSWORD + "&loginType=0")).getJSONObject("body");
        JSONArray rooms = body.getJSONArray("residenceInfo");
        MyApplication.mCache.put("residenceInfo", rooms);
        MyApplication.mCache.put("token", body.getString("token"));
        MyApplication.mCache.put("key", body.getString("key"));
        EstateUserInfo user = new Gson().fromJson(String.valueOf(rooms.get(index)), EstateUserInfo.class);
        user.setIsLogin("1");
        MyApplication.getInstance().setUser(user);
        return user;
    }

    /** Posts to the stand-in server and returns the answer's body. */
    public static String post(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
