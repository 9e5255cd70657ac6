/*
 * Keeps a static list of every activity that has been created and not yet destroyed, fed by these
 * lifecycle callbacks once the object is registered on the Application. finishAll can then finish
 * them all in one pass. Only the created and destroyed callbacks touch the list; the others do
 * nothing.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities (registered on the Application), so that one tap can close them all.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static final List<Activity> activities = new ArrayList<>();

    public static void finishAll() {
        // The loop runs over a copy, so removals made through onActivityDestroyed while it runs
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy keeps finished activities from being held by this static list.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
