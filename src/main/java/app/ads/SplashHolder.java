/*
 * A splash holder whose only constructor sets the type, config and placement. scene stays null and
 * price stays 0 unless set later.
 */
package app.ads;

import ad.model.SplashAd2;

/** A loaded splash ad; the SDK's ad object and the bidding flag are set after it is made. */
public class SplashHolder extends SplashAd2 {
    public SplashHolder(int sourceType, Object config, String placement) {
        this.sourceType = sourceType;
        this.config = config;
        this.placement = placement;
    }
}
