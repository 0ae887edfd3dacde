package com.lx.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.AppContextHolder;

/** Forwards the application's activity callbacks to the registered observers. */
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleDispatcher INSTANCE = new ActivityLifecycleDispatcher();
    private final List<ActivityLifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private boolean installed;

    public static ActivityLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ActivityLifecycleObserver observer) {
        if (!installed && AppContextHolder.context != null) {
            ((Application) AppContextHolder.context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            installed = true;
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(ActivityLifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (ActivityLifecycleObserver o : observers) o.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleObserver o : observers) o.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleObserver o : observers) o.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleObserver o : observers) o.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
