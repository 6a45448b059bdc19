package com.solvavex.www.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.estate.util.ACache;
import com.solvavex.www.solvavex.http.RegisterData;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

/**
 * The app. Holds the two signed-in users: the shop's (getUserData / setUserData) and the estate
 * owner (setUser / getUser_2), and the estate cache mCache ("token", "key", "residenceInfo").
 * Both users are kept in SharedPreferences as JSON and read back in onCreate, so a restart keeps
 * them: the estate login screen skips straight on with a cached token, and the shop's login screen
 * goes on when getUserData() is not null.
 */
public class MyApplication extends Application {

    private static final String PREFS = "my_application";
    private static final String KEY_USER_DATA = "userData";
    private static final String KEY_ESTATE_USER = "estateUser";

    private static MyApplication instance;

    /**
     * 物业缓存 (token, key, residenceInfo)
     */
    public static ACache mCache;

    private final Gson gson = new Gson();

    /**
     * 商城用户
     */
    private RegisterData userData;

    /**
     * 物业业主 (the chosen residence)
     */
    private EstateUserInfo user;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First: utils/ImageLoader's static initialiser and BitmapUtils read getInstance().
        instance = this;
        mCache = ACache.get(this);

        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userData = read(prefs, KEY_USER_DATA, RegisterData.class);
        user = read(prefs, KEY_ESTATE_USER, EstateUserInfo.class);

        // Universal Image Loader: the estate screens call displayImage.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));

        // 购物车 (Realm)
        Realm.init(this);

        // 极光推送
        JPushInterface.init(this);
    }

    public RegisterData getUserData() {
        return userData;
    }

    /**
     * Keeps the shop user (null signs out) and stores it for the next start.
     */
    public void setUserData(RegisterData userData) {
        this.userData = userData;
        write(KEY_USER_DATA, userData);
    }

    public EstateUserInfo getUser_2() {
        return user;
    }

    /**
     * Keeps the estate owner read back by getUser_2() and stores it for the next start.
     */
    public void setUser(EstateUserInfo user) {
        this.user = user;
        write(KEY_ESTATE_USER, user);
    }

    private <T> T read(SharedPreferences prefs, String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.commit();
    }
}
