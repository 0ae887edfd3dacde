package push;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/*
 * Stand-in for the push SDK's setup object, which can't be had here. The app tells it of finished
 * downloads, installed apps and reported installs; the stand-in counts them and writes them to the log.
 */
public final class PushSetup {
    private static final PushSetup INSTANCE = new PushSetup();

    public final AtomicInteger downloadsComplete = new AtomicInteger();
    public final AtomicInteger appsInstalled = new AtomicInteger();
    public final AtomicInteger installsReported = new AtomicInteger();

    public static PushSetup getInstance() {
        return INSTANCE;
    }

    public void onDownloadComplete() {
        Log.i("PushSetup", "download complete " + downloadsComplete.incrementAndGet());
    }

    public void onAppInstalled() {
        Log.i("PushSetup", "app installed " + appsInstalled.incrementAndGet());
    }

    public void onInstallReported() {
        Log.i("PushSetup", "install reported " + installsReported.incrementAndGet());
    }
}
