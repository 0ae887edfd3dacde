/*
 * Click throttling for views; each listener keeps its own last-accepted time.
 */
package extension

import android.os.SystemClock
import android.view.View

/** Click handler that ignores taps coming within 300 ms of the last one it took. */
fun View.setThrottledClickListener(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Skipped taps leave last alone, so taps at 1000, 1200 and 1350 ms run, skip, run.
        if (last == 0L || now - last >= 300L) {
            last = now
            block(it)
        }
    }
}
