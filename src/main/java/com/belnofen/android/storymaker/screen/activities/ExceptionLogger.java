/*
 * Logs each uncaught exception's thread name and message, then passes it on to the default handler
 * that was set before this one.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.util.Log;

public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {
    /**
     * The instance is built on first use, before any caller can install it, so previous holds the
     * earlier handler and never this one.
     */
    public static final ExceptionLogger instance = new ExceptionLogger();
    // The default handler before this one, which each exception goes on to after the log line
    public final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("EXCEPTION_IN_THREAD", thread.getName() + " : " + throwable.getMessage());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
