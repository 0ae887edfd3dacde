/*
 * Marks whether a pooled object is free; the flag is volatile, so every thread reads its latest
 * write.
 */
package app.pool;

/** The pooling state of a {@link PoolFactory.Poolable}. */
public abstract class PoolState {
    /** Whether the object is back in its pool (released) or handed out (acquired). */
    public static final class DefaultPoolState extends PoolState {
        public volatile boolean released;
    }
}
