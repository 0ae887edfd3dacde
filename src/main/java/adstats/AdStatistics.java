/*
 * A single shared instance holding one volatile click flag that any thread can set and read. The
 * flag starts false.
 */
package adstats;

/** Shared ad statistics; its store holds whether an ad was clicked. */
public final class AdStatistics {
    public final Store store = new Store();

    public static final class Holder {
        public static final AdStatistics INSTANCE = new AdStatistics();
    }

    public static final class Store {
        private volatile boolean adClicked;

        public void setAdClicked(boolean clicked) {
            adClicked = clicked;
        }

        public boolean isAdClicked() {
            return adClicked;
        }
    }
}
