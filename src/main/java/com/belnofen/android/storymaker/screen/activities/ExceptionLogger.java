package com.belnofen.android.storymaker.screen.activities;

import android.util.Log;

public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {
    public static final ExceptionLogger instance = new ExceptionLogger();

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("EXCEPTION_IN_THREAD", thread.getName() + " : " + throwable.getMessage());
    }
}
