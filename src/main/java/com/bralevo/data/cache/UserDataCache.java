/*
 * Stores the login and the user's data in the private UserDataCache preferences file. login posts
 * the credentials; on success it saves them and the returned UserInfo as JSON, then calls the
 * listener. Every read goes to the file, which needs BaseApplication.appContext to be set.
 */
package com.bralevo.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The logged-in user, kept in SharedPreferences across launches. */
public class UserDataCache {

    private static final UserDataCache single = new UserDataCache();

    public static UserDataCache getSingle() {
        return single;
    }

    /**
     * Fetched on each call, so building the singleton doesn't touch appContext.
     */
    private SharedPreferences preferences() {
        return BaseApplication.appContext.getSharedPreferences("UserDataCache", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getAccount() {
        return preferences().getString("account", null);
    }

    public String getPassword() {
        return preferences().getString("password", null);
    }

    public String getAdImageUrl() {
        return preferences().getString("adImageUrl", null);
    }

    public void setAdImageUrl(String adImageUrl) {
        put("adImageUrl", adImageUrl);
    }

    /**
     * Parses a fresh copy on each call; with nothing stored, "{}" yields a UserInfo whose fields
     * are all null.
     */
    public UserInfo getUserInfo() {
        return new Gson().fromJson(preferences().getString("userInfo", "{}"), UserInfo.class);
    }

    public void refreshData(Context context) {
        // Repeats the login with the stored credentials and no listener, so a success just
        // rewrites the stored data.
        login(getAccount(), getPassword(), null);
    }

    /** Posts apisc/userinfo; when the server accepts the account, it is stored with its user info. */
    public void login(String account, String password, HttpCallBackListener<UserInfo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        HttpRequest.getSingle().post("apisc/userinfo", params, UserInfo.class, (HttpCallBackListener<UserInfo>) result -> {
            if (result.errcode == 0) {
                put("account", account);
                put("password", password);
                // Stored as JSON so getUserInfo can rebuild it. If the reply has no data, the text
                // null is stored and getUserInfo then returns null.
                put("userInfo", new Gson().toJson(result.data));
            }
            // Storing comes first, so the listener already sees the new account and user info.
            if (listener != null) {
                listener.onBack(result);
            }
        });
    }

    public void clearAll() {
        // Clears only this file; PreferenceUtils.clearPref covers the default preferences.
        preferences().edit().clear().apply();
    }

    public static class UserInfo {
        public App app;
        public ArrayList<Banner> banner;
        public ArrayList<Module> module;
        public String exchange_balance;
        public String point;
    }

    public static class App {
        public String appname, bulletin, client_pay_url, client_shop_url, hotcall, recommend_msg;
    }

    public static class Banner {
        public String ico, url;
    }

    public static class Module {
        public String name, url, moduleselect;
    }
}
