package ad.model;

/** A loaded reward video ad. */
public class RewardAd extends AdResult {
}
