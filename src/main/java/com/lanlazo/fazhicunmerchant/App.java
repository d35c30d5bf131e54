/*
 * Stores the application object in a static field during onCreate, so getContext gives null until
 * then, and sets up the image loader once, before any screen calls displayImage.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载器，并为SPUtil/AccountManagers提供全局Context
 */
public class App extends Application {

    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
