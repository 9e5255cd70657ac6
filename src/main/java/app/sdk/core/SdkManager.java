/*
 * Keeps the throttle state for the server init in static fields shared by every screen in the
 * process, and loads the saved interval from Hawk before each check. report gives up while the
 * licence is still required. After that, it lets the first call through and lets later calls
 * through only once the interval has passed.
 */
package app.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.orhanobut.hawk.Hawk;

import app.callback.Callback;
import app.init.AppInitializer;
import app.startup.StartupUtil;
import sdk.client.adapters.SplashAdHost;

/**
 * Runs the server init (AppInitializer.init) for the main screen, only once the user has agreed and at most once per
 * interval; and starts the splash ad.
 */
public class SdkManager {
    /** Seconds between two server inits, from the init reply's config (kept in Hawk as "interval"); 0 = once a process. */
    public static int interval;
    /** When the last server init was posted (ms); 0 = none yet. */
    public static long timestamp;

    public static void prepare(Context context) {
        // Hawk is built only once. Later calls just reread the interval and keep the current value
        // if none is stored.
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }
        interval = Hawk.get("interval", interval);
    }

    /** type tells the caller's step: 0 from onCreate, 1 from onStart. */
    public static void report(Activity activity, String channel, int type, Callback callback) {
        prepare(activity);
        if (StartupUtil.isLicenseRequired()) {
            return;
        }
        long now = System.currentTimeMillis();
        // With an interval of 600 and the last post at t, a call at t+300000 ms is skipped and one
        // at t+600000 ms runs. The 1000L keeps the product in long range.
        if (timestamp != 0 && (interval <= 0 || now - timestamp < interval * 1000L)) {
            return;
        }
        // The time is stored before the call, so a failed init still counts.
        timestamp = now;
        AppInitializer.init(activity, channel, callback);
    }

    /** Stand-in for the ad SDK's splash ad (not rebuilt): there is no ad, so it reports done at once. */
    public static void init(Activity activity, String channel, SplashAdHost host) {
        host.listener.onDone("");
    }

    /** Stand-in for the ad SDK's own update check (not rebuilt); the app's check is the upgrade post that follows it. */
    public static void checkUpdate(Activity activity) {
    }
}
