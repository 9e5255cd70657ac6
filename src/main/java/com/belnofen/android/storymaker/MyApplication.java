/*
 * Sets up the process once at start: it opens Hawk storage, then registers the ActivityStack
 * lifecycle callbacks, then runs the startup init.
 */
package com.belnofen.android.storymaker;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

import app.startup.StartupUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Built per process, so a screen restored without the splash reads the stored flags too.
        Hawk.init(this).build();
        // Registered in onCreate, before the first activity is created, so the callbacks see every
        // activity of the process.
        registerActivityLifecycleCallbacks(new com.belnofen.android.storymaker.screen.activities.ActivityStack());
        StartupUtil.initApp(this, 0);
    }
}
