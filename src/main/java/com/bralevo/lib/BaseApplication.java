/*
 * Application start-up: sets appContext before anything else, since GlobalData.init builds an
 * AppInfoUtil that reads it. It also initialises the ImageLoader that MyViewPagerBanners uses.
 */
package com.bralevo.lib;

import android.app.Application;
import android.content.Context;

import com.bralevo.data.GlobalData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        GlobalData.init(this);
    }
}
