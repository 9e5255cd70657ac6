package com.belnofen.android.storymaker;

import android.app.Application;

import app.startup.StartupUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StartupUtil.initApp(this, 0);
    }
}
