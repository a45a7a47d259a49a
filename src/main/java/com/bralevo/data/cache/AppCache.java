/*
 * Eager singleton whose setVersionInfo writes the text argument under versionInfo in the AppCache
 * preferences file; mode 0 is private.
 */
package com.bralevo.data.cache;

import com.bralevo.data.bean.VersionInfo;
import com.bralevo.lib.BaseApplication;

public class AppCache {

    private static final AppCache single = new AppCache();

    public static AppCache getSingle() {
        return single;
    }

    public void setVersionInfo(String text, VersionInfo info) {
        BaseApplication.appContext.getSharedPreferences("AppCache", 0).edit().putString("versionInfo", text).apply();
    }
}
