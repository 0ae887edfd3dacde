package ad.model;

/** A loaded interstitial ad. */
public class InterstitialAd extends AdResult {
}
