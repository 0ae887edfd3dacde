/*
 * One process-wide flag, written and read across threads through a volatile field. It stays false
 * until setInit(true) is called.
 */
package adinit;

/** Whether the Kuaishou SDK has been initialised; its loads wait until it is. */
public final class KsInitState {
    private volatile boolean init;

    public static final class Holder {
        public static final KsInitState INSTANCE = new KsInitState();
    }

    public boolean isNotInit() {
        return !init;
    }

    /** Set once the SDK's init has run (the application's start). */
    public void setInit(boolean init) {
        this.init = init;
    }
}
