package com.solvavex.testing;

import com.google.gson.Gson;
import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.estate.util.AppSecurityTools;
import com.solvavex.www.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Estate test data made straight on the stand-in server, signed with the session that the
 * app holds (MyApplication.mCache), and the other seeded owners' sign-in.
 */
public final class EstateCalls {
    private EstateCalls() {
    }

    /** Signs a seeded owner in as Sessions.estateOwner does, picking residence {@code index}. */
    public static EstateUserInfo owner(String phone, String password, int index) throws Exception {
        JSONObject body = new JSONObject(Sessions.post("http://property.example/property-web/a/api/login/loginByMsg?phoneNum="
                + phone + "&verificationMsg=" + password + "&loginType=0")).getJSONObject("body");
        JSONArray rooms = body.getJSONArray("residenceInfo");
        MyApplication.mCache.put("residenceInfo", rooms);
        MyApplication.mCache.put("token", body.getString("token"));
        MyApplication.mCache.put("key", body.getString("key"));
        EstateUserInfo user = new Gson().fromJson(String.valueOf(rooms.get(index)), EstateUserInfo.class);
        user.setIsLogin("1");
        MyApplication.getInstance().setUser(user);
        return user;
    }

    /** Posts {@code params} (a ParamsFactory map) signed to /property-web/a/api/{@code call}; answers the JSON. */
    public static JSONObject call(String call, Map<String, Object> params) throws Exception {
        StringBuilder url = new StringBuilder("http://property.example/property-web/a/api/").append(call)
                .append("?sign=").append(AppSecurityTools.createSign(params, false));
        for (Map.Entry<String, Object> e : params.entrySet()) {
            url.append('&').append(e.getKey()).append('=').append(Sessions.encode(String.valueOf(e.getValue())));
        }
        JSONObject answer = new JSONObject(Sessions.post(url.toString()));
        if (!"0".equals(answer.getString("errorCode"))) {
            throw new AssertionError(call + ": " + answer);
        }
        return answer;
    }
}
