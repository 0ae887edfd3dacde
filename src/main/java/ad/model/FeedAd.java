package ad.model;

/** A loaded feed ad. */
public class FeedAd extends AdResult {
}
