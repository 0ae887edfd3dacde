package ad.model;

/** A loaded full-screen video ad. */
public class DrawAd extends AdResult {
}
