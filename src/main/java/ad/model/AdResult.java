/*
 * The base of every loaded ad: loaders fill its public fields, and SDK listeners call its event
 * methods. A show or click goes first to the app's AdDelegate, when one is set, and then to the
 * Listener. Every other event reaches only the Listener. Either one may be null, and then that
 * part of the event is dropped.
 */
package ad.model;

import java.util.Map;

import ad.report.AdReporter;
import f9.AdDelegate;
import f9.AdManager;

/**
 * A loaded ad: the SDK's ad object, its price and the fields its events are named by. The SDK
 * listeners call the event methods; each one reaches the {@link Listener} of whoever shows the ad,
 * and a show or click also the app's ad delegate.
 */
public class AdResult {
    /** The SDK type: 1 tt, 2 gdt, 3 bd, 4 ks, 6 lx, 100 GroMore. */
    public int sourceType;
    /** The SDK's ad object. */
    public Object sdkAd;
    public boolean isBidding;
    /** The bid price (eCPM / 100). */
    public int price;
    /** The placement (page) the ad was loaded for. */
    public String placement;
    /** The placement's config the request carried. */
    public Object config;
    /** The format name. */
    public String scene;
    public String adId;
    /**
     * The waterfall position set by PlacementAdLoader, starting at 1 for the first try.
     */
    public int layer;
    public int secondType;
    /**
     * Set true by PlacementAdLoader for every ad its waterfall returns.
     */
    public boolean directShow;
    /** The ad network that served a GroMore ad, its unit id and its eCPM / 100. */
    public String mediationSource;
    public String adnName;
    public String adnRitId;
    public int preEcpm;
    public Listener listener;

    /** The name of the SDK that served the ad ("ks", "gdt"...). */
    public String getSourceName() {
        return AdReporter.sourceName(sourceType);
    }

    /** A Pangle ad's price: the eCPM (in cents) its media extra info holds under "price", / 100. */
    protected static int mediaExtraPrice(Map<String, Object> mediaExtraInfo) {
        Object ecpm = mediaExtraInfo.get("price");
        // A missing key or a non-Number value gives 0. Integer division truncates, so 1999 gives
        // 19. The map itself must not be null.
        return ecpm instanceof Number ? ((Number) ecpm).intValue() / 100 : 0;
    }

    /** What the shown ad does; every method is optional. */
    public interface Listener {
        default void onClick() {
        }

        default void onShow() {
        }

        default void onClose() {
        }

        default void onSkip() {
        }

        default void onReward() {
        }

        default void onComplete() {
        }

        default void onError() {
        }

        default void onRenderSuccess() {
        }

        default void onRenderFail(int code, String message) {
        }

        default void onZoomOut() {
        }
    }

    public void onClick() {
        // The delegate runs before the listener, so the app's show and click handling happens even
        // when no listener is set.
        AdDelegate delegate = AdManager.Holder.INSTANCE.delegate;
        if (delegate != null) delegate.onAdClick(this);
        if (listener != null) listener.onClick();
    }

    public void onShow() {
        AdDelegate delegate = AdManager.Holder.INSTANCE.delegate;
        if (delegate != null) delegate.onAdShow(this);
        if (listener != null) listener.onShow();
    }

    /**
     * Close and every event below it go only to the listener; the delegate never sees them.
     */
    public void onClose() {
        if (listener != null) listener.onClose();
    }

    public void onSkip() {
        if (listener != null) listener.onSkip();
    }

    public void onReward() {
        if (listener != null) listener.onReward();
    }

    public void onComplete() {
        if (listener != null) listener.onComplete();
    }

    /** The video failed to play or the ad failed to show. */
    public void onError() {
        if (listener != null) listener.onError();
    }

    public void onRenderSuccess() {
        if (listener != null) listener.onRenderSuccess();
    }

    public void onRenderFail(int code, String message) {
        if (listener != null) listener.onRenderFail(code, message);
    }
}
