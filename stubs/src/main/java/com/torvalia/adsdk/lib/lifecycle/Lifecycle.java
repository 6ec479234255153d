// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ties trackers to an activity through the application's activity callbacks.
 */
public class Lifecycle {
    private static final Lifecycle INSTANCE = new Lifecycle();
    private final Map<Activity, List<AdDestroyTracker>> trackers = new WeakHashMap<>();
    private Application application;

    public static Lifecycle getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, AdDestroyTracker tracker) {
        Activity activity = (Activity) context;
        Application app = activity.getApplication();
        if (app != application) {
            application = app;
            app.registerActivityLifecycleCallbacks(new Callbacks());
        }
        List<AdDestroyTracker> list = trackers.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            trackers.put(activity, list);
        }
        list.add(tracker);
    }

    private synchronized List<AdDestroyTracker> remove(Activity activity) {
        return trackers.remove(activity);
    }

    private class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            List<AdDestroyTracker> list = remove(activity);
            if (list != null) {
                for (AdDestroyTracker tracker : list) {
                    tracker.onActivityDestroyed();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
}
