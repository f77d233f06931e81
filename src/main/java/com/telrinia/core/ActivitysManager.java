package com.telrinia.core;

import android.app.Activity;

import com.telrinia.ui.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the activities opened through BaseActivity. Entries are weak and finished activities
 * are skipped, so nothing has to be removed by hand.
 */
public class ActivitysManager {
    private static final ActivitysManager sInstance = new ActivitysManager();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private ActivitysManager() {
    }

    public static ActivitysManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        prune();
        mActivities.add(new WeakReference<>(activity));
    }

    /** The newest live activity of the given class, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        prune();
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null && activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every live activity of the given class. */
    public synchronized void killActivity(Class<?> cls) {
        prune();
        for (WeakReference<Activity> ref : mActivities) {
            Activity activity = ref.get();
            if (activity != null && activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
        prune();
    }

    public synchronized void killAllActivity() {
        for (WeakReference<Activity> ref : mActivities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /** 返回首页: finishes everything but the main screen, opening it first when it is gone. */
    public synchronized void backHome() {
        prune();
        if (getActivity(MainActivity.class) == null && !mActivities.isEmpty()) {
            Activity top = mActivities.get(mActivities.size() - 1).get();
            if (top != null) MainActivity.start(top);
        }
        for (WeakReference<Activity> ref : mActivities) {
            Activity activity = ref.get();
            if (activity != null && !(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
        prune();
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            }
        }
    }
}
