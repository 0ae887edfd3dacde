package com.lx.sdk.ad;

import android.app.Activity;
import android.os.Bundle;

/** Hears the app's activities through {@link ActivityLifecycleDispatcher}. */
public interface ActivityLifecycleObserver {
    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
