/*
 * A mutable set of fields for one load. Loaders and PlacementAdLoader fill it after construction;
 * only the context is fixed once it is made.
 */
package ad.request;

import android.content.Context;

/** One ad load: where it is shown, which format and SDK unit, and the prices it reports. */
public final class AdRequest {
    /** The placement (page) asking for the ad; log lines start with it. */
    public String source;
    /** The format name: "feed", "interstitial", "splash"... */
    public String slot;
    /** The SDK's unit id. */
    public String adId;
    public boolean isBidding;
    /** The placement's config, handed on to the loaded ad. */
    public Object config;
    /** The SDK type: 1 tt, 2 gdt, 3 bd, 4 ks, 6 lx. */
    public int adType;
    /**
     * The lowest price this load reports. PlacementAdLoader copies it unchanged into each try.
     */
    public int floorPrice;
    /** The price reported when not bidding. */
    public int defaultPrice;
    /** The ad width in dp (-1: full width). */
    public int width;
    private final Context context;

    public AdRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
