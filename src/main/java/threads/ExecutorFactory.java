/*
 * Builds pools whose threads are named name-1, name-2 and so on, with a separate counter for each
 * pool.
 */
package threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread pools with named threads. */
public final class ExecutorFactory {
    public static ThreadPoolExecutor newPool(int core, int max, String name) {
        AtomicInteger count = new AtomicInteger();
        // With an unbounded queue, extra tasks wait instead of starting threads beyond core;
        // threads above core end after 60 s idle.
        return new ThreadPoolExecutor(core, max, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                task -> new Thread(task, name + "-" + count.incrementAndGet()));
    }
}
