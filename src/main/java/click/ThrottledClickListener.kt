/*
 * Drops clicks that come too soon after the last click it passed on.
 */
package click

import android.os.SystemClock
import android.view.View

/** Passes a click on only when [intervalMs] have gone by since the last click it passed on. */
class ThrottledClickListener(private val intervalMs: Long, private val listener: ClickAdapter) : View.OnClickListener {
  private var lastClickAt = 0L

  override fun onClick(v: View) {
    val now = SystemClock.elapsedRealtime()
    // With intervalMs 500, clicks at 1000, 1300 and 1600 ms pass, drop and pass; a dropped click
    // does not move lastClickAt, and 0 means none has passed yet.
    if (lastClickAt != 0L && now - lastClickAt < intervalMs) {
      return
    }
    lastClickAt = now
    listener.onClick(v)
  }
}
