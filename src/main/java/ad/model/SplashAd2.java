/*
 * A splash ad that also records its expiry time and relays zoom-out, the one event only splash ads
 * have.
 */
package ad.model;

/** A loaded splash ad. */
public class SplashAd2 extends AdResult {
    /** When the fetched ad stops being valid (on the SystemClock.elapsedRealtime() clock). */
    public long expireTimestamp;

    public void onLoaded(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    /** The splash shrank into a floating window. */
    public void onZoomOut() {
        if (listener != null) listener.onZoomOut();
    }
}
