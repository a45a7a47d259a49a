/*
 * Reads the app's identity values from string resources and the package manager. getInstance
 * builds a new object on each call. The field initialisers read appId, packageId, appKey and
 * hostUrl from resources at that moment, so BaseApplication.appContext must already be set.
 */
package com.bralevo.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.R;

public class AppInfoUtil {

    private final Context context = BaseApplication.appContext;
    public final String appId = context.getString(R.string.appid);
    public final String packageId = context.getString(R.string.diy4);
    public final String appKey = context.getString(R.string.diy5);
    public final String hostUrl = context.getString(R.string.tk_url);

    public static AppInfoUtil getInstance() {
        return new AppInfoUtil();
    }

    public String getAppId() {
        return appId;
    }

    public String getMain_manager_key() {
        return context.getString(R.string.main_manager_key);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Returns the versionCode of this package, or 0 if the package manager can't find it.
     */
    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
