/*
 * Singleton holder that initialises Hawk the first time it is built. get is synchronized, so
 * concurrent first calls create only one instance, and later calls return it whatever context they
 * pass.
 */
package app.settings;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

/**
 * The app's settings store: the values kept in Hawk, built on first use.
 */
public class AppSettings {
    static AppSettings instance;
    public final Context context;

    AppSettings(Context context) {
        // The application context is kept, so the static instance does not hold on to a
        // short-lived activity.
        this.context = context.getApplicationContext();
        if (!Hawk.isBuilt()) {
            Hawk.init(this.context).build();
        }
    }

    public static synchronized AppSettings get(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }
}
