package ad.model;

/** A loaded stream ad. */
public class StreamAd extends AdResult {
}
