/*
 * Routes EventBus log calls to android.util.Log under the fixed tag "EventBus", turning
 * java.util.logging levels into Android priorities through toAndroidPriority. Both log methods
 * drop Level.OFF before mapping, and the Throwable variant appends the stack trace after a
 * newline.
 */
package eventbus.logging;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class AndroidLogger implements Logger {
    public static final boolean hasAndroidLog;

    static {
        boolean available = false;
        try {
            // Class.forName succeeds only when android.util.Log is on the classpath, so
            // hasAndroidLog stays false on a plain JVM.
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException e) {
        }
        hasAndroidLog = available;
    }

    public AndroidLogger(String tag) {
    }

    @Override
    public void log(Level level, String msg) {
        if (level != Level.OFF) {
            int priority = toAndroidPriority(level);
            Log.println(priority, "EventBus", msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if (level != Level.OFF) {
            int priority = toAndroidPriority(level);
            Log.println(priority, "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }
    }

    public final int toAndroidPriority(Level level) {
        // For example, CONFIG (700) maps to DEBUG, FINEST (300) to VERBOSE, and Level.ALL, the
        // smallest int, to VERBOSE.
        int value = level.intValue();
        if (value < 800) { // below INFO
            return value < 500 ? Log.VERBOSE : Log.DEBUG; // below FINE : FINE up to below INFO
        }
        if (value < 900) { // below WARNING
            return Log.INFO;
        }
        if (value < 1000) { // below SEVERE
            return Log.WARN;
        }
        return Log.ERROR; // at or above SEVERE
    }
}
